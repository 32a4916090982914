// Stand-in for a Minecraft server: loads plug-ins and takes players and commands as lines of text.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.bspfsystems.yamlconfiguration.configuration.ConfigurationSection;
import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Imitates a server driven by text lines; unlike Bukkit, where Server is an interface, this is a
 * class.
 */
public class Server {
	private final Logger logger = Logger.getLogger("Server");
	private final CommandSender console = new CommandSender("CONSOLE", true);
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Map<String, JavaPlugin> owners = new HashMap<>();
	private final Map<String, String> usages = new HashMap<>();
	private final PluginManager pluginManager = new PluginManager();

	public Server() {
		// Each new Server replaces the static one, whereas Bukkit.setServer throws once a server
		// is set; the tests rely on a fresh one per run.
		Bukkit.server = this;
	}

	public Logger getLogger() {
		return logger;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	/** Loads the plug-in whose plugin.yml the loader holds, with its data folder in pluginsFolder. */
	public void load(ClassLoader loader, File pluginsFolder) throws Exception {
		YamlConfiguration description = YamlConfiguration.loadConfiguration(
				new InputStreamReader(loader.getResourceAsStream("plugin.yml"), StandardCharsets.UTF_8));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getString("main")).getDeclaredConstructor().newInstance();
		plugin.setDataFolder(new File(pluginsFolder, description.getString("name")));
		ConfigurationSection commands = description.getConfigurationSection("commands");
		for (String name : commands.getKeys(false)) {
			owners.put(name.toLowerCase(), plugin);
			usages.put(name.toLowerCase(), commands.getString(name + ".usage", "/<command>"));
		}
		plugins.add(plugin);
		plugin.onEnable();
	}

	/** Takes one line: join NAME, op NAME, quit NAME, NAME: /command args, or a console command. */
	public void run(String line) {
		String[] words = line.trim().split(" +");
		if (words.length == 2 && (words[0].equals("join") || words[0].equals("op") || words[0].equals("quit"))) {
			if (words[0].equals("join")) {
				// join fires no event, unlike a real server, which sends PlayerJoinEvent; only
				// quit reaches listeners here.
				players.put(words[1], new Player(words[1]));
			} else if (!players.containsKey(words[1])) {
				console.sendMessage("Unknown player: " + words[1]);
			} else if (words[0].equals("op")) {
				players.get(words[1]).setOp(true);
			} else {
				pluginManager.callEvent(new PlayerQuitEvent(players.remove(words[1])));
			}
			return;
		}
		CommandSender sender = console;
		if (words[0].endsWith(":") && words.length > 1 && words[1].startsWith("/")) {
			String name = words[0].substring(0, words[0].length() - 1);
			sender = players.get(name);
			if (sender == null) {
				console.sendMessage("Unknown player: " + name);
				return;
			}
			words = Arrays.copyOfRange(words, 1, words.length);
			words[0] = words[0].substring(1);
		}
		String label = words[0];
		String commandName = label.toLowerCase();
		JavaPlugin plugin = owners.get(commandName);
		if (plugin == null) {
			sender.sendMessage("Unknown command: " + label);
			return;
		}
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		if (!plugin.onCommand(sender, new Command(commandName), label, args)) {
			sender.sendMessage(usages.get(commandName).replace("<command>", label));
		}
	}

	public void stop() {
		for (JavaPlugin plugin : plugins) {
			plugin.onDisable();
		}
	}

	/** Loads every jar in ./plugins, then runs lines from standard input until stop. */
	public static void main(String[] args) throws Exception {
		Server server = new Server();
		File folder = new File("plugins");
		File[] jars = folder.listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader()), folder);
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
			if (!line.isBlank()) {
				server.run(line);
			}
		}
		server.stop();
	}
}
