/*
 * Sends the lines of the record or stop record message, read from a configuration handed out by
 * RecordMessageC or StopRecordMessageC, in one of two ways. MessageToAll sends them to every
 * online player, each line prefixed with the triggering player's name. MessageToSender echoes them
 * to one sender under a green header. Players see their own name prefix on each line and other
 * command senders see the lines bare.
 */
package branenor.messenger;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

import branenor.record.recordmessage.RecordMessageC;
import branenor.record.stoprecordmessage.StopRecordMessageC;

/**
 * Sends the record and stop record messages, one chat line per line of the message.
 */
public class MessengerC {
	
	/**
	 * Lines 1..n when Lines is a section, else the one placeholder string under Lines.
	 */
	static ArrayList<String> getLines(FileConfiguration co) {
		// The list keeps configuration order, and each entry becomes one chat line.
		ArrayList<String> lines = new ArrayList<String>();
		if (co.getConfigurationSection("Lines") != null) {
			// The key count only sets the loop bound, so keys '1' and '2' are read as Lines.1 and
			// then Lines.2, in number order rather than key order.
			int count = co.getConfigurationSection("Lines").getKeys(false).size();
			for (int i = 1;i <= count;i++) {
				lines.add(co.getString("Lines." + i));
			}
		}else {
			// A plain value such as "Lines: record message." gives a one-element list.
			lines.add(co.getString("Lines"));
		}
		return lines;
	}
	
	/**
	 * What stands before each line when it is shown as p's.
	 */
	static String PlayerPrefix(Player p) {
		return ChatColor.GOLD + p.getName() + ": " + ChatColor.WHITE;
	}
	
	static void MessageToAll(Player p, FileConfiguration co) {
		// The lines and the prefix are built once, so every online player gets the same text.
		ArrayList<String> lines = getLines(co);
		String prefix = PlayerPrefix(p);
		for (Player online : Bukkit.getOnlinePlayers()) {
			for (String line : lines) {
				// The outer loop is over players, so each player receives all lines in order
				// before the next player gets any.
				online.sendMessage(prefix + line);
			}
		}
	}
	
	static void MessageToSender(CommandSender sender, String prefix, String header, boolean edited, FileConfiguration co) {
		// The header is green and ends in " edited:" when edited is true, else ":".
		sender.sendMessage(ChatColor.GREEN + header + (edited ? " edited:" : ":"));
		for (String line : getLines(co)) {
			sender.sendMessage(prefix + line);
		}
	}
	
	public static void MessageToAllRecord(Player p) {
		MessageToAll(p, RecordMessageC.getInstance().getCO());
	}
	
	public static void MessageToAllStopRecord(Player p) {
		MessageToAll(p, StopRecordMessageC.getInstance().getCO());
	}
	
	public static void MessageToPlayerRecord(Player p, boolean edited) {
		MessageToSender(p, PlayerPrefix(p), "Record message", edited, RecordMessageC.getInstance().getCO());
	}
	
	public static void MessageToPlayerStopRecord(Player p, boolean edited) {
		MessageToSender(p, PlayerPrefix(p), "Stop record message", edited, StopRecordMessageC.getInstance().getCO());
	}
	
	public static void MessageToCommandSenderRecord(CommandSender sender, boolean edited) {
		// The empty prefix makes console output show the lines bare, e.g. "[CONSOLE] record
		// message.".
		MessageToSender(sender, "", "Record message", edited, RecordMessageC.getInstance().getCO());
	}
	
	public static void MessageToCommandSenderStopRecord(CommandSender sender, boolean edited) {
		MessageToSender(sender, "", "Stop record message", edited, StopRecordMessageC.getInstance().getCO());
	}
	
}
