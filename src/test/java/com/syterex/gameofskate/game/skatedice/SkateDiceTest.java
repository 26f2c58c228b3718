/*
 * Robolectric tests for Skate Dice. The setup screen lists four sections of checkable faces:
 * Stances, Spins, Sides and Tricks. It refuses to start when a section, such as Spins, has nothing
 * checked. It starts SkateDiceGameActivity otherwise and keeps the choices for the next visit. The
 * game shows one die per section, rolled only among checked faces. Its trick line ends with the
 * trick face and leaves out a side of SK8. Both helpers read only the rows that are laid out, so
 * the very tall screen qualifier keeps the whole list on screen.
 */
package com.syterex.gameofskate.game.skatedice;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.syterex.gameofskate.MenuActivity;
import com.syterex.gameofskate.R;
import com.syterex.gameofskate.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class SkateDiceTest {

    /**
     * Expected default listing in the format rows() builds: every dice face starts checked and
     * only the first five tricks do.
     */
    private static final String DICE = "Stances: SK8* Fakie* Switch* Nollie*\nSpins: SK8* 180* 360*\n"
            + "Sides: SK8* Frontside* Backside*";
    private static final String TRICKS = "\nTricks: Ollie* Kickflip* Heelflip* Pop Shove-it* Boneless* Varial Kickflip"
            + " Varial Heelflip Tre Flip Hardflip Inward Heelflip Impossible Bigspin";

    @Test
    public void setupListsTheSectionsValidatesStartsAndRemembersTheChoices() {
        // The activity is built through a controller so the test can later drive pause, stop and
        // restart.
        ActivityController<SkateDiceSetupActivity> controller =
                Robolectric.buildActivity(SkateDiceSetupActivity.class, fromMenu()).setup();
        SkateDiceSetupActivity setup = controller.get();
        Screens.idle();
        assertEquals(DICE + TRICKS, rows(setup));

        // Unchecking all three spins leaves that section empty, so start shows the validator
        // snackbar and opens nothing.
        toggle(setup, "Spins", "SK8", "180", "360");
        Screens.click(setup, R.id.btn_start_skate_dice);
        assertEquals(setup.getString(R.string.dice_validator_message), Screens.snackbar(setup));
        assertNull(Screens.nextStarted());

        // Checking 180 again makes the settings valid and start opens the game.
        toggle(setup, "Spins", "180");
        Screens.click(setup, R.id.btn_start_skate_dice);
        assertEquals(SkateDiceGameActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());

        // Coming back through restart after starting changes the start button to the continue
        // text.
        controller.pause().stop().restart();
        assertEquals(setup.getString(R.string.coninue_game), text(setup.findViewById(R.id.btn_start_skate_dice)));

        SkateDiceSetupActivity nextVisit = Screens.start(SkateDiceSetupActivity.class, fromMenu());
        // A fresh setup screen shows the stored choices, with only 180 checked among the spins.
        assertEquals((DICE + TRICKS).replace("Spins: SK8* 180* 360*", "Spins: SK8 180* 360"), rows(nextVisit));
    }

    @Test
    public void gameRollsTheCheckedFacesAndItsTrickLineLeavesSk8Out() throws Exception {
        SkateDiceSetupActivity setup = Screens.start(SkateDiceSetupActivity.class, fromMenu());
        // These toggles leave one face per die (Fakie, 180, SK8) and two tricks, Ollie and
        // Kickflip.
        toggle(setup, "Stances", "SK8", "Switch", "Nollie");
        toggle(setup, "Spins", "SK8", "360");
        toggle(setup, "Sides", "Frontside", "Backside");
        toggle(setup, "Tricks", "Heelflip", "Pop Shove-it", "Boneless");
        Screens.click(setup, R.id.btn_start_skate_dice);
        SkateDiceGameActivity game = (SkateDiceGameActivity) Screens.follow();

        assertEquals("Fakie", face(game, R.id.diceStance));
        assertEquals("180", face(game, R.id.diceDegree));
        assertEquals("SK8", face(game, R.id.diceSide));
        // The set collects the first line and 40 rolls. Each line must end with the shown trick
        // face, and the whole set must be exactly the two Fakie 180 lines, with no "SK8" side
        // word.
        Set<String> lines = new HashSet<>();
        lines.add(text(game.findViewById(R.id.tv_trick)));
        for (int roll = 0; roll < 40; roll++) {
            Screens.click(game, R.id.btn_roll);
            String line = text(game.findViewById(R.id.tv_trick));
            assertTrue(line, line.endsWith(" " + face(game, R.id.diceTrick)));
            lines.add(line);
        }
        assertEquals(new HashSet<>(Arrays.asList("Fakie 180 Ollie", "Fakie 180 Kickflip")), lines);

        // The end menu item returns to MenuActivity.
        game.onOptionsItemSelected(new RoboMenuItem(R.id.action_end));
        assertEquals(MenuActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }

    private static Intent fromMenu() {
        return new Intent().putExtra("from", "skateDice");
    }

    /** Headers as "Title:", each item as " name", followed by "*" when checked. */
    private static String rows(Activity setup) {
        RecyclerView list = (RecyclerView) setup.findViewById(R.id.recyclerSkateDiceSettings);
        StringBuilder rows = new StringBuilder();
        // A row without the checkbox is a header. Every header but the first starts on a new line,
        // which gives the "\n" separators in DICE and TRICKS.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            CheckBox box = (CheckBox) row.findViewById(R.id.skate_dice_settings_item);
            if (box == null) {
                rows.append(i == 0 ? "" : "\n").append(text(row.findViewById(R.id.skate_dice_settings_header))).append(":");
            } else {
                rows.append(" ").append(text(box)).append(box.isChecked() ? "*" : "");
            }
        }
        return rows.toString();
    }

    private static void toggle(Activity setup, String section, String... names) {
        RecyclerView list = (RecyclerView) setup.findViewById(R.id.recyclerSkateDiceSettings);
        String current = null;
        // Walking the rows in order, each header sets the current section, and a checkbox is
        // clicked only when it is under the named section and its label is listed. Each click
        // flips the state, so toggling a name twice restores it.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            CheckBox box = (CheckBox) row.findViewById(R.id.skate_dice_settings_item);
            if (box == null) {
                current = text(row.findViewById(R.id.skate_dice_settings_header));
            } else if (section.equals(current) && Arrays.asList(names).contains(text(box))) {
                box.performClick();
            }
        }
    }

    private static String face(Activity game, int dice) {
        // Each die view holds its face text in tv_dice_trick.
        return text(game.findViewById(dice).findViewById(R.id.tv_dice_trick));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
