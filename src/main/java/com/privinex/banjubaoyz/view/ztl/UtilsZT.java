package com.privinex.banjubaoyz.view.ztl;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour and the colour of its text.
 */
public class UtilsZT {

    /**
     * @param useThemeStatusBarColor   colour the status bar with the theme's colorPrimaryDark;
     *                                 otherwise it is transparent and the page lies under it
     * @param withoutUseStatusBarColor leave the status bar colour as it is
     * The text starts dark.
     */
    public static void setStatusBar(Activity activity, boolean useThemeStatusBarColor, boolean withoutUseStatusBarColor) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        if (!withoutUseStatusBarColor) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (useThemeStatusBarColor) {
                TypedArray a = activity.obtainStyledAttributes(new int[]{android.R.attr.colorPrimaryDark});
                window.setStatusBarColor(a.getColor(0, Color.BLACK));
                a.recycle();
            } else {
                View decor = window.getDecorView();
                decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        }
        setStatusTextColor(false, activity);
    }

    /**
     * @param light true for light (white) status bar text, false for dark text
     */
    public static void setStatusTextColor(boolean light, Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
