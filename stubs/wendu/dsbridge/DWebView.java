// Stand-in for DSBridge-Android (wendu.dsbridge, X5 variant): an X5 WebView that hands the page's
// "_dsbridge" calls to the objects registered with addJavascriptObject.
package wendu.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * The page calls {@code _dsbridge.call("namespace.method", "{\"data\":...,\"_dscbstub\":\"cb\"}")}.
 * The method is looked up by name on the object registered under that namespace ("" when the name
 * has no dot). A call with "_dscbstub" is asynchronous: the method gets (data, CompletionHandler)
 * and its results go to {@code window.cb(value)}; otherwise it gets (data) and its return value
 * goes back as {@code {"code":0,"data":value}}. Unknown methods answer {@code {"code":-1}}.
 */
public class DWebView extends WebView {
    private final Map<String, Object> javaScriptObjects = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Only the @JavascriptInterface method below is visible to the page.
        super.addJavascriptInterface(this, "_dsbridge");
    }

    /**
     * DSBridge's own method also turns on its debug mode, which shows bridge errors, such as an
     * undeclared method, in the page. This stub only sets the WebView flag, so such errors reach
     * only the log or the returned JSON.
     */
    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        WebView.setWebContentsDebuggingEnabled(enabled);
    }

    /** Registers the methods of {@code object} for the page under {@code namespace}. */
    public void addJavascriptObject(Object object, String namespace) {
        if (namespace == null) {
            namespace = "";
        }
        if (object != null) {
            javaScriptObjects.put(namespace, object);
        }
    }

    /** The bridge entry the page calls; returns the JSON answer of a synchronous call. */
    @JavascriptInterface
    public String call(String methodName, String argStr) {
        JSONObject answer = new JSONObject();
        try {
            answer.put("code", -1);
            int dot = methodName.lastIndexOf('.');
            String namespace = dot < 0 ? "" : methodName.substring(0, dot);
            String name = methodName.substring(dot + 1);
            Object target = javaScriptObjects.get(namespace);
            JSONObject args = argStr == null || argStr.isEmpty() ? new JSONObject() : new JSONObject(argStr);
            Object data = args.opt("data");
            String callback = args.optString("_dscbstub", "");
            boolean async = !callback.isEmpty();
            Method method = target == null ? null : findMethod(target.getClass(), name, async ? 2 : 1);
            if (method == null && target != null) {
                method = findMethod(target.getClass(), name, async ? 1 : 2);
            }
            if (method == null) {
                answer.put("data", "Method " + methodName + " is not invoked, since it is not declared");
                return answer.toString();
            }
            method.setAccessible(true);
            if (method.getParameterTypes().length == 2) {
                method.invoke(target, data, new Completion(callback));
                answer.put("code", 0);
            } else {
                Object ret = method.invoke(target, data);
                answer.put("code", 0);
                answer.put("data", ret == null ? JSONObject.NULL : ret);
                if (async) {
                    new Completion(callback).complete(ret);
                }
            }
        } catch (InvocationTargetException e) {
            e.getCause().printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return answer.toString();
    }

    private static Method findMethod(Class<?> type, String name, int parameterCount) {
        for (Method m : type.getMethods()) {
            if (m.getName().equals(name) && m.getParameterTypes().length == parameterCount
                    && m.isAnnotationPresent(JavascriptInterface.class)
                    && (parameterCount == 1 || m.getParameterTypes()[1].isAssignableFrom(Completion.class))) {
                return m;
            }
        }
        return null;
    }

    /** Writes {@code value} as a JavaScript literal. */
    private static String toJs(Object value) {
        if (value == null || value == JSONObject.NULL) {
            return "null";
        }
        String js;
        if (value instanceof JSONObject || value instanceof JSONArray || value instanceof Number
                || value instanceof Boolean) {
            js = value.toString();
        } else {
            js = JSONObject.quote(value.toString());
        }
        return js.replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
    }

    private void evaluateOnMainThread(final String script) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    evaluateJavascript(script, null);
                }
            });
        }
    }

    private class Completion implements CompletionHandler<Object> {
        private final String callback;

        Completion(String callback) {
            this.callback = callback;
        }

        private void send(Object value, boolean done) {
            if (callback.isEmpty()) {
                return;
            }
            String cb = "window[" + JSONObject.quote(callback) + "]";
            StringBuilder script = new StringBuilder("try{").append(cb).append("(").append(toJs(value)).append(");");
            if (done) {
                script.append("delete ").append(cb).append(";");
            }
            script.append("}catch(e){}");
            evaluateOnMainThread(script.toString());
        }

        @Override
        public void complete(Object retValue) {
            send(retValue, true);
        }

        @Override
        public void complete() {
            send(null, true);
        }

        @Override
        public void setProgressData(Object value) {
            send(value, false);
        }
    }
}
