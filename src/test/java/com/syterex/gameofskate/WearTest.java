/*
 * Robolectric tests that drive the wear screens through the Screens helper and check which
 * activity each button or tap opens. Each assertion on a launch reads the next started intent, so
 * the checks must follow the clicks in order. The self tracker lights one SKATE letter per tap. On
 * the fifth tap it opens EndActivity, carrying the time shown. The two-player game opens
 * EndActivity once either side reaches five letters.
 */
package com.syterex.gameofskate;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WearTest {

    @Test
    public void wearHomeOpensTheSelfTrackerAndTheTwoPlayerGame() {
        // The home screen is started with an ACTION_MAIN intent, and each click is checked by the
        // class name of the intent it started.
        MainActivity home = Screens.start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        Screens.click(home, R.id.btn_self_tracker);
        assertEquals(SelfTrackActivity.class.getName(), nextScreen());
        Screens.click(home, R.id.btn_two_players);
        assertEquals(TwoPlayersGameActivity.class.getName(), nextScreen());
    }

    @Test
    public void selfTrackerFifthTapShowsTheTimeTakenThenRestartsOrEnds() throws Exception {
        SelfTrackActivity tracker = Screens.start(SelfTrackActivity.class, new Intent());
        // Robolectric reports the window as gone, which keeps the chronometer from ticking.
        tracker.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        // Advancing the main looper 65 seconds makes the chronometer read about 01:05, so the
        // check below only needs the prefix "01:0" and tolerates a few extra seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
        // After tap n exactly the first n letters are lit, so taps = 3 expects "SKA".
        for (int taps = 1; taps <= 4; taps++) {
            Screens.click(tracker, R.id.linearLayout);
            assertEquals("SKATE".substring(0, taps), earnedLetters(tracker));
        }
        // Four letters do not end the session, so no screen has been started yet.
        assertNull(Screens.nextStarted());

        // The duration is read before the fifth tap so it can be compared with the text
        // EndActivity shows, which must be the same string.
        String taken = text(tracker, R.id.tv_duration);
        assertTrue(taken, taken.startsWith("01:0"));
        Screens.click(tracker, R.id.linearLayout);
        assertEquals("SKATE", earnedLetters(tracker));
        // The fifth tap lights "E" and starts a screen, which is followed and must be EndActivity.
        Activity end = Screens.follow();
        assertEquals(EndActivity.class, end.getClass());
        assertEquals(taken, text(end, R.id.tv_duration));

        Screens.click(end, R.id.btn_restart);
        assertEquals(SelfTrackActivity.class.getName(), nextScreen());
        Screens.click(end, R.id.btn_end);
        assertEquals(MainActivity.class.getName(), nextScreen());
    }

    @Test
    public void twoPlayersFirstToSkateEndsTheGameAndRestartOpensANewOne() throws Exception {
        TwoPlayersGameActivity game = Screens.start(TwoPlayersGameActivity.class, new Intent());
        // One tap on the player's side gives the player "S" and leaves the opponent untouched.
        Screens.click(game, R.id.ll_player);
        assertEquals("S", text(game, R.id.tv_letters_player));
        for (int taps = 1; taps <= 4; taps++) {
            Screens.click(game, R.id.ll_opponent);
        }
        // The opponent's letters are joined with dots, so four taps give "S.K.A.T", and four
        // letters still start no screen.
        assertEquals("S.K.A.T", text(game, R.id.tv_letters_opponent));
        assertNull(Screens.nextStarted());

        Screens.click(game, R.id.ll_opponent);
        assertEquals("S.K.A.T.E", text(game, R.id.tv_letters_opponent));
        // The opponent's fifth letter does not change the player's "S".
        assertEquals("S", text(game, R.id.tv_letters_player));
        Activity end = Screens.follow();
        assertEquals(EndActivity.class, end.getClass());
        // The default passed here is true, so reading false proves the two-player game put
        // "is_self_tracker" as false.
        assertFalse(end.getIntent().getBooleanExtra("is_self_tracker", true));

        Screens.click(end, R.id.btn_restart);
        assertEquals(TwoPlayersGameActivity.class.getName(), nextScreen());
    }

    /**
     * A letter counts as earned when its text colour differs from letterOffLight, and the lit
     * letters are concatenated in S, K, A, T, E order, so S and K lit give "SK".
     */
    private static String earnedLetters(Activity tracker) {
        int off = tracker.getResources().getColor(R.color.letterOffLight);
        int[] ids = {R.id.tv_s, R.id.tv_k, R.id.tv_a, R.id.tv_t, R.id.tv_e};
        String earned = "";
        for (int id : ids) {
            TextView letter = (TextView) tracker.findViewById(id);
            earned += letter.getCurrentTextColor() == off ? "" : letter.getText();
        }
        return earned;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Throws NullPointerException when no screen was started, because Screens.nextStarted can
     * return null, as the assertNull checks show.
     */
    private static String nextScreen() {
        return Screens.nextStarted().getComponent().getClassName();
    }
}
