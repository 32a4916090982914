/*
 * Keeps the record message as numbered lines under the Lines key of recordmessage.yml, reached
 * through one static instance. COSetup must be called first: it creates the data folder and file
 * if absent and loads the configuration that every other method uses. Each edit changes the
 * in-memory configuration and then saves the whole file.
 */
package branenor.record.recordmessage;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class RecordMessageC {
	private RecordMessageC() {
		
	}
	
	static RecordMessageC instance = new RecordMessageC();
	
	public static RecordMessageC getInstance() {
		return instance;
	}
	
	Plugin p;
	FileConfiguration co;
	File cofile;
	
	public void COSetup(Plugin p) {
		if (!p.getDataFolder().exists()) {
			p.getDataFolder().mkdir();
		}
		cofile = new File(p.getDataFolder(), "recordmessage.yml");
		if (!cofile.exists()) {
			try {
				cofile.createNewFile();
			} catch (IOException e) {
				Bukkit.getServer().getLogger().severe(ChatColor.RED + "Error 40 YC.");
				return;
			}
		}
		co = YamlConfiguration.loadConfiguration(cofile);
	}
	
	/**
	 * Writes a placeholder string under Lines only when that key has no value, then saves it
	 * immediately.
	 */
	public void COHeadStringSetup() {
		if (co.getString("Lines") == null) {
			co.set("Lines", "record message.");
			try {
				co.save(cofile);
			} catch (IOException e) {
				Bukkit.getServer().getLogger().severe(ChatColor.RED + "Error 56 YC.");
				return;
			}
		}
	}
	
	public void addlinemessage(String renderedlinemessage) {
		COHeadStringSetup();
		int lines;
		// While Lines holds the placeholder string it is not a section, so the count is 0 and
		// writing Lines.1 replaces it; with keys 1 and 2 present, the new line goes to Lines.3.
		if (co.getConfigurationSection("Lines") != null) {
			lines = co.getConfigurationSection("Lines").getKeys(false).size();
		}else {
			lines = 0;
		}
		
		co.set("Lines." + (lines + 1), renderedlinemessage);
		try {
			co.save(cofile);
		} catch (IOException e) {
			Bukkit.getServer().getLogger().severe(ChatColor.RED + "Error 56 YC.");
			return;
		}
	}
	
public void deletelastlinemessage() {
	COHeadStringSetup();
	int lines;
	if (co.getConfigurationSection("Lines") != null) {
		lines = co.getConfigurationSection("Lines").getKeys(false).size();
	}else {
		lines = 0;
	}
	
	// Removes the key named after the key count, e.g. Lines.3 when three keys exist; with no keys
	// it targets Lines.0.
	co.set("Lines." + lines, null);
	
	
	try {
		co.save(cofile);
	} catch (IOException e) {
		Bukkit.getServer().getLogger().severe(ChatColor.RED + "Error 56 YC.");
		return;
	}
}
	
	public FileConfiguration getCO() {
		return this.co;
	}
	
	public void saveCO() {
		try {
			co.save(cofile);
		} catch (IOException e) {
			Bukkit.getServer().getLogger().severe(ChatColor.RED + "Error 56 YC.");
			return;
		}
	}
	
	public void reloadCO() {
		co = YamlConfiguration.loadConfiguration(cofile);
	}
	
}
