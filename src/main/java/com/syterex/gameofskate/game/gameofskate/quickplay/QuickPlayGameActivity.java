/*
 * Runs a quick Game of SKATE in which the user taps a skater's row to hand out that skater's next
 * letter. The player list arrives as a serialized intent extra and is stored in the static
 * GameHelper.arrayOfPlayers, which the list adapter also shows. GameHelper.jogadoresAtivos holds
 * the names still in play. Each tap moves that player's letter string one step and lights the
 * matching letter. On the fifth letter the player's name leaves the active names, and once one
 * name is left the winner screen opens, with a shared-element transition when the winner's row is
 * on screen.
 */
package com.syterex.gameofskate.game.gameofskate.quickplay;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.transition.TransitionInflater;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.syterex.gameofskate.R;
import com.syterex.gameofskate.adapters.GamePlayerAdapterDark;
import com.syterex.gameofskate.game.gameofskate.GameHelper;
import com.syterex.gameofskate.game.gameofskate.WinnerActivity;
import com.syterex.gameofskate.models.Player;
import com.syterex.gameofskate.utils.AnalyticsUtils;
import com.syterex.gameofskate.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The type Quick play game activity.
 */
public class QuickPlayGameActivity extends ActionBarActivity {

    private GamePlayerAdapterDark adapter;
    private Toolbar toolbar;
    private FirebaseAnalytics analytics;
    private ListView listView;
    /**
     * Adapter positions of players who reached S.K.A.T.E, added as each goes out;
     * findRemainingIndex uses them to find the winner's row.
     */
    private ArrayList<Integer> finishedPositions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shared-element transitions exist only from Lollipop, so older devices skip this and
        // later open the winner screen with a plain start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setSharedElementExitTransition(TransitionInflater.from(this).inflateTransition(R.transition.shared_winner));
        }
        setContentView(R.layout.fragment_quick_game);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        toolbar = (Toolbar) findViewById(R.id.include2);
        setSupportActionBar(toolbar);
        toolbar.setTitle(getString(R.string.title_activity_quick_game));

        analytics = FirebaseAnalytics.getInstance(this);

        // The extra must hold an ArrayList<Player> or the cast fails at runtime. Storing it in
        // GameHelper shares the same list with the adapter built below and with the rest of the
        // game.
        GameHelper.arrayOfPlayers = (ArrayList<Player>) getIntent().getSerializableExtra("SkatersObj");

        this.adapter = new GamePlayerAdapterDark(this, GameHelper.arrayOfPlayers);
        GameHelper.populatePlayers();
        listView = (ListView) findViewById(R.id.list_quick_game);
        listView.setAdapter(this.adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // getChildAt indexes only the rows on screen, so the adapter position is shifted
                // by the first visible position. The tapped row is on screen, so its view is
                // present.
                int visiblePosition = position - listView.getFirstVisiblePosition();
                View clickedRow = listView.getChildAt(visiblePosition);
                applyLetter(GameHelper.arrayOfPlayers.get(position), clickedRow, position);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Utils.showEndAlert(this, this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Moves the player one step along "", S, S.K, S.K.A, S.K.A.T, S.K.A.T.E and turns the matching
     * letter white in the row view. A player already at S.K.A.T.E, or holding any other string,
     * matches no branch, so further taps on that row do nothing.
     */
    private void applyLetter(Player player, View view, int position) {
        String currentLetters = player.getCurrentLetter();
        TextView letterS = (TextView) view.findViewById(R.id.tv_sRef);
        TextView letterK = (TextView) view.findViewById(R.id.tv_kRef);
        TextView letterA = (TextView) view.findViewById(R.id.tv_aRef);
        TextView letterT = (TextView) view.findViewById(R.id.tv_tRef);
        TextView letterE = (TextView) view.findViewById(R.id.tv_eRef);


        if (currentLetters.equals("")) {
            letterS.setTextColor(Color.WHITE);
            player.setCurrentLetter("S");

        } else if (currentLetters.equals("S")) {
            letterK.setTextColor(Color.WHITE);
            player.setCurrentLetter("S.K");

        } else if (currentLetters.equals("S.K")) {
            letterA.setTextColor(Color.WHITE);
            player.setCurrentLetter("S.K.A");

        } else if (currentLetters.equals("S.K.A")) {
            letterT.setTextColor(Color.WHITE);
            player.setCurrentLetter("S.K.A.T");

        } else if (currentLetters.equals("S.K.A.T")) {
            // The fifth letter puts the player out. The tv_line row is made visible, and the name
            // is appended to the losers text with a " | " separator. The name is then removed from
            // jogadoresAtivos, which is the set finishIfWinner counts.
            String looserName = GameHelper.arrayOfPlayers.get(position).getName();
            letterE.setTextColor(Color.WHITE);
            player.setCurrentLetter("S.K.A.T.E");
            LinearLayout row = (LinearLayout) view.findViewById(R.id.tv_line);
            row.setVisibility(View.VISIBLE);
            GameHelper.arrayOfLoosers += looserName + " | ";
            GameHelper.jogadoresAtivos.remove(looserName);

            //Saves the position in a list.
            finishedPositions.add(position);
            finishIfWinner();
        }
    }

    private void finishIfWinner() {
        // Runs after every elimination. The winner is read by name from the single entry left in
        // jogadoresAtivos, not by list position.
        if (GameHelper.jogadoresAtivos.size() == 1) {
            AnalyticsUtils.logAnalytics(analytics, "Quickplay", "QuickPlayGame", "Finished with " + GameHelper.arrayOfPlayers.size() + " Skaters");

            Intent intent = new Intent(this, WinnerActivity.class);
            intent.putExtra("qVencedor", GameHelper.jogadoresAtivos.get(0));

            int listIndex = findRemainingIndex();

            // getChildAt takes an index among the rows currently on screen, so the adapter position
            // is shifted by the first visible position. A row scrolled off screen has no view, and
            // the winner screen then opens without the shared transition.
            int visiblePosition = listIndex - listView.getFirstVisiblePosition();
            View winnerRow = listView.getChildAt(visiblePosition);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && winnerRow != null) {
                View winnerView = winnerRow.findViewById(R.id.relativeSkater);
                winnerView.setTransitionName("winner");

                Bundle options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, winnerView, "winner").toBundle();
                startActivity(intent, options);
            } else {
                startActivity(intent);
            }
        }
    }

    /**
     * Finds the one adapter position missing from finishedPositions, given that positions run 0..n
     * with exactly one not finished. Those positions sum to n(n+1)/2, so subtracting the finished
     * ones leaves the winner. Example: with four players and finished positions 3, 0 and 1, n = 3
     * and the sum is 6, so 6 - 3 - 0 - 1 = 2.
     */
    private int findRemainingIndex() {
        Collections.sort(finishedPositions);
        int n = finishedPositions.size();
        int sum = n * (n + 1) / 2;
        for (Integer i : finishedPositions) {
            sum -= i;
        }

        return sum;
    }

    /**
     * Plays the whistle sound.
     */
    public void playWhistle() {
        // Each call creates its own MediaPlayer and releases it in the completion callback, so
        // repeated presses play overlapping sounds rather than restarting one.
        MediaPlayer whistle = MediaPlayer.create(this, R.raw.whistlesound);
        whistle.start();
        whistle.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
    }

    /**
     * Play whistle when the button is pressed.
     *
     * @param view the view of the whistle button.
     */
    public void playWhistle(View view) {
        // Logs the whistle event first, then delegates to the no-argument version.
        AnalyticsUtils.logAnalytics(analytics, "Whistle", "QuickPlayGame", "Played Whistle");
        playWhistle();
    }
}
