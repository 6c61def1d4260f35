// Stand-in for WorldGuard's LocalPlayer: the player a session belongs to.
package com.sk89q.worldguard;

import java.util.UUID;

public class LocalPlayer {

    private final UUID uniqueId;

    public LocalPlayer(UUID uniqueId) {
        this.uniqueId = uniqueId;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }
}
