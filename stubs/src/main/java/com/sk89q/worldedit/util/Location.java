// Stand-in for WorldEdit's Location: here it wraps a location of the stand-in server.
package com.sk89q.worldedit.util;

public class Location {

    private final org.bukkit.Location location;

    public Location(org.bukkit.Location location) {
        this.location = location;
    }

    public org.bukkit.Location toBukkit() {
        return location;
    }
}
