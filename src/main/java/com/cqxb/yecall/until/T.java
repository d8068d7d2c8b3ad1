/*
 * Shows a toast with the given text on the given context; duration is passed to Toast unchanged.
 */
package com.cqxb.yecall.until;

import android.content.Context;
import android.widget.Toast;

public class T {
    /** duration: 0 short, 1 long (Toast.LENGTH_SHORT / LENGTH_LONG). */
    public static void show(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }
}
