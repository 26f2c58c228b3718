/*
 * Builds a lookup of three background color pairs, resolved from color resources through the given
 * view's context, with each key mapped to a partner color. Callers pick one pair by index 0 to 2
 * and use its key and value together.
 */
package com.syterex.gameofskate;

import android.support.v4.content.ContextCompat;
import android.util.SparseIntArray;
import android.view.View;

public class Utilities {

    public static SparseIntArray getColorsArray(final View v) {
        return new SparseIntArray(){
            {
                put(ContextCompat.getColor(v.getContext(), R.color.gameBackground1), ContextCompat.getColor(v.getContext(), R.color.gameBackground2));
                put(ContextCompat.getColor(v.getContext(), R.color.gameBackground4), ContextCompat.getColor(v.getContext(), R.color.gameBackground3));
                put(ContextCompat.getColor(v.getContext(), R.color.gameBackground6), ContextCompat.getColor(v.getContext(), R.color.gameBackground5));
            }
        };
    }
}
