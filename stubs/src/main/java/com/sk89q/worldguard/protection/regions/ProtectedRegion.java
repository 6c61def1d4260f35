// Stand-in for WorldGuard's ProtectedRegion: a cuboid region of one world, with its id.
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldedit.util.Location;

public class ProtectedRegion {

    private final String id;
    private final String world;
    private final double[] min;
    private final double[] max;

    /**
     * The cuboid between two corners, both included.
     */
    public ProtectedRegion(String id, String world, double[] corner1, double[] corner2) {
        this.id = id;
        this.world = world;
        this.min = new double[3];
        this.max = new double[3];
        for (int i = 0; i < 3; i++) {
            min[i] = Math.min(corner1[i], corner2[i]);
            max[i] = Math.max(corner1[i], corner2[i]);
        }
    }

    public String getId() {
        return id;
    }

    public boolean contains(Location at) {
        org.bukkit.Location location = at.toBukkit();
        double[] point = {location.getX(), location.getY(), location.getZ()};
        for (int i = 0; i < 3; i++) {
            if (point[i] < min[i] || point[i] > max[i]) {
                return false;
            }
        }
        // Unlike WorldGuard, whose regions hold no world and are kept per world, this stub
        // compares the world name too.
        return world.equals(location.getWorld().getName());
    }
}
