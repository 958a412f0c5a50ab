/*
 * Handles WebView download requests by opening the URL with an ACTION_VIEW intent started from the
 * given activity.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.alipay.sdk.auth.AuthActivity;

/**
 * 外部系统下载监听
 */

public final class ExternalDownloadListener implements DownloadListener {

    public final AuthActivity activity;

    public ExternalDownloadListener(AuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition,
                                      String mimeType, long contentLength) {
        // Any failure, including no app matching the intent, is swallowed and the download is
        // dropped; the user agent, MIME type and length are never used.
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        } catch (Throwable ignore) {

        }
    }
}
