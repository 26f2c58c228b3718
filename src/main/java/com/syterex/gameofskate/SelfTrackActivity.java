/*
 * Runs a one-player game. A chronometer starts on creation, the screen gets a random background,
 * and each darLetra call marks the next letter of S.K.A.T.E in an accent color. On the fifth call
 * it stops the timer and hands the elapsed text to EndActivity with is_self_tracker set to true.
 */
package com.syterex.gameofskate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SelfTrackActivity extends Activity {

    private Chronometer mChronometer;
    private String letraAtual = "";
    private LinearLayout linearLayout;
    /**
     * Paired with the background color in setRandomBackground and used by darLetra to tint
     * letters; stays 0 until onCreate runs.
     */
    private @ColorInt int accentColor = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.round_activity_self_track);
        linearLayout = (LinearLayout)findViewById(R.id.linearLayout);

        mChronometer = (Chronometer)findViewById(R.id.tv_duration);
        mChronometer.start();

        this.setRandomBackground();
    }

    private void setRandomBackground() {
        // Math.random is in [0,1), so the index is 0, 1 or 2; for example, 0.7 gives 2.1, which is
        // cast down to 2.
        int index = (int)(Math.random()*3);

        SparseIntArray colorsArray = Utilities.getColorsArray(linearLayout);

        // The pair's value becomes the background and its key the accent. SparseIntArray orders
        // entries by ascending key, so the index selects by that order, not by insertion order.
        @ColorInt int value = colorsArray.valueAt(index);
        accentColor = colorsArray.keyAt(index);

        if(value == accentColor) {
            index = (int)(Math.random()*3);
            value = colorsArray.valueAt(index);
            accentColor = colorsArray.keyAt(index);
        }
        linearLayout.setBackgroundColor(value);
    }

    public void darLetra(View v) {
        TextView tvS = (TextView) findViewById(R.id.tv_s);
        TextView tvK = (TextView) findViewById(R.id.tv_k);
        TextView tvA = (TextView) findViewById(R.id.tv_a);
        TextView tvT = (TextView) findViewById(R.id.tv_t);
        TextView tvE = (TextView) findViewById(R.id.tv_e);

        // letraAtual moves from "" through S, S.K, S.K.A and S.K.A.T to S.K.A.T.E, one step per
        // call; once it is S.K.A.T.E no branch matches and further calls do nothing.
        if (this.letraAtual.equals("")) {
            letraAtual = "S";

            tvS.setTextColor(accentColor);
        } else if (this.letraAtual.equals("S")) {
            letraAtual = "S.K";

            tvK.setTextColor(accentColor);
        } else if (this.letraAtual.equals("S.K")) {
            letraAtual = "S.K.A";

            tvA.setTextColor(accentColor);
        } else if (this.letraAtual.equals("S.K.A")) {
            letraAtual = "S.K.A.T";

            tvT.setTextColor(accentColor);
        } else if (this.letraAtual.equals("S.K.A.T")) {
            letraAtual = "S.K.A.T.E";
            tvE.setTextColor(accentColor);

            Intent i = new Intent(this, EndActivity.class);
            i.putExtra("duration", mChronometer.getText());
            i.putExtra("is_self_tracker", true);

            finish();
            mChronometer.stop();
            finish();
            startActivity(i);
        }
    }
}
