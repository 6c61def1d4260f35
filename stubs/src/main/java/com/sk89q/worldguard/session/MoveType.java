// Stand-in for WorldGuard's MoveType: how a player came to move.
package com.sk89q.worldguard.session;

public enum MoveType {
    MOVE,
    TELEPORT
}
