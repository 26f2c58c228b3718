/*
 * Shows the end screen for both game modes and sends the player on from it. onCreate reads the
 * is_self_tracker extra into a field and picks the layout, showing the duration string only in
 * self-tracking mode. restart later reads that same field to relaunch the matching game, while
 * endGame goes back to MainActivity.
 */
package com.syterex.gameofskate;

import android.content.Intent;
import android.os.Bundle;
import android.support.wearable.activity.WearableActivity;
import android.view.View;
import android.widget.TextView;

public class EndActivity extends WearableActivity {

    private boolean isSelfTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isSelfTracker = getIntent().getExtras().getBoolean("is_self_tracker");

        if(isSelfTracker) {
            setContentView(R.layout.activity_self_final);

            TextView tvDuration = (TextView)findViewById(R.id.tv_duration);
            String duration = getIntent().getStringExtra("duration");

            tvDuration.setText(duration);
        } else {
            setContentView(R.layout.activity_end);
        }
    }

        public void restart(View view) {
            Class c;
            if(isSelfTracker) {
                c = SelfTrackActivity.class;
            } else {
                c = TwoPlayersGameActivity.class;
            }
            // finish closes this end screen so it is not left behind the relaunched game.
            finish();
            startActivity(new Intent(this, c));
        }

        public void endGame(View view) {
            finish();
            startActivity(new Intent(this, MainActivity.class));
        }
}
