/*
 * Keeps a launch counter in a private preferences file and, once it reaches five, shows a rate
 * dialog on every call to app_launched. Rate now and never both set a flag that stops the counting
 * and the prompting. Later only closes the dialog, so the prompt comes back on the next launch.
 */
package com.syterex.gameofskate.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.syterex.gameofskate.R;

/**
 * Counts app launches and, from the fifth on, asks the user to rate the app until they rate it
 * or choose never.
 */
public class AppRater {

    private static final String PREFS = "apprater";
    private static final String LAUNCH_COUNT = "launch_count";
    private static final String DONT_SHOW_AGAIN = "dontshowagain";
    private static final int LAUNCHES_UNTIL_PROMPT = 5;

    public static void app_launched(Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Once the flag is set, the method returns before the counter is touched, so the count
        // stays at its last value.
        if (prefs.getBoolean(DONT_SHOW_AGAIN, false)) {
            return;
        }

        // The count starts at 0, so the first launch stores 1 and the fifth stores 5, which passes
        // the >= 5 test; every later launch passes too.
        int launchCount = prefs.getInt(LAUNCH_COUNT, 0) + 1;
        prefs.edit().putInt(LAUNCH_COUNT, launchCount).apply();

        if (launchCount >= LAUNCHES_UNTIL_PROMPT) {
            showRateDialog(context, prefs);
        }
    }

    private static void showRateDialog(final Context context, final SharedPreferences prefs) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag is written before the store page is opened, so the prompt stops
                        // whatever the user does in the store.
                        prefs.edit().putBoolean(DONT_SHOW_AGAIN, true).apply();
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + context.getPackageName())));
                    }
                })
                .setNeutralButton(R.string.rate_later, null)
                .setNegativeButton(R.string.rate_never, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean(DONT_SHOW_AGAIN, true).apply();
                    }
                })
                .show();
    }
}
