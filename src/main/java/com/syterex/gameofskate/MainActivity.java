/*
 * Wear home screen: onCreate shows the main layout, and the two public handlers each open one
 * screen, the self tracker or the two-player game, with a plain explicit intent.
 */
package com.syterex.gameofskate;

import android.content.Intent;
import android.os.Bundle;
import android.support.wearable.activity.WearableActivity;
import android.view.View;

/**
 * Wear home: opens the self tracker or the two-player game.
 */
public class MainActivity extends WearableActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    /**
     * Public, void and taking the clicked View is the shape an android:onClick handler needs; the
     * View itself is not used, and neither is it in startTwoPlayers.
     */
    public void startSelfTracker(View view) {
        startActivity(new Intent(this, SelfTrackActivity.class));
    }

    public void startTwoPlayers(View view) {
        startActivity(new Intent(this, TwoPlayersGameActivity.class));
    }
}
