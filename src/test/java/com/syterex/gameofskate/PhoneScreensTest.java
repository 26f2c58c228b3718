/*
 * Robolectric tests that drive the phone screens through the Screens helpers. They check the
 * splash handing over to the menu, the menu pages with their bars and buttons, the rating prompt,
 * the intros and player setup. Navigation is checked by reading the intent the app asked for next,
 * not by starting the screen. The private helpers select pager pages and read the colours of the
 * indicator bars.
 */
package com.syterex.gameofskate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syterex.gameofskate.game.gameofskate.StartActivity;
import com.syterex.gameofskate.game.gameofskate.quickplay.QuickPlayGameActivity;
import com.syterex.gameofskate.game.gameofskate.refmode.RefGameActivity;
import com.syterex.gameofskate.game.skatedice.SkateDiceSetupActivity;
import com.syterex.gameofskate.models.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PhoneScreensTest {

    @Test
    public void splashOpensTheMenuAfterItsDelayAndCloses() throws Exception {
        SplashScreen splash = Screens.start(SplashScreen.class, new Intent(Intent.ACTION_MAIN));
        Intent next = null;
        // Polls up to 40 times at 100 ms, about four seconds, because the splash starts the menu
        // after a delay and not on the first idle.
        for (int i = 0; i < 40 && next == null; i++) {
            Thread.sleep(100);
            next = Screens.nextStarted();
        }
        assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void menuPagesHighlightTheirBarAndRouteTheirButton() {
        MenuActivity menu = Screens.start(MenuActivity.class, new Intent());
        // With skate dice enabled the pager has four pages, and titles leaves page 0 selected, so
        // the first bar is in the accent colour.
        assertEquals("[Quick play, Ref mode, Skate dice, Rules]", titles(menu));
        assertEquals(accent(menu), bar(menu, R.id.tv_bar1));

        // While FirstQuick is unset, the quick play button goes to the intro; once the flag is
        // false it goes straight to player setup.
        assertOpens(page(menu, 0), QPlayIntroActivity.class, "quick");
        PreferenceManager.getDefaultSharedPreferences(menu).edit().putBoolean("FirstQuick", false).apply();
        assertOpens(page(menu, 0), StartActivity.class, "quick");
        assertOpens(page(menu, 1), RefIntroActivity.class, "ref");
        // Each page call selects that page, so after page 1 its bar takes the accent colour and
        // bar 1 loses it.
        assertEquals(accent(menu), bar(menu, R.id.tv_bar2));
        assertFalse(accent(menu) == bar(menu, R.id.tv_bar1));
        assertOpens(page(menu, 2), SkateDiceSetupActivity.class, "skateDice");
        // The rules page has no go-to button, so it starts nothing.
        assertNull(page(menu, 3).findViewById(R.id.btn_goTo));
        assertEquals(accent(menu), bar(menu, R.id.tv_bar4));
    }

    @Test
    public void menuLeavesSkateDiceOutWhenRemoteConfigIsOff() throws Exception {
        // Points the firebase.remoteconfig.file property at a temp file with
        // skate_dice_enabled=false, and the finally block puts the earlier value back so later
        // tests are not affected.
        String shipped = System.getProperty("firebase.remoteconfig.file");
        File off = File.createTempFile("remote-config", ".properties");
        try (FileWriter out = new FileWriter(off)) {
            out.write("skate_dice_enabled=false\n");
        }
        System.setProperty("firebase.remoteconfig.file", off.getPath());
        try {
            MenuActivity menu = Screens.start(MenuActivity.class, new Intent());
            assertEquals("[Quick play, Ref mode, Rules]", titles(menu));
            // Without the skate dice page only three titles remain, and the fourth bar is hidden.
            assertEquals(View.GONE, menu.findViewById(R.id.tv_bar4).getVisibility());
        } finally {
            System.setProperty("firebase.remoteconfig.file", shipped);
        }
    }

    @Test
    public void appRaterAsksForARatingOnTheFifthLaunch() {
        // Starts one to four must show no dialog. The fifth start must show the rating dialog,
        // checked by its rate_title text, which matches AppRater's fifth-launch rule.
        for (int launch = 1; launch < 5; launch++) {
            Screens.start(MenuActivity.class, new Intent());
            assertNull(ShadowDialog.getLatestDialog());
        }
        MenuActivity menu = Screens.start(MenuActivity.class, new Intent());
        Dialog rate = ShadowDialog.getLatestDialog();
        assertNotNull("no rating dialog", rate);
        assertTrue(rate.isShowing());
        assertEquals(menu.getString(R.string.rate_title),
                ((TextView) rate.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
    }

    @Test
    public void introDoneMarksItSeenAndOpensPlayerSetup() {
        // The quick intro is finished from its first slide; the ref intro needs one next before
        // done.
        finishIntro(QPlayIntroActivity.class, "quick", "FirstQuick", 0);
        finishIntro(RefIntroActivity.class, "ref", "FirstRef", 1);
    }

    @Test
    public void playerSetupStartsTheGameWithThePlayers() {
        // The from extra chooses both the action bar title and which game screen start opens.
        StartActivity setup = Screens.start(StartActivity.class, new Intent().putExtra("from", "quick"));
        assertEquals(setup.getString(R.string.title_activity_quick_play), setup.getSupportActionBar().getTitle().toString());
        addPlayer(setup, "Tony");
        // A blank name adds no row, so the list still holds one player.
        addPlayer(setup, "   ");
        ListView list = (ListView) setup.findViewById(R.id.listPlayers);
        assertEquals(1, list.getCount());
        Screens.click(setup, R.id.start);
        // With only one player, start shows the neededPlayers snackbar and asks for no screen.
        assertEquals(setup.getString(R.string.neededPlayers), Screens.snackbar(setup));
        assertNull(Screens.nextStarted());

        Screens.click(setup, R.id.radio_regular);
        // Regular is picked before this add, so the new player gets it, and the row shows the name
        // without its trailing space. The first player, added with no stance picked, comes through
        // as Goofy.
        addPlayer(setup, "Rodney ");
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Rodney", ((TextView) row.findViewById(R.id.tv_playersName)).getText().toString());
        assertEquals("Regular", ((TextView) row.findViewById(R.id.tv_playersStance)).getText().toString());
        Screens.click(setup, R.id.start);
        Intent game = Screens.nextStarted();
        assertEquals(QuickPlayGameActivity.class.getName(), game.getComponent().getClassName());
        ArrayList<Player> players = (ArrayList<Player>) game.getSerializableExtra("SkatersObj");
        assertEquals("Tony Goofy, Rodney Regular", players.get(0).getName() + " " + players.get(0).getStance()
                + ", " + players.get(1).getName() + " " + players.get(1).getStance());

        // Adds players three to seven. Reaching seven shows no max message, and the eighth add
        // brings up the maxPlayer snackbar.
        for (int i = 3; i <= 7; i++) {
            addPlayer(setup, "Skater" + i);
        }
        assertNotEquals(setup.getString(R.string.maxPlayer), Screens.snackbar(setup));
        addPlayer(setup, "Skater8");
        assertEquals(setup.getString(R.string.maxPlayer), Screens.snackbar(setup));

        // The same setup opened from ref mode starts RefGameActivity instead of the quick play
        // game.
        StartActivity ref = Screens.start(StartActivity.class, new Intent().putExtra("from", "ref"));
        assertEquals(ref.getString(R.string.title_activity_ref_mode), ref.getSupportActionBar().getTitle().toString());
        addPlayer(ref, "Tony");
        addPlayer(ref, "Rodney");
        Screens.click(ref, R.id.start);
        assertEquals(RefGameActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }

    private static void finishIntro(Class<? extends Activity> intro, String from, String seenKey, int nexts) {
        Activity activity = Screens.start(intro, new Intent().putExtra("from", from));
        for (int i = 0; i < nexts; i++) {
            Screens.click(activity, com.github.paolorotolo.appintro.R.id.next);
        }
        Screens.click(activity, com.github.paolorotolo.appintro.R.id.done);
        // Read with a default of true, so the check passes only if done actually stored false.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(seenKey, true));
        Intent next = Screens.nextStarted();
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(from, next.getStringExtra("from"));
    }

    private static void addPlayer(StartActivity setup, String name) {
        ((EditText) setup.findViewById(R.id.et_skaterName)).setText(name);
        Screens.click(setup, R.id.add);
    }

    private static View page(MenuActivity menu, int position) {
        ViewPager pager = (ViewPager) menu.findViewById(R.id.viewpager);
        pager.setCurrentItem(position);
        Screens.idle();
        // Idling after the selection lets the pager lay out the chosen page before its view is
        // read.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    private static String titles(MenuActivity menu) {
        ArrayList<String> titles = new ArrayList<>();
        int count = ((ViewPager) menu.findViewById(R.id.viewpager)).getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            titles.add(((TextView) page(menu, i).findViewById(R.id.tv_title)).getText().toString());
        }
        // Goes back to page 0, so reading the titles leaves the pager on the first page with bar 1
        // highlighted.
        page(menu, 0);
        return titles.toString();
    }

    private static void assertOpens(View page, Class<?> screen, String from) {
        page.findViewById(R.id.btn_goTo).performClick();
        Intent next = Screens.nextStarted();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(from, next.getStringExtra("from"));
    }

    private static int bar(AppCompatActivity menu, int id) {
        // Reads the colour of the bar's background, which this cast requires to be a
        // ColorDrawable.
        return ((ColorDrawable) menu.findViewById(id).getBackground()).getColor();
    }

    private static int accent(AppCompatActivity menu) {
        return menu.getResources().getColor(R.color.colorAccent);
    }
}
