/*
 * Retrofit converter factory that gets the next response-body converter for the requested type and
 * wraps it so that empty bodies become null.
 */
package app.auth.refresh;

import okhttp3.ResponseBody;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class NullOnEmptyConverterFactory extends Converter.Factory {

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Passing this factory as the skip point keeps Retrofit from handing back this same
        // factory.
        Converter converter = retrofit.nextResponseBodyConverter(this, type, annotations);
        return new NullOnEmptyConverter(converter);
    }

}
