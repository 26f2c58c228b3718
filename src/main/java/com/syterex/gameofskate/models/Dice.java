/*
 * Holds the faces of one die and the face drawn last. roll picks a face uniformly from the list
 * with one Random shared by all dice. The die is passed between screens as a Parcelable, so
 * writeToParcel and the Parcel constructor must stay in the same order: faces first, then the
 * current trick.
 */
package com.syterex.gameofskate.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * One die of skate dice: the faces chosen in setup and the face last rolled.
 */
public class Dice implements Parcelable {

    private static final Random RANDOM = new Random();

    private List<String> faces;
    private String currentTrick;

    public Dice(List<String> faces) {
        this.faces = faces;
    }

    /**
     * currentTrick stays null until the first roll; with three faces, nextInt(3) yields 0, 1 or 2,
     * one index for each face.
     */
    public void roll() {
        currentTrick = faces.get(RANDOM.nextInt(faces.size()));
    }

    public String getCurrentTrick() {
        return currentTrick;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(faces);
        dest.writeString(currentTrick);
    }

    /**
     * Reads back in the order writeToParcel wrote: the face list first, then the last rolled face,
     * which may be null.
     */
    protected Dice(Parcel in) {
        faces = new ArrayList<>();
        in.readStringList(faces);
        currentTrick = in.readString();
    }

    public static final Parcelable.Creator<Dice> CREATOR = new Parcelable.Creator<Dice>() {
        @Override
        public Dice createFromParcel(Parcel source) {
            return new Dice(source);
        }

        @Override
        public Dice[] newArray(int size) {
            return new Dice[size];
        }
    };
}
