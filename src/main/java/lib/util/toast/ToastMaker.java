package lib.util.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Makes a Toast; the caller shows it.
 */
public final class ToastMaker {
    public static Toast make(Context context, String text, int duration) {
        return Toast.makeText(context, text, duration);
    }
}
