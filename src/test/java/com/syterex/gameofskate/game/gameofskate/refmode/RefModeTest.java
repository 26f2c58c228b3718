/*
 * Robolectric tests for referee mode. StartActivity, opened with "from" set to "ref", adds Ann
 * (goofy), Bob (regular), Cid (goofy) and any extra regular players. RefGameActivity shows whose
 * turn it is and a trick spinner. Landing a trick records it and opens CopyActivity, where each
 * other player is marked landed or not landed. Once every row is answered, an intent back to
 * RefGameActivity is started. Players with five letters leave jogadoresAtivos, and the last one
 * left opens WinnerActivity. All this state is held in static GameHelper fields, which are cleared
 * before each test.
 */
package com.syterex.gameofskate.game.gameofskate.refmode;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.syterex.gameofskate.MenuActivity;
import com.syterex.gameofskate.R;
import com.syterex.gameofskate.Screens;
import com.syterex.gameofskate.game.gameofskate.GameHelper;
import com.syterex.gameofskate.game.gameofskate.StartActivity;
import com.syterex.gameofskate.game.gameofskate.WinnerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RefModeTest {

    @Before
    public void setUp() {
        GameHelper.endGame();
    }

    @Test
    public void refGameShowsTheTurnSetsTricksAndPassesOnAMiss() throws Exception {
        RefGameActivity ref = startRefGame();
        // Ann was added first, so she starts, and her stance label comes from the goofy radio
        // button.
        assertEquals("Ann's turn", text(ref, R.id.tv_currentSkaterName));
        assertEquals("Goofy", text(ref, R.id.currentSkaterStace));
        assertEquals(16, ((Spinner) ref.findViewById(R.id.spinnerTrick)).getCount());

        // Landing the spinner's first trick adds "Regular Ollie" to Ann's owned tricks and
        // GameHelper.arrayOfTricks and starts CopyActivity.
        Screens.click(ref, R.id.btn_ref_landed);
        assertEquals(Arrays.asList("Regular Ollie"), GameHelper.arrayOfPlayers.get(0).getOwnedTricks());
        assertEquals(1, GameHelper.arrayOfTricks.size());
        assertEquals(CopyActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());

        // Landing again with the spinner still on the same trick starts no copy screen and
        // vibrates for 150 ms instead.
        Screens.click(ref, R.id.btn_ref_landed);
        assertNull(Screens.nextStarted());
        assertEquals(150, shadowOf((Vibrator) ref.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        // A miss passes the turn to the next player, Bob, whose stance reads "Regular".
        Screens.click(ref, R.id.btn_ref_missed);
        assertEquals("Bob's turn", text(ref, R.id.tv_currentSkaterName));
        assertEquals("Regular", text(ref, R.id.currentSkaterStace));

        assertWhistles(ref);
        // The end menu item asks for confirmation. The positive button starts MenuActivity,
        // finishes the referee screen and empties the player list.
        ref.onOptionsItemSelected(new RoboMenuItem(R.id.action_end));
        Screens.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(MenuActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        assertTrue(ref.isFinishing());
        assertTrue(GameHelper.arrayOfPlayers.isEmpty());
    }

    @Test
    public void copyScreenGivesLettersReturnsToTheSetterAndEndsWithTheWinner() throws Exception {
        RefGameActivity ref = startRefGame();
        CopyActivity copy = land(ref, 0);
        assertEquals("Regular Ollie", text(copy, R.id.tv_copy_trick));
        assertEquals("by Ann", text(copy, R.id.tv_trickOwner));
        // Copy rows list the other players in join order, leaving out the setter.
        assertEquals("Bob", text(row(copy, 0), R.id.tv_refPlayerName));
        assertEquals("Cid", text(row(copy, 1), R.id.tv_refPlayerName));
        assertWhistles(copy);

        // Bob's landing goes to his landed tricks. Cid's miss goes to his missed tricks and gives
        // him "S". Answering the last row starts the return intent with "verifica" set to "nao".
        press(copy, 0, R.id.btn_landed);
        press(copy, 1, R.id.btn_not_landed);
        assertEquals(Arrays.asList("Regular Ollie"), GameHelper.arrayOfPlayers.get(1).getLandedTricks());
        assertEquals(Arrays.asList("Regular Ollie"), GameHelper.arrayOfPlayers.get(2).getMissedTricks());
        assertEquals("S", GameHelper.arrayOfPlayers.get(2).getCurrentLetter());
        Intent back = Screens.nextStarted();
        assertEquals("nao", back.getStringExtra("verifica"));
        // The return intent is started by hand, and the turn stays with Ann.
        ref = Screens.start(RefGameActivity.class, back);
        assertEquals("Ann's turn", text(ref, R.id.tv_currentSkaterName));

        // Four more tricks (spinner positions 1 to 4), missed by both copiers, bring Cid from one
        // letter to five, so he drops out of jogadoresAtivos.
        for (int trick = 1; trick <= 4; trick++) {
            copy = land(ref, trick);
            press(copy, 0, R.id.btn_not_landed);
            press(copy, 1, R.id.btn_not_landed);
            ref = (RefGameActivity) Screens.follow();
        }
        assertEquals("S.K.A.T.E", GameHelper.arrayOfPlayers.get(2).getCurrentLetter());
        assertEquals(Arrays.asList("Ann", "Bob"), GameHelper.jogadoresAtivos);

        // Cid's row now hides its buttons. Bob's miss on this sixth trick is his fifth letter, so
        // Ann wins after setting six tricks, spinner positions 0 to 5.
        copy = land(ref, 5);
        assertEquals(View.GONE, row(copy, 1).findViewById(R.id.linear_button).getVisibility());
        press(copy, 0, R.id.btn_not_landed);
        WinnerActivity winner = (WinnerActivity) Screens.follow();
        assertEquals("Ann", text(winner, R.id.tv_vencedor));
        assertEquals("6", text(winner, R.id.tv_total));
        assertEquals("6", text(winner, R.id.tv_tricksSetCount));
    }

    @Test
    public void aCopierWhoGoesOutLeavesTheRoundToTheOthers() throws Exception {
        RefGameActivity ref = startRefGame();
        // Starting Bob at four letters lets one miss put him out. The copy screen then stays open
        // for Cid, and only Cid's answer starts the return intent.
        GameHelper.arrayOfPlayers.get(1).setCurrentLetter("S.K.A.T");
        CopyActivity copy = land(ref, 0);
        press(copy, 0, R.id.btn_not_landed);
        assertEquals(Arrays.asList("Ann", "Cid"), GameHelper.jogadoresAtivos);
        assertNull(Screens.nextStarted());
        press(copy, 1, R.id.btn_not_landed);
        assertEquals("nao", Screens.nextStarted().getStringExtra("verifica"));
    }

    @Test
    public void detailsShowLettersAndTheTricksBehindTheToggle() throws Exception {
        CopyActivity copy = land(startRefGame(), 0);
        press(copy, 0, R.id.btn_landed);
        press(copy, 1, R.id.btn_not_landed);
        Activity ref = Screens.follow();

        // The tricks menu item opens a dialog whose rows follow player order: Cid's S is white,
        // and each row holds one trick under set, copied or missed.
        ref.onOptionsItemSelected(new RoboMenuItem(R.id.action_tricks));
        Screens.idle();
        RecyclerView rv = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_details);
        assertEquals(Color.WHITE, ((TextView) row(rv, 2).findViewById(R.id.tv_s)).getCurrentTextColor());
        assertEquals("Regular Ollie", trick(rv, 0, R.id.ll_tricks_set));
        assertEquals("Regular Ollie", trick(rv, 1, R.id.ll_tricks_copied));
        assertEquals("Regular Ollie", trick(rv, 2, R.id.ll_missed_tricks));

        View expandable = row(rv, 0).findViewById(R.id.ll_expandable_skater);
        assertEquals(View.GONE, expandable.getVisibility());
        // Each click on the expand control flips the section, first to VISIBLE then back to GONE.
        // The looper is advanced 400 ms so posted work from the click runs before the check.
        for (int visibility : new int[] {View.VISIBLE, View.GONE}) {
            row(rv, 0).findViewById(R.id.linear_expand).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            assertEquals(visibility, expandable.getVisibility());
        }
    }

    @Test
    public void scrolledDetailsShowOnlyEachRowsOwnLettersAndTricks() throws Exception {
        // Ten players are used so the details list must scroll. Only Ann owns a trick and letters,
        // so every row past position 0 must show no set tricks and a non-white S as the
        // RecyclerView reuses row views.
        RefGameActivity ref = startRefGame("Dee", "Eve", "Fay", "Gus", "Hal", "Ivy", "Jon");
        land(ref, 0);
        GameHelper.arrayOfPlayers.get(0).setCurrentLetter("S.K.A");
        ref.onOptionsItemSelected(new RoboMenuItem(R.id.action_tricks));
        Screens.idle();
        RecyclerView rv = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_details);
        // The first row's height is the scroll step, so seven steps move about seven rows.
        int rowHeight = rv.getChildAt(0).getHeight();
        for (int step = 0; step < 7; step++) {
            rv.scrollBy(0, rowHeight);
            for (int i = 0; i < rv.getChildCount(); i++) {
                View row = rv.getChildAt(i);
                if (rv.getChildAdapterPosition(row) > 0) {
                    assertEquals(0, ((LinearLayout) row.findViewById(R.id.ll_tricks_set)).getChildCount());
                    assertNotEquals(Color.WHITE, ((TextView) row.findViewById(R.id.tv_s)).getCurrentTextColor());
                }
            }
        }
    }

    private static RefGameActivity startRefGame(String... more) throws Exception {
        StartActivity setup = Screens.start(StartActivity.class, new Intent().putExtra("from", "ref"));
        addPlayer(setup, "Ann", R.id.radio_goofy);
        addPlayer(setup, "Bob", R.id.radio_regular);
        addPlayer(setup, "Cid", R.id.radio_goofy);
        for (String name : more) {
            addPlayer(setup, name, R.id.radio_regular);
        }
        Screens.click(setup, R.id.start);
        return (RefGameActivity) Screens.follow();
    }

    /**
     * The stance radio is clicked before the name is typed and added.
     */
    private static void addPlayer(Activity setup, String name, int stance) {
        Screens.click(setup, stance);
        ((EditText) setup.findViewById(R.id.et_skaterName)).setText(name);
        Screens.click(setup, R.id.add);
    }

    /**
     * Choosing the spinner position before pressing landed picks the trick, and the started
     * CopyActivity is returned.
     */
    private static CopyActivity land(RefGameActivity ref, int trick) throws Exception {
        ((Spinner) ref.findViewById(R.id.spinnerTrick)).setSelection(trick);
        Screens.click(ref, R.id.btn_ref_landed);
        return (CopyActivity) Screens.follow();
    }

    private static View row(Activity copy, int position) {
        return row((RecyclerView) copy.findViewById(R.id.lv_copySkaters), position);
    }

    private static View row(RecyclerView rv, int position) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so this
        // needs the row on screen.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void press(Activity copy, int position, int button) {
        row(copy, position).findViewById(button).performClick();
        Screens.idle();
    }

    private static String trick(RecyclerView rv, int position, int layout) {
        LinearLayout tricks = (LinearLayout) row(rv, position).findViewById(layout);
        // Each trick column is expected to hold exactly one entry before its text is read.
        assertEquals(1, tricks.getChildCount());
        return ((TextView) tricks.getChildAt(0)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        // Searching from android.R.id.content limits the lookup to the activity's own layout.
        return text(activity.findViewById(android.R.id.content), id);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void assertWhistles(Activity activity) {
        // A one-element array holds the created player because the anonymous listener can only
        // assign through an effectively final reference.
        final MediaPlayer[] created = new MediaPlayer[1];
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.parse(
                "android.resource://com.syterex.gameofskate/" + R.raw.whistlesound)), new ShadowMediaPlayer.MediaInfo(400, 0));
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                created[0] = player;
            }
        });
        // The whistle menu item must create a player for the whistle resource, registered above
        // with a 400 ms duration, and start it playing.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_whistle));
        assertTrue(created[0].isPlaying());
    }
}
