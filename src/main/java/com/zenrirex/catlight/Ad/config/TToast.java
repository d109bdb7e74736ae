/*
 * Shows text toasts through one softly held Toast built on the application context. With a null
 * context it reuses the last Toast, and if there is none it only logs the message.
 */
package com.zenrirex.catlight.Ad.config;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;

import java.lang.ref.SoftReference;

public final class TToast {

    @SuppressWarnings("StaticFieldLeak")
    private static SoftReference<Toast> sToast;

    public static void show(final Context context,final String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void show(final Context context, final String msg, final int duration) {
        final Toast toast = getToast(context);
        if (toast != null) {
            toast.setDuration(duration);
            // A null message is shown as the text "null".
            toast.setText(String.valueOf(msg));
            toast.show();
        } else {
            Log.i("TToast", "toast msg: " + msg);
        }
    }

    @Nullable
    private static Toast getToast(final Context context) {
        // Each non-null context builds a fresh Toast and replaces the cached one. A null context
        // gets the cached Toast only while memory pressure has not cleared the soft reference.
        if (context == null) {
            return sToast != null ? sToast.get() : null;
        } else {
            final Context ctx = context.getApplicationContext();
            sToast = new SoftReference<>(Toast.makeText(ctx, "", Toast.LENGTH_SHORT));
            return sToast.get();
        }
    }

    /**
     * After this, a show call with a null context falls back to logging.
     */
    public static void reset() {
        sToast = null;
    }
}
