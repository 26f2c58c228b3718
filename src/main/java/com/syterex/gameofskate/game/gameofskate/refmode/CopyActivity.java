/*
 * Shows the trick just landed, who landed it, and the other skaters through a CopyRecyclerAdapter.
 * All of this comes from static GameHelper state that the referee screen sets before starting this
 * one: currentPlayer picks the owner's name and currentTrick holds the trick text. The toolbar
 * menu offers the whistle and the trick details dialog, and Back shows the end-game alert.
 */
package com.syterex.gameofskate.game.gameofskate.refmode;

import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.syterex.gameofskate.R;
import com.syterex.gameofskate.adapters.CopyRecyclerAdapter;
import com.syterex.gameofskate.game.gameofskate.GameHelper;
import com.syterex.gameofskate.models.Player;
import com.syterex.gameofskate.utils.AnalyticsUtils;
import com.syterex.gameofskate.utils.Utils;

import java.util.ArrayList;

/**
 * The type Copy activity.
 */
public class CopyActivity extends AppCompatActivity{

    private FirebaseAnalytics analytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ref_copy);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Toolbar toolbar = (Toolbar) findViewById(R.id.include);
        setSupportActionBar(toolbar);
        toolbar.setTitle(getString(R.string.title_activity_copy));

        analytics = FirebaseAnalytics.getInstance(this);

        TextView skaterNameTV = (TextView) findViewById(R.id.tv_trickOwner);
        // The "by" string is joined directly to the name, so any spacing between them must come
        // from the resource.
        skaterNameTV.setText(getString(R.string.by) + GameHelper.arrayOfPlayers.get(GameHelper.currentPlayer).getName());

        TextView trickName = (TextView) findViewById(R.id.tv_copy_trick);
        trickName.setText(GameHelper.currentTrick);

        setupSkaterList();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_copy, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_whistle) {
            AnalyticsUtils.logAnalytics(analytics, "Whistle", "CopyActivity", "Played Whistle");
            // A new MediaPlayer is created per press and released in its completion callback,
            // which frees it once the sound ends.
            MediaPlayer whistle = MediaPlayer.create(this, R.raw.whistlesound);
            whistle.start();
            whistle.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
        }
        // The two checks are separate ifs, and every item still reaches super, whose result is
        // returned.
        if (id == R.id.action_tricks) {
            AnalyticsUtils.logAnalytics(analytics, "Details", "CopyActivity", "Opened Details");
            Utils.openDetailDialog(this, getLayoutInflater());

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes Back, so this screen is never popped directly; only the
            // end-game alert is shown.
            Utils.showEndAlert(this, this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setupSkaterList(){
        RecyclerView rv = (RecyclerView) findViewById(R.id.lv_copySkaters);
        // ArrayList.clone is shallow, so the remove call changes only this copy and leaves the
        // shared GameHelper.arrayOfPlayers as it was. The Player objects themselves are still the
        // shared ones.
        ArrayList<Player> players = (ArrayList<Player>) GameHelper.arrayOfPlayers.clone();
        players.remove(GameHelper.currentPlayer);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(new CopyRecyclerAdapter(players));

    }
}
