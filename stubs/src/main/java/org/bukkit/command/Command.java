// Stand-in for Paper's Command: the type that executors and tab completers are handed.
package org.bukkit.command;

public abstract class Command {
}
