/*
 * Stores each skate dice section's list of Tricks as one Gson JSON string in the default
 * preferences, under that section's key, and reads it back. get falls back to the section's
 * string-array defaults when nothing is stored. getTricks lays the stored choices for the tricks
 * section over the list loaded from the database.
 */
package com.syterex.gameofskate.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syterex.gameofskate.R;
import com.syterex.gameofskate.models.Tricks;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Stores the skate dice choices of each section as JSON in the default shared preferences.
 */
public class SkateDicePreferencesUtils {

    private static final String TRICKS_KEY = "skateDiceTricks";
    /**
     * The TypeToken keeps the generic List<Tricks> type, which a class literal would lose, so Gson
     * builds Tricks elements rather than maps.
     */
    private static final Type LIST_TYPE = new TypeToken<List<Tricks>>() {}.getType();

    /**
     * The stored faces for the key, else the defaults from the string array, all on by default.
     */
    public static List<Tricks> get(Context context, String key) {
        // Once a section has been saved, the stored list is returned as it is, so later changes to
        // the resource array no longer show for that section.
        List<Tricks> stored = read(context, key);
        if (stored != null) {
            return stored;
        }

        List<Tricks> defaults = new ArrayList<>();
        for (String face : context.getResources().getStringArray(defaultsArray(key))) {
            defaults.add(new Tricks(face, true));
        }
        return defaults;
    }

    /**
     * The database tricks with the stored enabled / ignoreDefault choices applied by name.
     */
    public static List<Tricks> getTricks(Context context, List<Tricks> fromDatabase) {
        // When nothing is stored, the database list comes back unchanged and each trick keeps its
        // own default fields.
        List<Tricks> stored = read(context, TRICKS_KEY);
        if (stored == null) {
            return fromDatabase;
        }

        for (Tricks trick : fromDatabase) {
            for (Tricks choice : stored) {
                // Tricks are matched by name. A stored name that is not in the database is
                // ignored, and a database trick with no stored entry keeps its values.
                if (trick.getTrickName().equals(choice.getTrickName())) {
                    trick.setEnabled(choice.isEnabled());
                    trick.setIgnoreDefault(choice.isIgnoreDefault());
                }
            }
        }
        return fromDatabase;
    }

    public static void save(Context context, String key, List<Tricks> tricks) {
        prefs(context).edit().putString(key, new Gson().toJson(tricks, LIST_TYPE)).apply();
    }

    private static List<Tricks> read(Context context, String key) {
        String json = prefs(context).getString(key, null);
        return json == null ? null : new Gson().<List<Tricks>>fromJson(json, LIST_TYPE);
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    private static int defaultsArray(String key) {
        switch (key) {
            case "skateDiceStances":
                return R.array.skate_dice_stances;
            case "skateDiceSpins":
                return R.array.skate_dice_spins;
            case "skateDiceSides":
                return R.array.skate_dice_sides;
            default:
                // Only the three keys above have array defaults; the tricks key goes through
                // getTricks and would throw here.
                throw new IllegalArgumentException("No skate dice defaults for " + key);
        }
    }
}
