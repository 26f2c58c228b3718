/*
 * Turns the skate dice setup sections into dice and saves the choices. The checked items of each
 * section become the faces of one Dice, stored under the section title. After that, the full item
 * list of every section is saved under its preference key, and the dice map is wrapped in a
 * SkateDiceParcelable for the next screen.
 */
package com.syterex.gameofskate.utils;

import android.content.Context;

import com.syterex.gameofskate.R;
import com.syterex.gameofskate.adapters.SkateDiceSection;
import com.syterex.gameofskate.game.skatedice.SkateDiceParcelable;
import com.syterex.gameofskate.models.Dice;
import com.syterex.gameofskate.models.Tricks;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SkateDiceUtil {

    /**
     * Four sections are expected, one for each title-to-key entry in the map below.
     */
    private static final int SECTIONS = 4;

    /**
     * One die per section, keyed by its title, made of the checked items. Throws when the tricks
     * section has not arrived yet or a section has nothing checked; only a valid setup is stored.
     */
    public static SkateDiceParcelable getDicesFromSectionsTricks(SectionedRecyclerViewAdapter adapter, Context context) {
        List<SkateDiceSection> sections = new ArrayList<>();
        for (StatelessSection section : adapter.getSections()) {
            sections.add((SkateDiceSection) section);
        }
        if (sections.size() < SECTIONS) {
            throw new IllegalStateException("The tricks section has not loaded yet");
        }

        Map<String, Dice> dices = new HashMap<>();
        for (SkateDiceSection section : sections) {
            List<String> faces = new ArrayList<>();
            for (Tricks trick : section.items) {
                // Same rule as the checkbox in SkateDiceSection.
                if (trick.isEnabled() || (!trick.isIgnoreDefault() && trick.getEnabledByDefault())) {
                    faces.add(trick.getTrickName());
                }
            }
            // Dice.roll calls nextInt(faces.size()), which throws for 0, so an empty section is
            // stopped here, before any die is built from it.
            if (faces.isEmpty()) {
                throw new IllegalStateException("Nothing checked in " + section.title);
            }
            dices.put(section.title, new Dice(faces));
        }

        // Maps the localized section titles back to the keys SkateDicePreferencesUtils uses. A
        // section title must match one of these strings exactly for its items to be saved under a
        // key.
        Map<String, String> keys = new HashMap<>();
        keys.put(context.getString(R.string.stances), "skateDiceStances");
        keys.put(context.getString(R.string.Spins), "skateDiceSpins");
        keys.put(context.getString(R.string.Sides), "skateDiceSides");
        keys.put(context.getString(R.string.Tricks), "skateDiceTricks");
        for (SkateDiceSection section : sections) {
            // The full item list is saved, unchecked items included, so every trick's enabled and
            // ignoreDefault flags are there for the next setup.
            SkateDicePreferencesUtils.save(context, keys.get(section.title), section.items);
        }

        SkateDiceParcelable parcelable = new SkateDiceParcelable();
        parcelable.setDices(dices);
        return parcelable;
    }
}
