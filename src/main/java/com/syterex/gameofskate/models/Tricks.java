package com.syterex.gameofskate.models;

/**
 * A trick: set in ref mode (with who set it), or a skate dice face with its checkbox state.
 * Mapped by Gson from the database entries and from the stored skate dice choices.
 */
public class Tricks {

    private String trickName;
    private String trickSentBy;
    private boolean enabled;
    // True once the user has toggled the checkbox, so enabledByDefault no longer counts.
    private boolean ignoreDefault;
    private boolean enabledByDefault;

    public Tricks() {
    }

    public Tricks(String trickName, boolean enabledByDefault) {
        this.trickName = trickName;
        this.enabledByDefault = enabledByDefault;
    }

    public String getTrickName() {
        return trickName;
    }

    public void setTrickName(String trickName) {
        this.trickName = trickName;
    }

    public void setTrickSentBy(String trickSentBy) {
        this.trickSentBy = trickSentBy;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isIgnoreDefault() {
        return ignoreDefault;
    }

    public void setIgnoreDefault(boolean ignoreDefault) {
        this.ignoreDefault = ignoreDefault;
    }

    public boolean getEnabledByDefault() {
        return enabledByDefault;
    }
}
