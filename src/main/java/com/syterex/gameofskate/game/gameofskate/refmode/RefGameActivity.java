/*
 * Drives referee mode, where each turn shows the skater who sets a trick. That skater picks a
 * stance and a trick from two spinners. The player list is loaded into GameHelper from the intent,
 * and the turn state lives in lastPlayerIndex, currentPlayerIndex and nextPlayerIndex, with the
 * shown player mirrored to GameHelper.currentPlayer. Missed moves the turn on, skipping players
 * GameHelper reports as out. Landed builds the trick name and rejects one already in
 * GameHelper.arrayOfTricks; otherwise it records the trick and opens the copy screen with the next
 * player set as the first to check. Trick names start from a resource array, and the Firebase
 * common/tricks list replaces them while the screen lives.
 */
package com.syterex.gameofskate.game.gameofskate.refmode;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.syterex.gameofskate.R;
import com.syterex.gameofskate.game.gameofskate.GameHelper;
import com.syterex.gameofskate.models.Player;
import com.syterex.gameofskate.models.Tricks;
import com.syterex.gameofskate.utils.AnalyticsUtils;
import com.syterex.gameofskate.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The type Ref game activity.
 */
public class RefGameActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    private TextView currentSkaterNameView, currentStanceView, trickNameView;
    /**
     * lastPlayerIndex is the highest index in the rotation, after which turns wrap to 0.
     * nextPlayerIndex is the first player after the current one who is not out.
     */
    private int lastPlayerIndex, currentPlayerIndex, nextPlayerIndex;
    private Spinner stanceSpinner, trickSpinner;
    private String currentPlayerName;
    private DatabaseReference databaseRef;
    private ValueEventListener trickListener;
    private FirebaseAnalytics analytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ref_game);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        analytics = FirebaseAnalytics.getInstance(this);

        // This is the root reference: the trick listener attaches at common/tricks under it, and
        // onDestroy detaches from the same path.
        databaseRef = FirebaseDatabase.getInstance().getReference();
        Toolbar toolbar = (Toolbar) findViewById(R.id.include);
        setSupportActionBar(toolbar);
        toolbar.setTitle(getString(R.string.title_activity_ref_mode));

        getSupportActionBar().setHomeButtonEnabled(true);

        stanceSpinner = (Spinner) findViewById(R.id.spinnerStance);
        trickSpinner = (Spinner) findViewById(R.id.spinnerTrick);

        currentSkaterNameView = (TextView) findViewById(R.id.tv_currentSkaterName);
        currentStanceView = (TextView) findViewById(R.id.currentSkaterStace);
        trickNameView = (TextView) findViewById(R.id.tv_trickName);

        Intent intent = getIntent();

        // Players are loaded here so that arrayOfPlayers is filled before showPlayer reads it at
        // the end of onCreate.
        GameHelper.loadPlayers((ArrayList<Player>) intent.getSerializableExtra("SkatersObj"));

        ArrayAdapter<CharSequence> adapterStances = ArrayAdapter.createFromResource(this, R.array.trickStance_array, android.R.layout.simple_spinner_item);
        adapterStances.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        stanceSpinner.setAdapter(adapterStances);
        stanceSpinner.getBackground().setColorFilter(getResources().getColor(R.color.com_facebook_button_login_silver_background_color), PorterDuff.Mode.SRC_ATOP);
        trickSpinner.getBackground().setColorFilter(getResources().getColor(R.color.com_facebook_button_login_silver_background_color), PorterDuff.Mode.SRC_ATOP);

        // Fills the trick spinner at once from resources, before any Firebase data arrives.
        populateTrickSpinner(this);

        final List<String> trickList = new ArrayList<>();
        final Context context = this;
        trickListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // trickList is reused across callbacks, so it is cleared first; otherwise each
                // update would append the whole list again.
                trickList.clear();
                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    Tricks t = ds.getValue(Tricks.class);
                    trickList.add(t.getTrickName());
                }
                // A fresh adapter is built on every update rather than notifying the old one.
                ArrayAdapter<String> trickSpinnerAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, trickList);
                trickSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                trickSpinner.setAdapter(trickSpinnerAdapter);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.w("RefGameActivity", "loadPost:onCancelled", databaseError.toException());

            }
        };
        // Until this screen is destroyed, every change to common/tricks replaces the trick spinner
        // adapter. That replaces the resource list set by populateTrickSpinner.
        databaseRef.child("common").child("tricks").addValueEventListener(trickListener);

        trickSpinner.setOnItemSelectedListener(this);
        stanceSpinner.setOnItemSelectedListener(this);

        // "nao" resumes a game: the rotation covers the whole list and play continues from
        // GameHelper.currentPlayer. "primeira" starts one: the active names are cleared and the
        // last index comes from countPlayersToGetIndexes. With no extra, or any other value, both
        // indexes keep their default 0, so player 0 is shown and every advance returns to 0.
        String verifica = intent.getStringExtra("verifica");
        if (verifica != null) {
            if (verifica.equals("nao")) {
                lastPlayerIndex = GameHelper.arrayOfPlayers.size() - 1;
                currentPlayerIndex = GameHelper.currentPlayer;
            } else if (verifica.equals("primeira")) {
                GameHelper.jogadoresAtivos.clear();
                lastPlayerIndex = GameHelper.countPlayersToGetIndexes();
                currentPlayerIndex = 0;
            }
        }

        showPlayer(currentPlayerIndex);
    }

    @Override
    protected void onDestroy() {
        // Without this removal, Firebase would keep calling onDataChange, which sets this screen's
        // spinner adapter, after the screen is gone.
        databaseRef.child("common").child("tricks").removeEventListener(trickListener);
        super.onDestroy();
    }

    /**
     * Static list from R.array.trick_array; the Firebase listener replaces it on its first update.
     */
    private void populateTrickSpinner(Context c) {
        Resources res = getResources();
        String[] trick_array = res.getStringArray(R.array.trick_array);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(c, android.R.layout.simple_spinner_item, trick_array);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        trickSpinner.setAdapter(adapter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Utils.showEndAlert(this, this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_ref_game, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // End returns true at once, while Details and Whistle fall through to super.
        if (id == R.id.action_end) {
            Utils.showEndAlert(this, this);
            return true;
        }

        if (id == R.id.action_tricks) {
            AnalyticsUtils.logAnalytics(analytics, "Details", "RefGameActivity", "Opened Details");

            Utils.openDetailDialog(this, getLayoutInflater());
        }

        if (id == R.id.action_whistle) {
            AnalyticsUtils.logAnalytics(analytics, "Whistle", "RefGameActivity", "Played Whistle");
            MediaPlayer whistle = MediaPlayer.create(this, R.raw.whistlesound);
            whistle.start();

            whistle.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
        }

        return super.onOptionsItemSelected(item);

    }

    /**
     * Click listener for the landed button.
     *
     * @param v the view of the Landed button
     */
    public void landedClick(View v){
        openCopyScreen();
    }

    /**
     * Opens the copy screen when a trick has been landed.
     */
    private void openCopyScreen(){
        Intent intent = new Intent(this, CopyActivity.class);
        // currentTrick is assigned even when buildTrickName rejects a duplicate, so it is left
        // empty. Only a non-empty name sets nextPlayer and playerToCheck and opens CopyActivity,
        // which reads currentTrick.
        GameHelper.currentTrick = buildTrickName();
        if(!GameHelper.currentTrick.equals("")){
            GameHelper.nextPlayer = nextPlayerIndex;
            GameHelper.playerToCheck = nextPlayerIndex;
            startActivity(intent);
        }
    }

    /**
     * ObjectAnimator needs API 11. The name is the stance, a space, then the trick. A new name is
     * added to the current player's owned tricks and to GameHelper.arrayOfTricks with
     * currentPlayerName as its sender. A repeated name returns "" instead and shakes both
     * spinners.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private String buildTrickName(){
        String trickName = stanceSpinner.getSelectedItem().toString() + " " +trickSpinner.getSelectedItem().toString();
        if(!isDuplicateTrick(trickName)){
            GameHelper.arrayOfPlayers.get(currentPlayerIndex).getOwnedTricks().add(trickName);
            Tricks t = new Tricks();
            t.setTrickName(trickName);
            t.setTrickSentBy(currentPlayerName);
            GameHelper.arrayOfTricks.add(t);
        }else{
            trickName = "";
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            // A 150 ms vibration runs alongside the shake below.
            vibrator.vibrate(150);
            // The keyframes swing 25 px each way twice, then 15 and 6, and end at 0, so the shake
            // dies down and the spinners settle back in place over 500 ms.
            ObjectAnimator animStance = ObjectAnimator.ofFloat(stanceSpinner, "translationX", 0f, 25, -25, 25, -25,15, -15, 6, -6, 0);
            ObjectAnimator animTrick = ObjectAnimator.ofFloat(trickSpinner, "translationX", 0f, 25, -25, 25, -25,15, -15, 6, -6, 0);
            animStance.setDuration(500);
            animTrick.setDuration(500);
            animStance.start();
            animTrick.start();
        }

        return trickName;
    }

    /**
     * Compares the full stance-and-trick text exactly, case included, against every recorded
     * trick. Once the flag is true it stays true, so the result equals stopping at the first
     * match.
     */
    private boolean isDuplicateTrick(String trickName){
        boolean isDuplicate = false;
        for(Tricks t: GameHelper.arrayOfTricks){
            isDuplicate = t.getTrickName().equals(trickName) ? true : isDuplicate;
        }

        return isDuplicate;
    }

    /**
     * Click listener for the Missed button.
     *
     * @param v the view of the Missed button
     */
    public void missedClick(View v) {
        advancePlayer();
    }

    /**
     * Advance player when it is needed.
     */
    private void advancePlayer() {

        // Wraps after lastPlayerIndex: with lastPlayerIndex 3, current 3 goes to 0 and current 1
        // goes to 2. showPlayer calls back into advancePlayer while the chosen player is out, so
        // the turn keeps moving until it reaches a player still in.
        if (currentPlayerIndex == lastPlayerIndex) {
            currentPlayerIndex = 0;
            showPlayer(currentPlayerIndex);
        } else {
            currentPlayerIndex += 1;
            showPlayer(currentPlayerIndex);
        }
        currentSkaterNameView.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left));
        currentStanceView.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left));
        GameHelper.currentPlayer = currentPlayerIndex;
    }

    /**
     * The name is kept in currentPlayerName, which buildTrickName records as the trick's sender.
     */
    private void showPlayer(int playerIndex) {
        currentPlayerName = GameHelper.arrayOfPlayers.get(playerIndex).getName();
        String currentPlayerStance = GameHelper.arrayOfPlayers.get(playerIndex).getStance();
        if (GameHelper.isPlayerOut(currentPlayerName)) {
            advancePlayer();
        } else {
            currentSkaterNameView.setText(currentPlayerName + getResources().getString(R.string.turn));
            currentStanceView.setText(currentPlayerStance);
            // The next player starts one past the shown one, and skipOutPlayers handles wrapping
            // and skipping from there.
            nextPlayerIndex = playerIndex + 1;
            skipOutPlayers();
        }
        // Runs after any recursive advance, so currentPlayer is the player shown, not one who is
        // out.
        GameHelper.currentPlayer = currentPlayerIndex;

    }

    /**
     * Example: with lastPlayerIndex 2 and player 2 shown, next becomes 3 and wraps to 0. If player
     * 0 is out, next becomes 1 and is checked again, wrapping once more if it passes the last
     * index.
     */
    private void skipOutPlayers() {
        if (nextPlayerIndex > lastPlayerIndex) {
            nextPlayerIndex = 0;
        }
        if (GameHelper.isPlayerOut(GameHelper.arrayOfPlayers.get(nextPlayerIndex).getName())) {
            nextPlayerIndex += 1;
            skipOutPlayers();
        }

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Either spinner may have no selection, for example while the Firebase list is empty, so
        // the label is set only when both have one.
        if (stanceSpinner.getSelectedItem() != null && trickSpinner.getSelectedItem() != null)
            trickNameView.setText(stanceSpinner.getSelectedItem().toString() + " " + trickSpinner.getSelectedItem().toString());
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        if (stanceSpinner.getSelectedItem() != null && trickSpinner.getSelectedItem() != null)
            trickNameView.setText(stanceSpinner.getSelectedItem().toString() + " " + trickSpinner.getSelectedItem().toString());
    }
}
