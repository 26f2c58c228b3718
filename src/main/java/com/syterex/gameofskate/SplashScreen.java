/*
 * Shows a splash layout, then on a background thread configures the Facebook client with the app
 * id, namespace and publish permission. The thread then waits, opens MenuActivity and closes the
 * splash. It is started last in onCreate, after the layout and portrait lock are set.
 */
package com.syterex.gameofskate;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.sromku.simple.fb.Permission;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.SimpleFacebookConfiguration;

public class SplashScreen extends Activity {

    /**
     * Wait in milliseconds after configuration, so the splash lasts 1250 ms plus the time
     * configuration takes.
     */
    private final int delayMillis = 1250;

    /**
     * Only publish rights are requested from Facebook.
     */
    Permission[] permissions = new Permission[] {
            Permission.PUBLISH_ACTION
    };

    public SplashScreen() {
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        /* Background thread that configures Facebook, starts the Menu-Activity
         * and closes this Splash-Screen after a short delay.*/
        Thread thread = new Thread(){
            @Override
            public void run() {
                try {
                    SimpleFacebookConfiguration configuration = new SimpleFacebookConfiguration.Builder()
                            .setAppId(getResources().getString(R.string.app_id))
                            .setNamespace("gameofskateapp")
                            .setPermissions(permissions)
                            .build();

                    SimpleFacebook.setConfiguration(configuration);

                    sleep(delayMillis);

                    Intent mainIntent = new Intent(SplashScreen.this,MenuActivity.class);
                    SplashScreen.this.startActivity(mainIntent);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    // Runs on interruption too, so the splash closes even when the menu was not
                    // started.
                    SplashScreen.this.finish();
                }
            }
        };
        thread.start();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
