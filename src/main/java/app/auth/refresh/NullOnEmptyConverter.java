/*
 * Passes a Retrofit response body to a wrapped converter, except that a body with a declared
 * content length of zero converts to null.
 */
package app.auth.refresh;

import okhttp3.ResponseBody;

import java.io.IOException;

import retrofit2.Converter;

public final class NullOnEmptyConverter implements Converter {
    public final Converter delegate;

    @Override
    public final Object convert(Object value) throws IOException {
        Converter delegate = this.delegate;
        ResponseBody body = (ResponseBody) value;
        // An unknown length is reported as -1, not 0, so such bodies still go to the delegate.
        return body.contentLength() == 0L ? null : delegate.convert(body);
    }

    public NullOnEmptyConverter(Converter delegate) {
        this.delegate = delegate;
    }
}
