// Stand-in for Bukkit's API: the chat colours the plug-in uses.
package org.bukkit;

public enum ChatColor {
	RED('c'), GREEN('a'), GOLD('6'), WHITE('f');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
