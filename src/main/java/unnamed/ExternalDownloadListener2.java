/*
 * Handles WebView download requests by ignoring the headers, type and size, and asking the system
 * to open the URL with an ACTION_VIEW intent in a new task.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

public final class ExternalDownloadListener2 implements DownloadListener {

    public final Context context;

    public ExternalDownloadListener2(final Context context) {
        this.context = context;
    }

    @Override
    public final void onDownloadStart(final String url, final String userAgent,
									  final String contentDisposition, final String mimeType,
									  final long contentLength) {
        try {
            final Uri uri = Uri.parse(url);
            final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Starting an activity from a context that is not an Activity requires NEW_TASK, and
            // without it startActivity throws.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (final Throwable e) {
            // Do nothing on error.
            // If no application can handle this intent we end up here.
        }
    }
}
