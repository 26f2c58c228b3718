/*
 * Collects skaters for a new game, then launches either the referee game or the quick-play game
 * with them. onCreate reads the "from" extra to choose the mode: only the value "ref" selects
 * referee mode, and any other value selects quick play. Each add builds a Player from the name
 * field and the stance last chosen with the radio buttons, appends it to the list the adapter
 * shows, and clears the field. startRefGame passes the whole list in the "SkatersObj" extra to the
 * chosen activity, but only when at least two players are listed.
 */
package com.syterex.gameofskate.game.gameofskate;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.syterex.gameofskate.R;
import com.syterex.gameofskate.adapters.PlayerAdapter;
import com.syterex.gameofskate.game.gameofskate.quickplay.QuickPlayGameActivity;
import com.syterex.gameofskate.game.gameofskate.refmode.RefGameActivity;
import com.syterex.gameofskate.models.Player;
import com.syterex.gameofskate.utils.AnalyticsUtils;

import java.util.ArrayList;

public class StartActivity extends ActionBarActivity{

    /**
     * Backing list shared with playerAdapter, so each add must be followed by notifyDataSetChanged
     * for the ListView to show it.
     */
    private ArrayList<Player> players = new ArrayList<>();
    private EditText nameField;
    private PlayerAdapter playerAdapter;
    /**
     * Counts added players only in quick-play mode; addPlayerToList compares it with 7.
     */
    private int skaterCount;
    private boolean quickPlay;
    /**
     * Stance given to each new Player; it starts as Goofy and changes only through
     * onRadioButtonClicked.
     */
    private String stance = "Goofy";
    private FirebaseAnalytics analytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        analytics = FirebaseAnalytics.getInstance(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.include);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        playerAdapter = new PlayerAdapter(this, players);
        nameField = (EditText) findViewById(R.id.et_skaterName);
        ListView listView = (ListView) findViewById(R.id.listPlayers);
        listView.setAdapter(playerAdapter);

        // Quick play unless the launching intent's "from" extra is exactly "ref".
        quickPlay = !getIntent().getStringExtra("from").equals("ref");

        if (!quickPlay) {
            getSupportActionBar().setTitle(getString(R.string.title_activity_ref_mode));
        } else {
            getSupportActionBar().setTitle(getString(R.string.title_activity_quick_play));
        }

    }

    /**
     * Keeps the two stance buttons exclusive by unchecking the other one by hand, and records the
     * stance of the button that was clicked.
     */
    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        RadioButton modeG = (RadioButton) findViewById(R.id.radio_goofy);
        RadioButton modeR = (RadioButton) findViewById(R.id.radio_regular);

        // Check which radio button was clicked
        switch(view.getId()) {
            case R.id.radio_goofy:
                if (checked) {
                    modeR.setChecked(false);
                }
                stance = "Goofy";
                break;
            case R.id.radio_regular:
                if (checked) {
                    modeG.setChecked(false);
                }
                stance = "Regular";
                break;
        }
    }

    public void addPlayerToList(View view){

        // Only trailing whitespace is stripped, so "Ana  " becomes "Ana", a name of only spaces
        // becomes empty and is ignored, and leading spaces remain.
        String skaterName = nameField.getText().toString().replaceAll("\\s+$", "");

        // Shows the maximum-players message once the quick-play count has reached seven.
        if (skaterCount == 7){
            Snackbar.make(view, R.string.maxPlayer, Snackbar.LENGTH_SHORT).show();
        }

        if (!skaterName.equals("")) {
            if (quickPlay){
                skaterCount++;
            }
            Player player = new Player();
            player.setName(skaterName);
            player.setStance(stance);
            // Starts with no letters; WinnerActivity later matches currentLetter against strings
            // such as "S.K".
            player.setCurrentLetter("");
            players.add(player);
            nameField.setText("");
            playerAdapter.notifyDataSetChanged();
            hideKeyboard();
        }
    }

    /**
     * Hides the soft keyboard from the focused view's window, and only while the input method is
     * accepting text.
     */
    private void hideKeyboard(){
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // getCurrentFocus() is null when nothing has focus, and then there is no window to hide
        // the keyboard from.
        if (imm.isAcceptingText() && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Chooses the target activity from the mode; referee mode also gets the "verifica" extra set
     * to "primeira".
     */
    public void startRefGame(View view) {

        String mode;
        Intent intent;
        if (!quickPlay){
            intent = new Intent (this, RefGameActivity.class);
            intent.putExtra("verifica", "primeira");
            mode = "Ref Mode";

        } else {
            intent = new Intent(this, QuickPlayGameActivity.class);
            mode = "QuickPlay";
        }
        intent.putExtra("SkatersObj", players);
        // At least two players are needed, otherwise nothing starts and a message is shown. The
        // analytics event is logged only when a game actually starts.
        if (players.size() > 1) {
            AnalyticsUtils.logAnalytics(analytics, "Started", "StartActivity", "Started " + mode + " with " + players.size() + " players");
            startActivity(intent);
        } else {
            Snackbar.make(view, getString(R.string.neededPlayers), Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Click handler that only hides the keyboard.
     */
    public void dismissKeyboard(View view){
        hideKeyboard();
    }
}
