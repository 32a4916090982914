package branenor.main;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each run starts the stand-in server on one plugins folder, loads the plug-in as the server
 * loads it from a jar, feeds it console lines and returns what was printed.
 */
class MainCTest {
	/**
	 * A fresh folder for each test, shared by all run calls in that test, so a message edited in
	 * one run is what the next run loads.
	 */
	@TempDir
	File plugins;

	String run(String... lines) throws Exception {
		// The stub senders print straight to System.out, so capturing it captures every chat line.
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Autoflush with UTF-8 keeps the § colour sign intact and no line is lost before
		// restoring.
		System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
		try {
			Server server = new Server();
			server.load(getClass().getClassLoader(), plugins);
			for (String line : lines) {
				server.run(line);
			}
			server.stop();
		} finally {
			// Restored in finally so a failing command cannot leave later tests writing into this
			// buffer.
			System.setOut(old);
		}
		// Decoded with the same charset it was written in, so § compares equal in the
		// expectations.
		return out.toString(StandardCharsets.UTF_8);
	}

	String yml(String name) throws Exception {
		return Files.readString(new File(plugins, "SlashRecord/" + name).toPath());
	}

	@Test
	void startCreatesPlaceholdersAndKeepsLines() throws Exception {
		run();
		// On first start each file holds a single scalar placeholder, not a numbered section.
		assertEquals("Lines: record message.\n", yml("recordmessage.yml"));
		assertEquals("Lines: stop record message.\n", yml("stoprecordmessage.yml"));
		run("slashrecord editrecordmessage addline hi");
		// The second run loads "hi " from disk, proving edits survive a restart; the console sees
		// the line with no name prefix.
		assertEquals("[CONSOLE] §aRecord message:\n[CONSOLE] hi \n", run("slashrecord showrecordmessage"));
	}

	@Test
	void recordBroadcastsAndRejects() throws Exception {
		// Broadcasts follow join order, alice then bob. Each uncoloured "/record" line is the
		// server's usage, printed because onCommand returned false after the plug-in's red
		// message. That covers bob without op, the console, and alice's extra argument "now".
		assertEquals("""
				[alice] §6alice: §frecord message.
				[bob] §6alice: §frecord message.
				[bob] §cYou don't have a permission to do that!
				[bob] /record
				[CONSOLE] §cYou can't do that as CONSOLE.
				[CONSOLE] /record
				[alice] §c/record
				[alice] /record
				""", run("join alice", "join bob", "op alice", "alice: /record", "bob: /record", "record", "alice: /record now"));
	}

	@Test
	void stopRecordBroadcastsOnlyAfterRecord() throws Exception {
		// The second /stoprecord is refused because the first one ended recording.
		assertEquals("""
				[alice] §6alice: §frecord message.
				[bob] §6alice: §frecord message.
				[alice] §6alice: §fstop record message.
				[bob] §6alice: §fstop record message.
				[alice] §cYou are not recording!
				[alice] /stoprecord
				""", run("join alice", "join bob", "op alice", "alice: /record", "alice: /stoprecord", "alice: /stoprecord"));
	}

	@Test
	void showMessagesToPlayerAndConsole() throws Exception {
		assertEquals("""
				[alice] §aRecord message:
				[alice] §6alice: §frecord message.
				[alice] §aStop record message:
				[alice] §6alice: §fstop record message.
				[CONSOLE] §aRecord message:
				[CONSOLE] record message.
				[CONSOLE] §aStop record message:
				[CONSOLE] stop record message.
				""", run("join alice", "op alice", "alice: /slashrecord showrecordmessage", "alice: /slashrecord showstoprecordmessage",
						"slashrecord showrecordmessage", "slashrecord showstoprecordmessage"));
	}

	@Test
	void editRecordMessageAddsAndDeletesLines() throws Exception {
		// \s keeps the stored trailing space, which a text block would otherwise strip.
		assertEquals("""
				[alice] §aRecord message edited:
				[alice] §6alice: §fis now recording\s
				[CONSOLE] §aRecord message edited:
				[CONSOLE] is now recording\s
				[CONSOLE] live\s
				""", run("join alice", "op alice", "alice: /slashrecord editrecordmessage addline is now recording",
						"slashrecord editrecordmessage addline live"));
		// After addline the placeholder becomes a section with quoted keys '1' and '2', which
		// getLines reads in number order.
		assertEquals("Lines:\n  '1': 'is now recording '\n  '2': 'live '\n", yml("recordmessage.yml"));
		assertEquals("""
				[alice] §aRecord message edited:
				[alice] §6alice: §fis now recording\s
				""", run("join alice", "op alice", "alice: /slashrecord editrecordmessage deletelastline"));
		assertEquals("Lines:\n  '1': 'is now recording '\n", yml("recordmessage.yml"));
	}

	@Test
	void editStopRecordMessageAddsAndDeletesLines() throws Exception {
		assertEquals("""
				[alice] §aStop record message edited:
				[alice] §6alice: §fstopped\s
				[CONSOLE] §aStop record message edited:
				[CONSOLE] stopped\s
				[CONSOLE] bye\s
				""", run("join alice", "op alice", "alice: /slashrecord editstoprecordmessage addline stopped",
						"slashrecord editstoprecordmessage addline bye"));
		assertEquals("Lines:\n  '1': 'stopped '\n  '2': 'bye '\n", yml("stoprecordmessage.yml"));
		assertEquals("""
				[alice] §aStop record message edited:
				[alice] §6alice: §fstopped\s
				""", run("join alice", "op alice", "alice: /slashrecord editstoprecordmessage deletelastline"));
		assertEquals("Lines:\n  '1': 'stopped '\n", yml("stoprecordmessage.yml"));
	}

	@Test
	void slashRecordRejections() throws Exception {
		// Every rejection ends with this uncoloured usage from the server, since onCommand
		// returned false.
		String usage = "/slashrecord showrecordmessage, showstoprecordmessage, editrecordmessage, editstoprecordmessage\n";
		// Used twice: once for a bare editrecordmessage and once for an unknown edit action.
		String edit = "[CONSOLE] §c/slashrecord editrecordmessage addline or deletelastline\n[CONSOLE] " + usage;
		// In order: bob lacks permission, then the console gives no subcommand, an unknown
		// subcommand, a bare edit, an unknown edit, and addline with no text.
		assertEquals("[bob] §cYou don't have a permission to do that!\n[bob] " + usage
				+ "[CONSOLE] §c" + usage + "[CONSOLE] " + usage + "[CONSOLE] §c" + usage + "[CONSOLE] " + usage + edit + edit
				+ "[CONSOLE] §c/slashrecord editrecordmessage addline <linemessage>\n[CONSOLE] " + usage,
				run("join bob", "bob: /slashrecord showrecordmessage", "slashrecord", "slashrecord other",
						"slashrecord editrecordmessage", "slashrecord editrecordmessage other", "slashrecord editrecordmessage addline"));
		// None of the rejected commands changed the saved placeholder.
		assertEquals("Lines: record message.\n", yml("recordmessage.yml"));
	}
}
