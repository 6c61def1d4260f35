/*
 * Static logging helpers that add a fixed prefix to the server logger. Debug output is dropped
 * unless debug mode has been switched on.
 */
package me.pixel.rtppool.util;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;

public final class LoggerUtil {

    private static final Logger LOGGER = Bukkit.getLogger();
    private static final String PREFIX = "[PixelRTPPool] ";
    /**
     * Static and shared by all callers; it stays false until setDebugMode(true) is called.
     */
    private static boolean debugMode = false;

    private LoggerUtil() {
        throw new UnsupportedOperationException("Utility class");
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void info(String message) {
        LOGGER.info(PREFIX + message);
    }

    public static void warn(String message) {
        LOGGER.warning(PREFIX + message);
    }

    public static void severe(String message) {
        LOGGER.severe(PREFIX + message);
    }
    
    public static void severe(String message, Throwable throwable) {
        LOGGER.log(Level.SEVERE, PREFIX + message, throwable);
    }
    
    /**
     * Debug lines are logged at INFO level with an extra "[DEBUG]" tag, since the logger is not
     * set to show finer levels.
     */
    public static void debug(String message) {
        if (debugMode) {
            LOGGER.info(PREFIX + "[DEBUG] " + message);
        }
    }
}
