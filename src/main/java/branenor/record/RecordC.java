/*
 * Holds the shared list of recording players; add and remove check membership first, so each
 * player appears at most once.
 */
package branenor.record;

import java.util.ArrayList;

import org.bukkit.entity.Player;

public class RecordC {


	public static ArrayList<Player> recording = new ArrayList<Player>();
	
	public static void addRecorder(Player p) {
		if (recording.contains(p)) {
			return;
		}
		recording.add(p);
	}
	
	public static void removeRecorder(Player p) {
		if (!recording.contains(p)) {
			return;
		}
		recording.remove(p);
	}
	
}
