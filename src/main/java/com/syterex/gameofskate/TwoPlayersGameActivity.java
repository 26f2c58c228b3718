/*
 * Tracks a two-player game in which each player collects S.K.A.T.E letters. Both players' button
 * handlers share giveLetter, which maps the current letter string to the next one and, on the
 * fifth letter, opens EndActivity with is_self_tracker false. The handler then stores and shows
 * the returned string. onCreate must run first, since it binds the TextViews the handlers write to
 * and colors the two halves from one color pair.
 */
package com.syterex.gameofskate;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.wearable.activity.WearableActivity;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TwoPlayersGameActivity extends WearableActivity {

    String dudeLetters = "";
    String opponentLetters = "";

    TextView tvDudeLetters;
    TextView tvOpponentLetters;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.two_players_mode);

        tvDudeLetters = (TextView)findViewById(R.id.tv_letters_player);
        tvOpponentLetters = (TextView)findViewById(R.id.tv_letters_opponent);

        LinearLayout ll_dude = (LinearLayout)findViewById(R.id.ll_player);
        LinearLayout ll_opponent = (LinearLayout)findViewById(R.id.ll_opponent);

        getRandomBackgrounds(ll_dude, ll_opponent);
    }

    public void giveDudeLetter(View v) {
        dudeLetters = giveLetter(dudeLetters, tvDudeLetters);

        tvDudeLetters.setText(dudeLetters);
    }

    public void giveOpponentLetter(View v) {
        opponentLetters = giveLetter(opponentLetters, tvOpponentLetters);

        tvOpponentLetters.setText(opponentLetters);
    }

    public void collapseTip(TextView tv_letters) {
        // setTextSize with one argument uses scaled pixels, so this sets 35sp; it is called only
        // when a player's first letter is given.
        tv_letters.setTextSize(35);
    }

    /**
     * Any string outside the five listed steps, including S.K.A.T.E itself, leaves letter empty,
     * so the empty string is returned.
     */
    public String giveLetter(String letterString, TextView tv_letters) {
        String letter = "";

        if(letterString.equals("")) {
            letter = "S";
            collapseTip(tv_letters);
        } else if(letterString.equals("S")) {
            letter = "S.K";
        } else if(letterString.equals("S.K")) {
            letter = "S.K.A";
        } else if(letterString.equals("S.K.A")) {
            letter = "S.K.A.T";
        } else if(letterString.equals("S.K.A.T")){
            letter = "S.K.A.T.E";

            Intent i = new Intent(this, EndActivity.class);
            i.putExtra("is_self_tracker", false);

            finish();
            startActivity(i);
        }
        return letter;
    }

    private void getRandomBackgrounds(LinearLayout dude_ll, LinearLayout opponent_ll) {
        SparseIntArray backgroundColor = Utilities.getColorsArray(dude_ll);

        int index = (int)(Math.random()*3);

        // Both halves take the same pair: the key goes to the player and the value to the
        // opponent. If the two colors match, one new index is drawn.
        @ColorInt int colorDude = backgroundColor.keyAt(index);
        @ColorInt int colorOpponent = backgroundColor.valueAt(index);

        if(colorDude == colorOpponent) {
            index = (int)(Math.random()*3);
            colorDude = backgroundColor.keyAt(index);
            colorOpponent = backgroundColor.valueAt(index);
        }

        dude_ll.setBackgroundColor(colorDude);
        opponent_ll.setBackgroundColor(colorOpponent);
    }
}
