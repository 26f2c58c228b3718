package com.syterex.gameofskate.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A skater in a game: name, stance, the letters earned so far ("S.K.A" and so on) and the tricks
 * they set, landed and missed.
 */
public class Player implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String stance;
    private String currentLetter;
    private ArrayList<String> ownedTricks = new ArrayList<>();
    private ArrayList<String> landedTricks = new ArrayList<>();
    private ArrayList<String> missedTricks = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStance() {
        return stance;
    }

    public void setStance(String stance) {
        this.stance = stance;
    }

    public String getCurrentLetter() {
        return currentLetter;
    }

    public void setCurrentLetter(String currentLetter) {
        this.currentLetter = currentLetter;
    }

    public ArrayList<String> getOwnedTricks() {
        return ownedTricks;
    }

    public ArrayList<String> getLandedTricks() {
        return landedTricks;
    }

    public ArrayList<String> getMissedTricks() {
        return missedTricks;
    }
}
