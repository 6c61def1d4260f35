// Stand-in for Paper's Sound: only the sounds that the bundled config.yml names.
package org.bukkit;

public enum Sound {
    BLOCK_BEACON_ACTIVATE,
    BLOCK_NOTE_BLOCK_PLING,
    ENTITY_ENDERMAN_TELEPORT
}
