// Stand-in for the Bukkit API, which no registry serves: only the members IServer2 calls.
package org.bukkit.command;

/**
 * No getName or hasPermission here, though Bukkit's CommandSender has both.
 */
public interface CommandSender {
	void sendMessage(String message);
}
