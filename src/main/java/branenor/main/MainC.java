/*
 * Plugin entry point that sets up two message stores at startup, tracks which players are
 * recording, and handles three commands. On enable it loads recordmessage.yml and
 * stoprecordmessage.yml through their singletons and seeds each with a default. It also registers
 * itself as a listener, so a player who quits is dropped from the shared recording list. /record
 * and /stoprecord add the sending player to that list or remove them, then pass the player to
 * MessengerC. /slashrecord either shows a stored message, or appends a line to it or deletes its
 * last line and then shows the result to the sender.
 */
package branenor.main;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

import branenor.messenger.MessengerC;
import branenor.record.RecordC;
import branenor.record.recordmessage.RecordMessageC;
import branenor.record.stoprecordmessage.StopRecordMessageC;

public class MainC extends JavaPlugin implements Listener {
	
	/**
	 * For each store, COSetup must run before COHeadStringSetup, because COHeadStringSetup reads
	 * the configuration that COSetup loads.
	 */
	public void onEnable() {
		RecordMessageC.getInstance().COSetup(this);
		StopRecordMessageC.getInstance().COSetup(this);
		RecordMessageC.getInstance().COHeadStringSetup();
		StopRecordMessageC.getInstance().COHeadStringSetup();
		// Registering this instance as a listener is what makes onPlayerQuit fire.
		getServer().getPluginManager().registerEvents(this, this);
	}
	
	public void onDisable() {
		
	}
	
