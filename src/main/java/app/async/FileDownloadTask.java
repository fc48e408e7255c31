/*
 * Downloads a URL into a local file on AsyncTask's background thread and reports the outcome to a
 * RouterCallback on the main thread. doInBackground returns "true" on success or the IOException's
 * message on failure. onPostExecute passes that string to route.
 */
package app.async;

import android.os.AsyncTask;

import app.router.callback.RouterCallback;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Expects execute(url, path); each param is cast to String, with index 0 the source and index 1 the
 * target file.
 */
public class FileDownloadTask extends AsyncTask {
    public RouterCallback callback;

    public FileDownloadTask(RouterCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public Object doInBackground(Object[] params) {
        HttpURLConnection conn = null;
        OutputStream os = null;

        try {
            URL url = new URL((String) params[0]);
            conn = (HttpURLConnection) url.openConnection();
            // Connecting and reading each give up after 15 seconds, which surfaces as an
            // IOException and so as an error message.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            InputStream is = conn.getInputStream();
            os = new FileOutputStream((String) params[1]);

            // Copies in 10240-byte chunks until read returns -1.
            byte[] buff = new byte[10240];
            while (true) {
                int len = is.read(buff);
                if (len != -1) {
                    os.write(buff, 0, len);
                } else {
                    is.close();
                    break;
                }
            }
        } catch (IOException e) {
            // The finally block still runs on this path, so the connection is disconnected and the
            // output file closed.
            return e.getMessage();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }

            if (os != null) {
                try {
                    os.close();
                } catch (IOException ignored) {
                }
            }

        }

        return "true";
    }

    @Override
    public void onPostExecute(Object result) {
        // result can be null here when the caught exception carried no message.
        this.callback.route((String) result);
    }
}
