/*
 * Each test starts through ServerHarness.fresh, with an empty data folder and zeroed static line
 * counters, then types lines and compares every printed line, player tags and sounds included.
 * Together they cover the first start and a restart, the disable banner, the plugin subcommands
 * with the nodes they need, and how an info file's lines are handed out in turn.
 */
package com.pritenia.IServer2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.FileConfiguration;
import org.junit.jupiter.api.Test;

/** The jobs that the three parts do alike, through the stand-in server. */
class JobsTest
{
	static final String[] CATEGORIES = { "Server", "Web", "Channel", "Vote", "Rules", "Staff" };
	static final String[] FILES = { "Infoserver", "Infosweb", "Infoschannel", "Infosvote", "Infosrules", "Infostaff" };

	@Test
	void startWritesTheDataFolderAndASecondStartKeepsItsEdits() throws Exception
	{
		ServerHarness server = ServerHarness.fresh();
		// type() with no lines only collects what the start printed.
		assertTrue(server.type().contains("§a*§7§l > §aIServer2 has been enabled !                      *"));
		FileConfiguration config = FileConfiguration.load(ServerHarness.DATA.resolve("config.yml").toFile());
		// Must be the Boolean false, not the text "false": assertEquals compares with equals.
		assertEquals(false, config.get("debug"));
		for (String category : CATEGORIES)
		{
			// The default command is i plus the category in lower case: Web gives iweb, Staff
			// gives istaff.
			assertEquals("i" + category.toLowerCase(), config.getString("Settings." + category + ".command"));
			assertEquals("NOTE_PLING", config.getString("Settings." + category + ".sound"));
		}
		assertTrue(ServerHarness.read("Sounds.txt").lines().toList().containsAll(List.of("NOTE_PIANO", "NOTE_PLING")));
		assertTrue(ServerHarness.read("Help.txt").contains("%next%"));
		for (String file : FILES)
		{
			assertEquals("", ServerHarness.read(file + ".txt"));
		}

		// Edits made while the server runs; after a restart that keeps the folder, none of them
		// may be overwritten.
		ServerHarness.write("config.yml", ServerHarness.read("config.yml").replace("command: iweb", "command: news"));
		ServerHarness.write("Help.txt", "edited");
		ServerHarness.write("Infosweb.txt", "edited");
		server.stop();
		new ServerHarness();
		assertTrue(ServerHarness.read("config.yml").contains("command: news"));
		assertEquals("edited", ServerHarness.read("Help.txt"));
		assertEquals("edited", ServerHarness.read("Infosweb.txt"));
	}

	@Test
	void stopShowsTheRedBanner() throws Exception
	{
		assertTrue(ServerHarness.fresh().stop().contains("§c*§7§l > §cIServer2 has been disabled !                     *"));
	}

	@Test
	void infoScreenNeedsItsNodeAndTheConsoleGetsNoAnswer() throws Exception
	{
		ServerHarness server = ServerHarness.fresh();
		server.type("join alice op", "join bob", "join carol IServer.plugin.plugin");
		String version;
		try (InputStream in = IServer2.class.getResourceAsStream("/plugin.yml"))
		{
			// The leading (?s).* is greedy, so the whole text becomes the word after the last line
			// that starts with "version: ".
			version = new String(in.readAllBytes(), StandardCharsets.UTF_8).replaceAll("(?s).*\nversion: (\\S+).*", "$1");
		}
		List<String> screen = server.type("alice /is2");
		// Title, version, a third line left unchecked, then the commands line, whose label is the
		// one typed.
		assertEquals(4, screen.size());
		assertEquals(List.of("[alice] §2[§aIServer 2§2]", "[alice] §7Version: §e" + version), screen.subList(0, 2));
		assertEquals("[alice] §7Commands: §e/is2 help", screen.get(3));
		assertEquals("[carol] §7Commands: §e/iserver2 help", server.type("carol /iserver2").get(3));
		assertEquals(List.of("[bob] " + ServerHarness.NO_PERMISSION), server.type("bob /is2"));
		assertEquals(List.of(), server.type("/is2"));
	}