	/**
	 * Drops the leaving player from the recording list; removeRecorder does nothing for players
	 * not in it.
	 */
	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent event) {
		RecordC.removeRecorder(event.getPlayer());
	}
	
	/**
	 * Each branch returns false on a rejected request, which lets Bukkit show the command's usage
	 * text, and true once the action is done; unmatched command names fall through to false.
	 */
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (command.getName().equalsIgnoreCase("record")) {
			if (!(sender instanceof Player)) {
				sender.sendMessage(ChatColor.RED + "You can't do that as " + sender.getName() + ".");
				return false;
			}
			Player p = (Player) sender;
			if (!p.hasPermission("slashrecord.record")) {
				p.sendMessage(ChatColor.RED + "You don't have a permission to do that!");
				return false;
			}
			// Any argument at all rejects the command, so only a bare /record starts recording.
			if (args.length > 0) {
				p.sendMessage(ChatColor.RED + "/record");
				return false;
			}
			// addRecorder skips players already listed, but the broadcast below still runs on a
			// repeated /record.
			RecordC.addRecorder(p);
			MessengerC.MessageToAllRecord(p);
			return true;
		}
		if (command.getName().equalsIgnoreCase("stoprecord")) {
			if (!(sender instanceof Player)) {
				sender.sendMessage(ChatColor.RED + "You can't do that as " + sender.getName() + ".");
				return false;
			}
			Player p = (Player) sender;
			if (!p.hasPermission("slashrecord.record")) {
				p.sendMessage(ChatColor.RED + "You don't have permission to do that!");
				return false;
			}
			if (args.length > 0) {
				p.sendMessage(ChatColor.RED + "/stoprecord");
				return false;
			}
			// Unlike /record, stopping requires the player to be on the list, so this broadcast
			// only follows an actual removal.
			if (!RecordC.recording.contains(p)) {
				p.sendMessage(ChatColor.RED + "You are not recording!");
				return false;
			}
			RecordC.removeRecorder(p);
			MessengerC.MessageToAllStopRecord(p);
			return true;
		}
		// Checks its own permission and, unlike the two commands above, also accepts console
		// senders.
		if (command.getName().equalsIgnoreCase("slashrecord")) {
			if (!sender.hasPermission("slashrecord.slashrecord")) {
				sender.sendMessage(ChatColor.RED + "You don't have a permission to do that!");
				return false;
			}
			if (args.length < 1) {
				sender.sendMessage(ChatColor.RED + "/" + command.getName() + " showrecordmessage, showstoprecordmessage, editrecordmessage, editstoprecordmessage");
				return false;
			}
			if (args[0].equalsIgnoreCase("showrecordmessage")) {
				// Players and other senders go to separate MessengerC calls; show requests pass
				// false, while the edit branches pass true.
				if (sender instanceof Player) {
					MessengerC.MessageToPlayerRecord((Player) sender, false);
					return true;
				}
				MessengerC.MessageToCommandSenderRecord(sender, false);
				return true;
			}
			if (args[0].equalsIgnoreCase("showstoprecordmessage")) {
				if (sender instanceof Player) {
					MessengerC.MessageToPlayerStopRecord((Player) sender, false);
					return true;
				}
				MessengerC.MessageToCommandSenderStopRecord(sender, false);
				return true;
			}
			if (args[0].equalsIgnoreCase("editrecordmessage")) {
				if (args.length < 2) {
					sender.sendMessage(ChatColor.RED + "/" + command.getName() + " " + args[0] + " addline or deletelastline");
					return false;
				}
				if (args[1].equalsIgnoreCase("addline")) {
					if (args.length < 3) {
						sender.sendMessage(ChatColor.RED + "/" + command.getName() + " " + args[0] + " addline <linemessage>");
						return false;
					}
					// Joins the words after addline with a space after each one, so the arguments
					// editrecordmessage addline Hello world store "Hello world " with a trailing
					// space.
					StringBuilder linemessage = new StringBuilder();
					for (int i = 2;i < args.length;i++) {
						linemessage.append(args[i] + " ");
					}
					RecordMessageC.getInstance().addlinemessage(linemessage.toString());
					if (sender instanceof Player) {
						MessengerC.MessageToPlayerRecord((Player) sender, true);
						return true;
					}
					MessengerC.MessageToCommandSenderRecord(sender, true);
					return true;
				}
				if (args[1].equalsIgnoreCase("deletelastline")) {
					// No further argument is read here, so any extra words after deletelastline
					// are ignored.
					RecordMessageC.getInstance().deletelastlinemessage();
					if (sender instanceof Player) {
						MessengerC.MessageToPlayerRecord((Player) sender, true);
						return true;
					}
					MessengerC.MessageToCommandSenderRecord(sender, true);
					return true;
				}
				sender.sendMessage(ChatColor.RED + "/" + command.getName() + " " + args[0] + " addline or deletelastline");
				return false;
			}
			if (args[0].equalsIgnoreCase("editstoprecordmessage")) {
				if (args.length < 2) {
					sender.sendMessage(ChatColor.RED + "/" + command.getName() + " " + args[0] + " addline or deletelastline");
					return false;
				}
				if (args[1].equalsIgnoreCase("addline")) {
					if (args.length < 3) {
						sender.sendMessage(ChatColor.RED + "/" + command.getName() + " " + args[0] + " addline <linemessage>");
						return false;
					}
					StringBuilder linemessage = new StringBuilder();
					for (int i = 2;i < args.length;i++) {
						linemessage.append(args[i] + " ");
					}
					StopRecordMessageC.getInstance().addlinemessage(linemessage.toString());
					if (sender instanceof Player) {
						MessengerC.MessageToPlayerStopRecord((Player) sender, true);
						return true;
					}
					MessengerC.MessageToCommandSenderStopRecord(sender, true);
					return true;
				}
				if (args[1].equalsIgnoreCase("deletelastline")) {
					StopRecordMessageC.getInstance().deletelastlinemessage();
					if (sender instanceof Player) {
						MessengerC.MessageToPlayerStopRecord((Player) sender, true);
						return true;
					}
					MessengerC.MessageToCommandSenderStopRecord(sender, true);
					return true;
				}
				sender.sendMessage(ChatColor.RED + "/" + command.getName() + " " + args[0] + " addline or deletelastline");
				return false;
			}
			// Reached when the first argument matches no known subcommand.
			sender.sendMessage(ChatColor.RED + "/" + command.getName() + " showrecordmessage, showstoprecordmessage, editrecordmessage, editstoprecordmessage");
			return false;
		}
		return false;
	}
}
