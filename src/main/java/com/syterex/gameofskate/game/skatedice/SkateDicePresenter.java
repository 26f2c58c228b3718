/*
 * Rolls every die in the map supplied by the setup screen, then reads the current face of the four
 * dice keyed by the localized stances, sides, spins and tricks strings. It sends those faces to
 * the view, then joins them into one trick line, leaving out any face that contains "SK8".
 * Starting the presenter and each roll are both logged to Firebase Analytics.
 */
package com.syterex.gameofskate.game.skatedice;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.syterex.gameofskate.R;
import com.syterex.gameofskate.models.Dice;
import com.syterex.gameofskate.utils.AnalyticsUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

class SkateDicePresenter implements SkateDiceContract.Presenter {

    private SkateDiceContract.View view;

    private Context context;

    private Map<String, Dice> dices;
    private FirebaseAnalytics analytics;

    public SkateDicePresenter(SkateDiceParcelable skateDiceParcelable, SkateDiceContract.View view, Context context) {
        this.dices = skateDiceParcelable.getDices();
        this.view = view;
        this.context = context;
        this.analytics = FirebaseAnalytics.getInstance(context);

        AnalyticsUtils.logAnalytics(
                analytics,
                "SkateDice",
                "SkateDiceGameActivity",
                "started skatedice");
    }

    @Override
    public void rollDice() {
        // Every entry is rolled, including any beyond the four that are read back below.
        for (Map.Entry<String, Dice> dice : dices.entrySet()) {
            dice.getValue().roll();
        }

        // Each of the four keys must be in the map. A missing key makes get return null, and
        // getCurrentTrick then throws. The list order (stance, side, spin, trick) is what the
        // index reads below rely on.
        List<String> tricks = Arrays.asList(
                this.dices.get(context.getString(R.string.stances)).getCurrentTrick(),
                this.dices.get(context.getString(R.string.Sides)).getCurrentTrick(),
                this.dices.get(context.getString(R.string.Spins)).getCurrentTrick(),
                this.dices.get(context.getString(R.string.Tricks)).getCurrentTrick()
        );

        AnalyticsUtils.logAnalytics(
                analytics,
                "SkateDice",
                "SkateDiceGameActivity",
                "rolled dice");

        this.view.updateDiceTricks(
                tricks.get(0),
                tricks.get(1),
                tricks.get(2),
                tricks.get(3));

        String s = buildTrickText(tricks);

        this.view.updateTrick(s);
    }

    private String buildTrickText(List<String> tricks) {
        String s = "";
        for (String face : tricks) {
            // Example: faces "Fakie", "SK8", "180", "Kickflip" build "Fakie 180 Kickflip " before
            // trimming.
            s = isNotSk8Trick(face) ? s + face + " " : s;
        }
        // Removes only the one trailing space left by the loop. A roll where every face contains
        // SK8 yields an empty string.
        return s.replaceAll("\\s$", "");
    }

    private boolean isNotSk8Trick(String s) {
        return !s.contains("SK8");
    }

}
