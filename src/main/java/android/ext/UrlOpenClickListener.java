package android.ext;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** Opens a web address in the browser. */
class UrlOpenClickListener implements View.OnClickListener {
    private final String url;

    UrlOpenClickListener(String url) {
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        try {
            Tools.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Throwable th) {
            // As in MarketClickListener, a failed start (no browser, an empty address) is logged.
            AppLogger.warn("Cannot open " + url, th);
        }
    }
}
