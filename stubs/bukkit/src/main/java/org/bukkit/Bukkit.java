// Stand-in for the Bukkit API, which no registry serves: only the members IServer2 calls.
package org.bukkit;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

/** Static access to the one running server. */
public final class Bukkit {
	private static Server server;

	private Bukkit() {
	}

	public static Server getServer() {
		return server;
	}

	public static void setServer(Server server) {
		// Replaces an earlier server silently; Bukkit's own setServer throws once one is set.
		Bukkit.server = server;
	}

	public static ConsoleCommandSender getConsoleSender() {
		return server.getConsoleSender();
	}

	public static Player[] getOnlinePlayers() {
		return server.getOnlinePlayers();
	}
}
