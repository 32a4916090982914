// Stand-in for Bukkit's API: a class whose @EventHandler methods the stand-in server calls.
package org.bukkit.event;

public interface Listener {
}
