// Stand-in for a Bukkit server, which no registry serves: a small console server for plug-in jars.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Run in a working folder whose plugins/ holds the plug-in jars; it enables each, then reads lines:
 * "join NAME [op] [PERMISSION ...]", "NAME /COMMAND [ARGS]", "/COMMAND [ARGS]" (the console) and "stop".
 */
public class Server {
	private final PrintStream out;
	private final ConsoleCommandSender console;
	private final PluginManager pluginManager = new PluginManager();
	private final List<Player> players = new ArrayList<Player>();
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	/** Plug-in commands by name and by alias, in lower case. */
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();

	public Server(PrintStream out) {
		this.out = out;
		this.console = new ConsoleCommandSender(out);
		Bukkit.setServer(this);
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			server.enable(jar);
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			try {
				server.handle(line);
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
		server.stop();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public Player[] getOnlinePlayers() {
		return players.toArray(new Player[0]);
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	/** Loads the plug-in of a jar or classes folder, registers the commands of its plugin.yml and enables it. */
	public void enable(File source) throws Exception {
		JavaPlugin plugin = JavaPlugin.load(source);
		for (Map.Entry<String, Map<String, Object>> declared : plugin.getDescription().getCommands().entrySet()) {
			PluginCommand command = new PluginCommand(declared.getKey());
			commands.put(declared.getKey().toLowerCase(), command);
			Object aliases = declared.getValue() == null ? null : declared.getValue().get("aliases");
			// Only a list of aliases is read; Bukkit also takes a single alias written as plain
			// text.
			for (Object alias : aliases instanceof List ? (List<?>) aliases : new ArrayList<Object>()) {
				commands.put(alias.toString().toLowerCase(), command);
			}
		}
		plugins.add(plugin);
		plugin.onEnable();
	}

	public void stop() {
		for (JavaPlugin plugin : plugins) {
			plugin.onDisable();
		}
	}

	/** One line of the console's input, but "stop". */
	public void handle(String line) {
		String[] words = line.trim().split(" +");
		if (words[0].isEmpty()) {
			return;
		}
		if (words[0].equals("join") && words.length > 1) {
			boolean op = words.length > 2 && words[2].equals("op");
			players.add(new Player(words[1], op, Arrays.asList(words).subList(op ? 3 : 2, words.length), out));
		} else if (words[0].startsWith("/")) {
			dispatch(console, line.trim().substring(1));
		} else {
			Player player = find(words[0]);
			String message = line.trim().substring(words[0].length()).trim();
			if (player == null || !message.startsWith("/")) {
				out.println("Type join NAME [op] [PERMISSION ...], NAME /COMMAND, /COMMAND or stop; NAME must have joined.");
				return;
			}
			PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, message);
			pluginManager.callEvent(event);
			if (!event.isCancelled()) {
				dispatch(player, message.substring(1));
			}
		}
	}

	private Player find(String name) {
		for (Player player : players) {
			if (player.getName().equals(name)) {
				return player;
			}
		}
		return null;
	}

	/** Runs the plug-in command that the first word names, the word typed being the label. */
	private void dispatch(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" +");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null || command.getExecutor() == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return;
		}
		// The executor's result is dropped; Bukkit sends the command's usage text back when it is
		// false and a usage is set.
		command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
	}
}
