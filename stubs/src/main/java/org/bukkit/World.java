// Stand-in for Paper's World: a name; particles spawned in it are printed.
package org.bukkit;

public class World {

    private final String name;

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void spawnParticle(Particle particle, Location at, int count, double offsetX, double offsetY, double offsetZ, double speed) {
        Bukkit.getServer().print("[" + name + " particles] " + count + " " + particle + " at " + at.getX() + " " + at.getY() + " " + at.getZ());
    }
}
