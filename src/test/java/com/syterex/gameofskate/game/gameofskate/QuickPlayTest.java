/*
 * Robolectric tests for quick play, where players added in StartActivity appear as rows in a list
 * and each tap on a row gives that player the next letter. A fifth letter strikes the player out
 * and adds them to a loser string. When one player is left, WinnerActivity opens with their name.
 * Other tests cover the whistle, ending the game through the back-key dialog, the winner screen's
 * letters and PNG share button, and hiding share without a network. Game state lives in static
 * GameHelper fields, so every test starts by ending the previous game.
 */
package com.syterex.gameofskate.game.gameofskate;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syterex.gameofskate.MenuActivity;
import com.syterex.gameofskate.R;
import com.syterex.gameofskate.Screens;
import com.syterex.gameofskate.game.gameofskate.quickplay.QuickPlayGameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuickPlayTest {

    @Before
    public void clearGame() {
        // GameHelper's players and losers are static and outlive a single test, so ending the game
        // here keeps one test's players from leaking into the next.
        GameHelper.endGame();
    }

    @Test
    public void tapsGiveLettersStrikeOutLosersAndTheLastOneWins() throws Exception {
        QuickPlayGameActivity game = startQuickPlay("Ann", "Bob", "Cid");

        // Four taps on Ann give "S.K.A.T": the T reference turns white, the E stays another
        // colour, and the strike line stays hidden.
        tap(game, 0, 4);
        View ann = row(game, 0);
        assertEquals("S.K.A.T", GameHelper.arrayOfPlayers.get(0).getCurrentLetter());
        assertEquals(Color.WHITE, colour(ann, R.id.tv_tRef));
        assertNotEquals(Color.WHITE, colour(ann, R.id.tv_eRef));
        assertEquals(View.GONE, ann.findViewById(R.id.tv_line).getVisibility());

        // Two more taps put Ann out and show her strike line. The loser string holds her name
        // once, so the sixth tap does not add her twice.
        tap(game, 0, 2);
        assertEquals(View.VISIBLE, ann.findViewById(R.id.tv_line).getVisibility());
        // The loser string starts with "| " and each loser adds their name and " | ", which gives
        // "| Ann | ".
        assertEquals("| Ann | ", GameHelper.arrayOfLoosers);
        assertNull(Screens.nextStarted());

        // Five taps put Cid out and leave Bob alone, so WinnerActivity starts with "qVencedor" set
        // to "Bob" and the losers are "| Ann | Cid | ".
        tap(game, 2, 5);
        Intent winner = Screens.nextStarted();
        assertEquals(WinnerActivity.class.getName(), winner.getComponent().getClassName());
        assertEquals("Bob", winner.getStringExtra("qVencedor"));
        assertEquals("| Ann | Cid | ", GameHelper.arrayOfLoosers);
    }

    @Test
    public void whistlePlaysAndBackEndsTheGameWhenConfirmed() throws Exception {
        QuickPlayGameActivity game = startQuickPlay("Ann", "Bob");
        Context context = RuntimeEnvironment.getApplication();
        // Registers a 400 ms duration and a zero preparation delay for the raw whistle resource,
        // so the shadow player can prepare and play that URI.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context,
                Uri.parse("android.resource://com.syterex.gameofskate/" + R.raw.whistlesound)),
                new ShadowMediaPlayer.MediaInfo(400, 0));
        final List<MediaPlayer> created = new ArrayList<>();
        // Collecting every MediaPlayer created lets the test check that one whistle press created
        // exactly one player and that it is playing.
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                created.add(player);
            }
        });

        Screens.click(game, R.id.btn_whistle);
        assertEquals(1, created.size());
        assertTrue(created.get(0).isPlaying());

        // Back opens a confirmation dialog, and idling lets it show. Its positive button clears
        // both player lists, starts MenuActivity and finishes the game screen.
        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Screens.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertTrue(GameHelper.arrayOfPlayers.isEmpty());
        assertTrue(GameHelper.jogadoresAtivos.isEmpty());
        assertEquals(MenuActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        assertTrue(game.isFinishing());
    }

    @Test
    public void winnerShowsLettersAndLosersSharesAPngAndBackClearsTheGame() throws Exception {
        QuickPlayGameActivity game = startQuickPlay("Ann", "Bob", "Cid");
        // Cid gets "S.K", then Ann and Bob are struck out in turn, so Cid wins with S and K white
        // and A not.
        tap(game, 2, 2);
        tap(game, 0, 5);
        tap(game, 1, 5);
        WinnerActivity winner = (WinnerActivity) Screens.follow();

        View screen = winner.getWindow().getDecorView();
        assertEquals("Cid", text(winner, R.id.tv_vencedor));
        assertEquals(Color.WHITE, colour(screen, R.id.tv_sw));
        assertEquals(Color.WHITE, colour(screen, R.id.tv_kw));
        assertNotEquals(Color.WHITE, colour(screen, R.id.tv_aw));
        assertEquals("| Ann | Bob | ", text(winner, R.id.tv_loosers));
        assertEquals(View.GONE, winner.findViewById(R.id.linear_hide).getVisibility());

        assertEquals(View.VISIBLE, winner.findViewById(R.id.button_share).getVisibility());
        // Sharing writes a non-empty gameofskate.png into the app's files directory and then hides
        // the share button.
        Screens.click(winner, R.id.button_share);
        File png = new File(winner.getFilesDir(), "gameofskate.png");
        assertTrue(png.length() > 0);
        assertEquals(View.GONE, winner.findViewById(R.id.button_share).getVisibility());

        // Back on the winner screen clears the players, resets the loser string to its "| " start
        // and returns to MenuActivity.
        winner.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(GameHelper.arrayOfPlayers.isEmpty());
        assertEquals("| ", GameHelper.arrayOfLoosers);
        assertEquals(MenuActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }

    @Test
    public void shareIsHiddenWithoutANetwork() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the winner screen keeps the share button hidden.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        QuickPlayGameActivity game = startQuickPlay("Ann", "Bob");
        tap(game, 1, 5);
        Activity winner = Screens.follow();
        assertEquals("Ann", text(winner, R.id.tv_vencedor));
        assertEquals(View.GONE, winner.findViewById(R.id.button_share).getVisibility());
    }

    @Test
    public void theWinnerScreenOpensWhenTheWinnersRowIsScrolledAway() throws Exception {
        // Ten players are struck out from position 9 down to 1, and each row is scrolled into view
        // before it is tapped. After Bob goes, the first visible row is 1, so Ann's row is off
        // screen when she wins. The test shows the winner screen opens anyway.
        QuickPlayGameActivity game = startQuickPlay("Ann", "Bob", "Cid", "Dee", "Eve", "Fay", "Gus", "Hal", "Ivy", "Jon");
        ListView list = (ListView) game.findViewById(R.id.list_quick_game);
        for (int position = 9; position > 0; position--) {
            list.setSelection(position);
            Screens.idle();
            tap(game, position, 5);
        }
        assertEquals(1, list.getFirstVisiblePosition());
        assertEquals("Ann", Screens.nextStarted().getStringExtra("qVencedor"));
    }

    /**
     * StartActivity is opened with "from" set to "quick", each name is typed and added, and
     * pressing start leads to the QuickPlayGameActivity that is returned.
     */
    private static QuickPlayGameActivity startQuickPlay(String... names) throws Exception {
        StartActivity setup = Screens.start(StartActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StartActivity.class).putExtra("from", "quick"));
        for (String name : names) {
            ((EditText) setup.findViewById(R.id.et_skaterName)).setText(name);
            Screens.click(setup, R.id.add);
        }
        Screens.click(setup, R.id.start);
        return (QuickPlayGameActivity) Screens.follow();
    }

    private static void tap(QuickPlayGameActivity game, int position, int times) {
        ListView list = (ListView) game.findViewById(R.id.list_quick_game);
        for (int i = 0; i < times; i++) {
            // The click is given the row's own view, and idling after each tap lets posted work
            // finish before the next one.
            list.performItemClick(row(game, position), position, position);
            Screens.idle();
        }
    }

    private static View row(QuickPlayGameActivity game, int position) {
        ListView list = (ListView) game.findViewById(R.id.list_quick_game);
        // getChildAt counts only the rows on screen, so the first visible position is subtracted.
        // Position 3 with row 1 first visible is child 2, and a row out of view gives null.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static int colour(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getCurrentTextColor();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
