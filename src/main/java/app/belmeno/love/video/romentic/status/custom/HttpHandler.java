/*
 * Performs a blocking HTTP GET with HttpURLConnection and reads the whole body into memory. Any
 * I/O failure is logged under the class name and becomes a null result. The connection is
 * disconnected on every path.
 */
package app.belmeno.love.video.romentic.status.custom;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpHandler {
    private static final String TAG = HttpHandler.class.getSimpleName();

    /**
     * Returns the body of a GET on reqUrl, or null when the server can't be reached or answers
     * with an error status.
     */
    public String makeServiceCall(String reqUrl) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(reqUrl).openConnection();
            conn.setRequestMethod("GET");
            // For statuses of 400 and above, getInputStream throws an IOException, which sends
            // those answers to the catch below. The call blocks, so it must not run on Android's
            // main thread.
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                // Decoding once, after all chunks are in, keeps a multi-byte UTF-8 character from
                // being split across two 8192-byte reads.
                return new String(body.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            Log.e(TAG, "Exception: " + e);
            return null;
        } finally {
            if (conn != null) {
                // Runs after the return value has been computed, on success and failure alike.
                conn.disconnect();
            }
        }
    }
}
