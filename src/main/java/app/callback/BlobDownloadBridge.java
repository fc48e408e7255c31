/*
 * Lets a WebView page hand blob contents to Java. buildBlobScript produces a javascript: URL that
 * fetches the blob, reads it as a data URL, and calls getBase64FromBlobData on window.js2java with
 * a JSON string. The bridge therefore has to be registered under the name js2java. That method
 * parses the string and forwards its fields to the BlobDataCallback.
 */
package app.callback;

import android.content.Context;
import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class BlobDownloadBridge {
    public BlobDownloadBridge.BlobDataCallback callback;

    public BlobDownloadBridge(Context context, BlobDownloadBridge.BlobDataCallback callback) {
        this.callback = callback;
    }

    @JavascriptInterface
    public void getBase64FromBlobData(String base64Data) {
        try {
            JSONObject jsonObject = new JSONObject(base64Data);
            // optString does not throw on a missing field, so a partial payload still reaches the
            // callback; only malformed JSON is caught and logged.
            String type = jsonObject.optString("type");
            String data = jsonObject.optString("base64");
            this.callback.onBlobLoaded(data, type);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    // Builds a script that reads the blob as base64 and hands it back through js2java.
    public static String buildBlobScript(String blobUrl, String type) {
        // Only URLs starting with "blob" get the fetch script; any other URL gets a script that
        // just logs to the console. The base64 value sent back is the whole data URL, prefix
        // included, and type is also used as the application/ subtype of the request's
        // Content-type header.
        if (blobUrl.startsWith("blob")) {
            return "javascript: var xhr = new XMLHttpRequest();xhr.open('GET', '" + blobUrl
                    + "', true);xhr.responseType = 'blob';xhr.setRequestHeader('Content-type','application/" + type
                    + "');xhr.onload = function(e) {     if (this.status == 200) {         var blobFile = this.response;         var reader = new FileReader();         reader.readAsDataURL(blobFile);         reader.onloadend = function() {             var base64data = reader.result;             var data = { type:'"
                    + type
                    + "', base64:base64data };                   window.js2java.getBase64FromBlobData(JSON.stringify(data));         }     } }; xhr.send();";
        } else {
            return "javascript: console.log('It is not a Blob URL');";
        }
    }

    public interface BlobDataCallback {
        void onBlobLoaded(String base64, String type);
    }
}
