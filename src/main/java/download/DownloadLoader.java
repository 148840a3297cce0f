/*
 * In a background load step, downloads the file at url into the cache directory. It fills the
 * shared result object: status 0 and the file path on success, or status 1 on any failure.
 */
package download;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the firmware from url into the app's cache as wego4_firmware.bin.
 */
public final class DownloadLoader extends V.b_2 {
    public String url;
    public DownloadResult result;

    public DownloadLoader(Context context) {
        super(context);
    }

    @Override
    public final Object f() {
        DownloadResult downloadResult = this.result;
        // With no url set, no request is made and the result reports failure.
        if (this.url == null) {
            downloadResult.status = 1;
            return downloadResult;
        }
        File file = new File(this.c.getCacheDir(), "wego4_firmware.bin");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(this.url).openConnection();
            try {
                // Any response other than HTTP 200 is a failure, and nothing is written.
                if (connection.getResponseCode() != 200) {
                    downloadResult.status = 1;
                    return downloadResult;
                }
                try (InputStream in = connection.getInputStream(); FileOutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    // read returns -1 at the end of the stream, which ends the loop; each chunk of
                    // up to 8192 bytes is copied as it arrives.
                    for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                        out.write(buffer, 0, n);
                    }
                }
                downloadResult.path = file.getPath();
                downloadResult.status = 0;
            } finally {
                // This also runs on the non-200 return, so the connection is released on every
                // path.
                connection.disconnect();
            }
        } catch (Exception e) {
            // Network, URL and file errors all end up as status 1.
            downloadResult.status = 1;
        }
        return downloadResult;
    }
}
