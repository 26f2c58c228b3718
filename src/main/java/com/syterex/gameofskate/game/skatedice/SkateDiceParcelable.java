/*
 * Carries the map of named dice between activities. It flattens the map into a Parcel as a count
 * followed by key and Dice pairs, then rebuilds a HashMap from that same sequence. The reading
 * constructor must consume values in exactly the order writeToParcel writes them.
 */
package com.syterex.gameofskate.game.skatedice;

import android.os.Parcel;
import android.os.Parcelable;

import com.syterex.gameofskate.models.Dice;

import java.util.HashMap;
import java.util.Map;

public class SkateDiceParcelable implements Parcelable {

    Map<String, Dice> dices;

    public Map<String, Dice> getDices() {
        return dices;
    }

    public void setDices(Map<String, Dice> dices) {
        this.dices = dices;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The size goes first so the reader knows how many key/value pairs follow. The map must be
        // set before writing, because size() on a null map throws.
        dest.writeInt(dices.size());
        for (Map.Entry<String, Dice> entry : dices.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeParcelable(entry.getValue(), flags);
        }
    }

    public SkateDiceParcelable() {
    }

    protected SkateDiceParcelable(Parcel in) {
        int dicesSize = in.readInt();
        // Presized to the count read first. Entry order after reading follows HashMap, not the
        // writer's iteration order.
        this.dices = new HashMap<String, Dice>(dicesSize);
        for (int i = 0; i < dicesSize; i++) {
            String key = in.readString();
            // The Dice class loader lets the framework locate the Dice class when reading each
            // nested parcelable.
            Dice value = in.readParcelable(Dice.class.getClassLoader());
            this.dices.put(key, value);
        }
    }

    public static final Parcelable.Creator<SkateDiceParcelable> CREATOR = new Parcelable.Creator<SkateDiceParcelable>() {
        @Override
        public SkateDiceParcelable createFromParcel(Parcel source) {
            return new SkateDiceParcelable(source);
        }

        @Override
        public SkateDiceParcelable[] newArray(int size) {
            return new SkateDiceParcelable[size];
        }
    };
}
