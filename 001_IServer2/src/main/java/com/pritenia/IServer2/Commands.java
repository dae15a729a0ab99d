/*
 * Handles the is2/iserver2 command for players: with no arguments it shows plugin info, "help"
 * lists subcommands and "reload" reloads the configuration. Each branch calls Parser.checkPerm
 * before acting, and any ArgumentException raised inside the try is caught and its message sent to
 * the player.
 */
package com.pritenia.IServer2;

import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class Commands implements CommandExecutor
{	
	Plugin plugin;
	
	public Commands(Plugin plugin)
	{
		this.plugin = plugin;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		// Non-player senders, such as the console, get no reply at all.
		if (!(sender instanceof Player)){
			return true;
		}
		Player p = (Player)sender;
		try
		{
			if (cmd.getName().equalsIgnoreCase("is2") || cmd.getName().equalsIgnoreCase("iserver2"))
			{
				if(args.length == 0)
				{
					Parser.checkPerm(p, "IServer.plugin.plugin");
					p.sendMessage("§2[§aIServer 2§2]");
					p.sendMessage("§7Version: §e" + plugin.getDescription().getVersion());
					p.sendMessage("§7Developer: §eexampledev");
					p.sendMessage("§7Commands: §e/" + label + " help");
					return true;
				}
				if (args[0].equalsIgnoreCase("help"))
				{
					Parser.checkPerm(p, "IServer.plugin.help");
					p.sendMessage("§2[§aIServer 2 Commands§2]");
					p.sendMessage("§e/" + label + " reload §7- reload the configuration");
					p.sendMessage("§e/" + label + " help §7- help page of plugin");
					return true;
				}
				if (args[0].equalsIgnoreCase("reload"))
				{
					Parser.checkPerm(p, "IServer.plugin.reload");
					// Any failure while reloading is printed to the console and reported to the
					// player, so it never escapes this method.
					try
					{
						IServer2.is2.loadConfigFile();
						p.sendMessage("§aReloaded configuration!");
						p.playSound(p.getLocation(), Sound.NOTE_PIANO, 2.0F, 2.0F);
					}
					catch (Exception ex)
					{
						ex.printStackTrace();
						p.sendMessage("§cSomething wrong while reloading configuration, look at the console!");
					}
					return true;
				}
				// Reached only when the first argument matches none of the subcommands.
				p.sendMessage("§cCommand not found. Type /" + label + " help for a list of commands.");
			}
		}
		catch (ArgumentException ae)
		{
			p.sendMessage(ae.getMessage());
		}
		// Returning true on every path keeps Bukkit from printing the command's usage text.
		return true;	
	}
}
