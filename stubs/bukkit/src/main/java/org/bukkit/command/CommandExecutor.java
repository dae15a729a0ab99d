// Stand-in for the Bukkit API, which no registry serves: only the members IServer2 calls.
package org.bukkit.command;

public interface CommandExecutor {
	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
