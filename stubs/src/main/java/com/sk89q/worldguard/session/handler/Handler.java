// Stand-in for WorldGuard's session Handler and its Factory.
package com.sk89q.worldguard.session.handler;

import java.util.Set;

import com.sk89q.worldedit.util.Location;
import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;
import com.sk89q.worldguard.session.MoveType;
import com.sk89q.worldguard.session.Session;

public abstract class Handler {

    protected Handler(Session session) {
    }

    /**
     * Called when a move enters or leaves regions; false would refuse the move.
     */
    public boolean onCrossBoundary(LocalPlayer player, Location from, Location to, ApplicableRegionSet toSet,
            Set<ProtectedRegion> entered, Set<ProtectedRegion> exited, MoveType moveType) {
        return true;
    }

    public abstract static class Factory<T extends Handler> {
        public abstract T create(Session session);
    }
}
