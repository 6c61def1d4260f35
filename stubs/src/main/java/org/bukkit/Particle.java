// Stand-in for Paper's Particle: only the particles that the bundled config.yml names.
package org.bukkit;

public enum Particle {
    PORTAL
}
