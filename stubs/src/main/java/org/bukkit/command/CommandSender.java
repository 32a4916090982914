// Stand-in for Bukkit's API: whoever sends a command; the console is one that is not a Player.
package org.bukkit.command;

public class CommandSender {
	private final String name;
	private boolean op;

	public CommandSender(String name, boolean op) {
		this.name = name;
		this.op = op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	public String getName() {
		return name;
	}

	/** An op holds every permission, anyone else none. */
	public boolean hasPermission(String permission) {
		return op;
	}
}
