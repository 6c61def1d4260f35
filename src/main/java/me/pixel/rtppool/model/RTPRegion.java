/*
 * An immutable holder for one region's name, cooldown and countdown values, stored exactly as
 * passed in with no validation or unit conversion.
 */
package me.pixel.rtppool.model;

/**
 * Model representing a configured RTP region and its settings.
 */
public class RTPRegion {

    private final String name;
    private final int cooldown;
    private final int countdown;

    public RTPRegion(String name, int cooldown, int countdown) {
        this.name = name;
        this.cooldown = cooldown;
        this.countdown = countdown;
    }

    public String getName() {
        return name;
    }

    public int getCooldown() {
        return cooldown;
    }

    public int getCountdown() {
        return countdown;
    }
}