	@Test
	void helpListsTheSubcommands() throws Exception
	{
		ServerHarness server = ServerHarness.fresh();
		server.type("join dave IServer.plugin.help");
		// dave holds only IServer.plugin.help, and the lines name /iserver2 because that is the
		// label typed.
		assertEquals(List.of("[dave] §2[§aIServer 2 Commands§2]",
				"[dave] §e/iserver2 reload §7- reload the configuration",
				"[dave] §e/iserver2 help §7- help page of plugin"), server.type("dave /iserver2 help"));
	}

	@Test
	void reloadReadsTheEditedConfigAtOnce() throws Exception
	{
		ServerHarness server = ServerHarness.fresh();
		server.type("join alice op", "join erin IServer.plugin.reload");
		ServerHarness.write("Infosweb.txt", "web news\n");
		ServerHarness.write("config.yml", ServerHarness.read("config.yml").replace("command: iweb", "command: news"));
		// Reload plays NOTE_PIANO for the sender, not a category's NOTE_PLING.
		assertEquals(List.of("[erin] §aReloaded configuration!", "[erin] (sound NOTE_PIANO)"), server.type("erin /is2 reload"));
		// The new name works at once, and erin, who holds no info node, still gets the broadcast.
		assertEquals(List.of("[alice] web news", "[erin] web news", "[alice] (sound NOTE_PLING)"), server.type("alice /news"));
	}

	@Test
	void anotherSubcommandPointsToHelp() throws Exception
	{
		ServerHarness server = ServerHarness.fresh();
		server.type("join alice op");
		assertEquals(List.of("[alice] §cCommand not found. Type /is2 help for a list of commands."), server.type("alice /is2 what"));
	}

	@Test
	void infoCommandsRotateThroughTheirFileForEveryone() throws Exception
	{
		ServerHarness server = ServerHarness.fresh();
		server.type("join alice op", "join bob");
		List<String> first = List.of("[alice] one", "[bob] one", "[alice] (sound NOTE_PLING)");
		List<String> chained = List.of("[alice] two", "[bob] two", "[alice] three", "[bob] three", "[alice] (sound NOTE_PLING)");
		// Every case runs with the file ending in a newline and without one, and both must behave
		// alike.
		for (String ending : new String[] { "\n", "" })
		{
			// With one, two%next%, three: the first use sends one; the second sends two and, since
			// that line ends in %next%, three in the same go; the third starts again at one.
			ServerHarness.write("Infosweb.txt", "one\ntwo%next%\nthree" + ending);
			// currentlinew is static and outlives each command, so it is zeroed for each round to
			// start at the first line.
			IServer2.currentlinew = 0;
			List<List<String>> uses = new ArrayList<>();
			for (int i = 0; i < 6; i++)
			{
				uses.add(server.type("alice /iweb"));
			}
			assertEquals(List.of(first, chained, first, chained, first, chained), uses, "file ending " + ending.length());
			// a chain ends at the file's last line, even when that line ends in %next% too
			ServerHarness.write("Infosweb.txt", "one%next%\ntwo%next%" + ending);
			IServer2.currentlinew = 0;
			List<String> whole = List.of("[alice] one", "[bob] one", "[alice] two", "[bob] two", "[alice] (sound NOTE_PLING)");
			assertEquals(List.of(whole, whole), List.of(server.type("alice /iweb"), server.type("alice /iweb")), "file ending " + ending.length());
		}
		// Infostaff.txt is still empty: no text is sent, yet the sound plays.
		assertEquals(List.of("[alice] (sound NOTE_PLING)"), server.type("alice /istaff"));
	}

	@Test
	void keyNamesTypedAsCommandsAreSwallowed() throws Exception
	{
		ServerHarness server = ServerHarness.fresh();
		server.type("join alice op", "join bob");
		// None of these prints anything, not even the unknown-command line, for an op or a plain
		// player.
		assertEquals(List.of(), server.type("bob /command", "bob /sound", "alice /command", "alice /sound"));
	}
}
