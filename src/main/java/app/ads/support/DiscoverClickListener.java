/*
 * Opens the running app's listing in a store app on click, building a market URI from the held
 * activity's package name.
 */
package app.ads.support;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The completion dialog's discover button: opens the app's own store page.
 */
public class DiscoverClickListener implements View.OnClickListener {
    /**
     * Supplies both the package name and the context that starts the view intent.
     */
    private final Activity activity;

    public DiscoverClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName())));
    }
}
