/*
 * Shows the result of a finished game: the winner's name, the letters that winner collected, the
 * losers and, when any tricks were recorded, the winner's trick counts. Apart from the winner's
 * name in the "qVencedor" extra, everything comes from the static state in GameHelper, so that
 * state must still be filled when this screen opens. The share button appears only with an active
 * network; it captures the screen below the status bar and publishes it as a photo through
 * SimpleFacebook. Pressing back calls GameHelper.endGame to reset the shared state and opens the
 * menu.
 */
package com.syterex.gameofskate.game.gameofskate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.entities.Photo;
import com.sromku.simple.fb.listeners.OnPublishListener;
import com.syterex.gameofskate.MenuActivity;
import com.syterex.gameofskate.R;
import com.syterex.gameofskate.models.Player;
import com.syterex.gameofskate.utils.AnalyticsUtils;

public class WinnerActivity extends ActionBarActivity {

    /**
     * Obtained again in each onResume; onActivityResult forwards results to it.
     */
    private SimpleFacebook facebook;
    private FirebaseAnalytics analytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_winner_quick);

        analytics = FirebaseAnalytics.getInstance(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        toolbar.setTitle(getString(R.string.app_name));

        Intent intent = getIntent();

        TextView tv_loosers = (TextView)findViewById(R.id.tv_loosers);
        TextView tv_winner = (TextView)findViewById(R.id.tv_vencedor);

        // Falls back to a new, empty Player when no name matches; see findPlayerByName.
        Player winner = findPlayerByName(intent.getStringExtra("qVencedor"));

        tv_winner.setText(winner.getName());
        Button share = (Button) findViewById(R.id.button_share);

        if (!isNetworkAvailable(this)) {
            share.setVisibility(View.GONE);
        }

        highlightLetters(winner);

        // Loser names arrive as one "|"-separated string built up in GameHelper.
        if (!GameHelper.arrayOfLoosers.isEmpty()) {
            tv_loosers.setText(GameHelper.arrayOfLoosers);
        }

        // With recorded tricks the toolbar is hidden and the stats filled in; with none, the stats
        // container linear_hide is hidden instead.
        if (!GameHelper.arrayOfTricks.isEmpty()){

            toolbar.setVisibility(View.GONE);

            showTrickStats(winner);

        } else {

            View ll_toHide = findViewById(R.id.linear_hide);
            ll_toHide.setVisibility(View.GONE);
        }
    }


    /**
     * The total counts every trick in GameHelper.arrayOfTricks, while the set, copied and missed
     * counts are the sizes of the winner's owned, landed and missed trick lists. Each label is
     * built from string resources around the winner's name.
     */
    private void showTrickStats(Player winner) {
        Context context = getApplicationContext();

        String totalOfTricks = context.getString(R.string.totalOf);
        String totalOfTricksSetBy = context.getString(R.string.totalsetby);
        String totalOfTricksMissedBy = getString(R.string.hasMissed);
        String totalOfTricksCopiedBy = context.getString(R.string.hasCopied);

        String name = winner.getName();

        TextView tv_tricksSet = (TextView)findViewById(R.id.tv_tricksSet);
        TextView tv_tricksSetCount = (TextView)findViewById(R.id.tv_tricksSetCount);
        TextView tv_tricksCopied = (TextView)findViewById(R.id.tv_tricksCopied);
        TextView tv_tricksCopiedCount = (TextView)findViewById(R.id.tv_tricksCopiedCount);
        TextView tv_tricksMissed = (TextView)findViewById(R.id.tv_tricksMissed);
        TextView tv_tricksMissedCount = (TextView)findViewById(R.id.tv_tricksMissedCount);
        TextView tv_total = (TextView)findViewById(R.id.tv_total);

        tv_total.setText(GameHelper.arrayOfTricks.size() + "");
        tv_tricksSet.setText(totalOfTricks + " " + totalOfTricksSetBy + " " + name);

        tv_tricksSetCount.setText(winner.getOwnedTricks().size() + "");
        tv_tricksCopied.setText(context.getString(R.string.totalq) + " " + name + " " + totalOfTricksCopiedBy);
        tv_tricksCopiedCount.setText(winner.getLandedTricks().size() + "");
        tv_tricksMissed.setText(context.getString(R.string.totalq) + " " + name + " " + totalOfTricksMissedBy);
        tv_tricksMissedCount.setText(winner.getMissedTricks().size() + "");
    }

    @Override
    public void onResume(){
        super.onResume();

        // Re-obtained on every resume so the instance is bound to this activity when it returns to
        // the foreground.
        facebook = SimpleFacebook.getInstance(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded first so SimpleFacebook can finish a login or publish flow that returned to
        // this activity.
        facebook.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Linear scan with no early exit, so if names repeat the last match wins; with no match a new
     * Player is returned instead of null.
     */
    private Player findPlayerByName(String name){

        Player aux = new Player();

        for (Player player : GameHelper.arrayOfPlayers) {
            aux = player.getName().equals(name) ? player : aux;
        }

        return aux;

    }

    /**
     * Case fall-through turns every letter up to the one reached white: for "S.K" the K case runs
     * and falls into S, colouring k and s. Any other value, an empty string included, changes
     * nothing.
     */
    private void highlightLetters(Player winner){

        String auxLetters = winner.getCurrentLetter();

        TextView s = (TextView) findViewById(R.id.tv_sw);
        TextView a = (TextView) findViewById(R.id.tv_aw);
        TextView k = (TextView) findViewById(R.id.tv_kw);
        TextView t = (TextView) findViewById(R.id.tv_tw);


        switch (auxLetters) {
            case "S.K.A.T":
                t.setTextColor(Color.WHITE);
            case "S.K.A":
                a.setTextColor(Color.WHITE);
            case "S.K":
                k.setTextColor(Color.WHITE);
            case "S":
                s.setTextColor(Color.WHITE);
                break;
        }
    }

    /**
     * Publishes a screenshot photo tagged "#gameofskate"; the listener only logs an analytics
     * event once publishing completes.
     */
    private void shareOnFacebook(){

        OnPublishListener onPublishListener = new OnPublishListener() {
            @Override
            public void onComplete(String response) {
                logSharedEvent(response);
            }

            public void logSharedEvent(String response) {
                AnalyticsUtils.logAnalytics(analytics, "Shared", "WinnerActivity", "Shared on Facebool");
            }
        };

        Bitmap bmp = captureScreen(this);

        Photo photo = new Photo.Builder()
                .setImage(bmp)
                .setName("#gameofskate")
                .build();

        facebook.publish(photo, true, onPublishListener);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean result;
        // Back ends the game: GameHelper.endGame clears the static players, tricks and losers
        // before the menu opens, so the next game starts empty. Other keys keep their default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            GameHelper.endGame();
            Intent intent = new Intent(this, MenuActivity.class);
            startActivity(intent);
            result = true;

        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    /**
     * Copies the decor view's drawing cache and crops off the status bar. frame.top is the status
     * bar height, so with a 1920-pixel display and frame.top of 72 the result starts at y 72 and
     * is 1848 pixels tall. The crop is made before destroyDrawingCache releases the cache.
     */
    private static Bitmap captureScreen(Activity activity) {
        View v = activity.getWindow().getDecorView();
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        Bitmap b = v.getDrawingCache();

        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);

        int statusBarHeight = frame.top;

        Bitmap bInput = Bitmap.createBitmap(b, 0, statusBarHeight, activity.getWindowManager().getDefaultDisplay().getWidth(), activity.getWindowManager().getDefaultDisplay().getHeight() - statusBarHeight);

        v.destroyDrawingCache();

        return bInput;
    }

    /**
     * Hides the pressed button first so it does not appear in the captured screenshot.
     */
    public void shareScreen(View view){
        view.setVisibility(View.GONE);
        shareOnFacebook();
    }

    /**
     * True only when an active network exists and reports itself connected; onCreate uses this to
     * hide the share button.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager=(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return(connectivityManager.getActiveNetworkInfo()!=null && connectivityManager.getActiveNetworkInfo().isConnected());
    }
}
