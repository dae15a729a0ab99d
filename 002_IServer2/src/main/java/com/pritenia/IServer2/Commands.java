/*
 * Handles the plugin's commands. For a player running is2 or iserver2 it shows plugin info, shows
 * help or reloads the configuration, each behind a permission check. The test command writes a
 * fixed greeting into the plugin config and saves it, and testspeak sends that stored value back.
 * Any ArgumentException thrown inside, such as from a permission check, has its message sent to
 * the player.
 */
package com.pritenia.IServer2;

import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class Commands implements CommandExecutor {
  Plugin plugin;

  public Commands(Plugin plugin){
    this.plugin = plugin;
  }
  @SuppressWarnings("deprecation")
	@Override
  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
    // p stays null for console senders; the is2 branch only runs when the sender is a player.
    Player p = sender instanceof Player ? (Player) sender : null;
    try{
      if(sender instanceof Player && (cmd.getName().equalsIgnoreCase("is2") || cmd.getName().equalsIgnoreCase("iserver2"))){

          if(args.length==0){
            Parser.checkPerm(p, "IServer.plugin.plugin");

    sender.sendMessage("§2[§aIServer 2§2]");
    sender.sendMessage("§7Version: §e" + plugin.getDescription().getVersion());
    sender.sendMessage("§7Developer: §eplugindev");
    sender.sendMessage("§7Commands: §e/"+ label + " help");
    return true;
  }
    if(args[0].equalsIgnoreCase("help")){
    	Parser.checkPerm(p, "IServer.plugin.help");
    	sender.sendMessage("§2[§aIServer 2 Commands§2]");
    	sender.sendMessage("§e/" + label + " reload §7- reload the configuration");
    	sender.sendMessage("§e/" + label + " help §7- help page of plugin");
    	return true;
    }
    // A reload failure is printed to the console and reported to the sender without ending the
    // command with an error.
    if(args[0].equalsIgnoreCase("reload")){
    	Parser.checkPerm(p, "IServer.plugin.reload");
		try{
		   IServer2.is2.loadConfigFile();
	       sender.sendMessage("§aReloaded configuration!");
	       if(sender instanceof Player){
               Player player = (Player)sender;
               player.playSound(player.getLocation(), Sound.NOTE_PIANO, 2, 2);
           }
		} catch(Exception ex) {
			ex.printStackTrace();
	        sender.sendMessage("§cSomething wrong while reloading configuration, look at the console!");
	      }
		return true;
  }
    // An unmatched subcommand falls through to the test checks below, which cannot match the is2
    // name.
    sender.sendMessage("§cCommand not found. Type /"+ label + " help for a list of commands.");

 }

  String InfosName = "InfosTest:";
  if(cmd.getName().equalsIgnoreCase("test")) 
  {
    // With InfosName this builds the key "Settings.InfosTest:.infostest", the same key testspeak
    // reads.
    plugin.getConfig().set("Settings." + InfosName+".infostest", "Hello my friend !");
    plugin.saveConfig();
  }
  else if(cmd.getName().equalsIgnoreCase("testspeak")) 
  {
    sender.sendMessage(plugin.getConfig().getString("Settings." + InfosName + ".infostest"));
  }
   
}catch(ArgumentException ae){
    p.sendMessage(ae.getMessage());
}
    
// Always returns true, so Bukkit never shows the command's usage text.
return true;
}
}
