/*
 * Bukkit plugin that lets players fire a configurable slash command to send the next line of one
 * of six text files to every online player. onEnable loads config.yml and fills in missing parts,
 * registers the listener and the command executors, and creates any missing text file in the data
 * folder. Each of six command-preprocess handlers reads one Settings.<Category> section. On a
 * matching command from a permitted player or operator, it calls a run method, plays the
 * configured sound to that player and cancels the event. Each run method passes a fixed path to a
 * static broadcast method, which keeps its place in its own static line counter, so successive
 * commands step through the file and wrap back to the start.
 */
package com.pritenia.IServer2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class IServer2
  extends JavaPlugin
  implements Listener
{
	/**
	 * Static handle to the plugin instance, assigned at the start of onEnable; it stays null until
	 * then.
	 */
	public static IServer2 is2;
	ConsoleCommandSender console = Bukkit.getConsoleSender();
	
	/**
	 * Zero-based index of the next line of Infoserver.txt, read and advanced by broadcastMessage;
	 * being static, it persists between commands and is shared by every caller.
	 */
	public static int currentlines = 0;
	
	/**
	 * The other cursors work the same way: currentlinew with broadcastMessage1 and Infosweb.txt,
	 * currentliner with broadcastMessage4 and Infosrules.txt, currentlinev with broadcastMessage3
	 * and Infosvote.txt, currentlinest with broadcastMessage5 and Infostaff.txt, and currentlinech
	 * with broadcastMessage2 and Infoschannel.txt.
	 */
	public static int currentlinew = 0;
	public static int currentliner = 0;
	public static int currentlinev = 0;
	public static int currentlinest = 0;
	public static int currentlinech = 0;
	
	@Override
	public void onDisable() {
		console.sendMessage(ChatColor.RED+"******************************************************");
		console.sendMessage(ChatColor.RED+"*----------------------ISERVER2----------------------*");
		console.sendMessage(ChatColor.RED+"*" + ChatColor.GRAY + ChatColor.BOLD+" > " +ChatColor.RED+"IServer2 has been disabled !                     *");
		console.sendMessage(ChatColor.RED+"*----------------------------------------------------*");
		console.sendMessage(ChatColor.RED+"******************************************************");
	}
	
	@Override
	public void onEnable() {
		is2 = this;
		console.sendMessage(ChatColor.GREEN+"******************************************************");
		console.sendMessage(ChatColor.GREEN+"*----------------------ISERVER2----------------------*");
		console.sendMessage(ChatColor.GREEN+"*" + ChatColor.GRAY + ChatColor.BOLD+" > " +ChatColor.GREEN+"IServer2 has been enabled !                      *");
		console.sendMessage(ChatColor.GREEN+"*----------------------------------------------------*");
		console.sendMessage(ChatColor.GREEN+"******************************************************");
		
		// Config is loaded first: the file blocks below read its debug flag, and the event
		// handlers rely on the Settings defaults it fills in.
		loadConfigFile();
		Utils.copySounds(this);
		Utils.copyHelp(this);
		// Registers this class's six preprocess handlers; from here on every player command passes
		// through each of them.
		getServer().getPluginManager().registerEvents(this, this);
		// getCommand returns null for a name not declared in the plugin descriptor, so all three
		// names must be declared there; each gets its own Commands instance.
		this.getCommand("is2").setExecutor(new Commands(this));
		this.getCommand("test").setExecutor(new Commands(this));
		this.getCommand("testspeak").setExecutor(new Commands(this));
	
	
		// Each of the six blocks creates an empty file only when it is missing. createNewFile does
		// not create parent directories, but the data folder exists once saveDefaultConfig in
		// loadConfigFile has run. A failure is reported and enabling goes on; the stack trace is
		// printed only when the debug setting is true.
		File msgFile =new File(this.getDataFolder()+File.separator+ "Infoserver.txt");
		if(!msgFile.exists()){
			try {
				msgFile.createNewFile();
		}catch (Exception e){
			console.sendMessage(ChatColor.GREEN + "[IServer]" + ChatColor.RED+ "Le fichier messages.txt n'a pas pu etre cree !");

	
				if (getConfig().getBoolean("debug")) {e.printStackTrace();}}}
		
		File msgFile1 =new File(this.getDataFolder()+File.separator+ "Infosweb.txt");
		if(!msgFile1.exists()){
			try {
				msgFile1.createNewFile();
		}catch (Exception e){
			console.sendMessage(ChatColor.GREEN + "[IServer]" + ChatColor.RED+ "Le fichier messages.txt n'a pas pu etre cree !");

	
				if (getConfig().getBoolean("debug")) {e.printStackTrace();}}}
		
		File msgFile2 =new File(this.getDataFolder()+File.separator+ "Infoschannel.txt");
		if(!msgFile2.exists()){
			try {
				msgFile2.createNewFile();
		}catch (Exception e){
			console.sendMessage(ChatColor.GREEN + "[IServer]" + ChatColor.RED+ "Le fichier messages.txt n'a pas pu etre cree !");

	
				if (getConfig().getBoolean("debug")) {e.printStackTrace();}}}
		
		File msgFile3 =new File(this.getDataFolder()+File.separator+ "Infosvote.txt");
		if(!msgFile3.exists()){
			try {
				msgFile3.createNewFile();
		}catch (Exception e){
			console.sendMessage(ChatColor.GREEN + "[IServer]" + ChatColor.RED+ "Le fichier messages.txt n'a pas pu etre cree !");

	
				if (getConfig().getBoolean("debug")) {e.printStackTrace();}}}
		
		File msgFile4 =new File(this.getDataFolder()+File.separator+ "Infosrules.txt");
		if(!msgFile4.exists()){
			try {
				msgFile4.createNewFile();
		}catch (Exception e){
			console.sendMessage(ChatColor.GREEN + "[IServer]" + ChatColor.RED+ "Le fichier messages.txt n'a pas pu etre cree !");

	
				if (getConfig().getBoolean("debug")) {e.printStackTrace();}}}
		
		// This is the last file created here; a file that could not be created has length 0, so
		// its run method sends nothing.
		File msgFile5 =new File(this.getDataFolder()+File.separator+ "Infostaff.txt");
		if(!msgFile5.exists()){
			try {
				msgFile5.createNewFile();
		}catch (Exception e){
			console.sendMessage(ChatColor.GREEN + "[IServer]" + ChatColor.RED+ "Le fichier messages.txt n'a pas pu etre cree !");

	
				if (getConfig().getBoolean("debug")) {e.printStackTrace();}}}

		
	}
	
	/**
	 * Per-instance paths of the six files in the data folder; the run methods use them only to
	 * test for emptiness. File.length returns 0 for both an empty and a missing file, so either
	 * case skips the broadcast.
	 */
	File msgFile = new File(this.getDataFolder()+File.separator+ "Infoserver.txt");
	File msgFile1 = new File(this.getDataFolder()+File.separator+ "Infosweb.txt");
	File msgFile2 = new File(this.getDataFolder()+File.separator+ "Infoschannel.txt");
	File msgFile3 = new File(this.getDataFolder()+File.separator+ "Infosvote.txt");
	File msgFile4 = new File(this.getDataFolder()+File.separator+ "Infosrules.txt");
	File msgFile5 = new File(this.getDataFolder()+File.separator+ "Infostaff.txt");
	

	/**
	 * Any failure while broadcasting, I/O errors included, is reported on the console with its
	 * cause.
	 */
	public void run() {
		// The read uses a path relative to the server's working directory, not msgFile, so the
		// check and the read name the same file only while the data folder is plugins/IServer2
		// under that directory.
		if (msgFile.length() != 0) {
			try {broadcastMessage("plugins/IServer2/Infoserver.txt");}
			catch (Exception e) {
					console.sendMessage("[Config] Le message n'a pas pu etre dit : " + e);}}}
	
	/**
	 * Web category: msgFile1 guards broadcastMessage1, which advances currentlinew; the same
	 * console report covers its failures.
	 */
	public void run1() {
		if (msgFile1.length() != 0) {
			try {broadcastMessage1("plugins/IServer2/Infosweb.txt");}
			catch(Exception e){
					console.sendMessage("[Config] Le message n'a pas pu etre dit : " + e);}}}
	
	/**
	 * Channel category: msgFile2 guards broadcastMessage2, which advances currentlinech.
	 */
	public void run2() {
		if (msgFile2.length() != 0) {
			try {broadcastMessage2("plugins/IServer2/Infoschannel.txt");}
			catch (Exception e) {
					console.sendMessage("[Config] Le message n'a pas pu etre dit : " + e);}}}
	
	
	/**
	 * Vote category: msgFile3 guards broadcastMessage3, which advances currentlinev.
	 */
	public void run3() {
		if (msgFile3.length() != 0) {
			try {broadcastMessage3("plugins/IServer2/Infosvote.txt");}catch(Exception e){
				console.sendMessage("[Config] Le message n'a pas pu etre dit : " + e);}}}
	
	/**
	 * Rules category: msgFile4 guards broadcastMessage4, which advances currentliner.
	 */
	public void run4() {
		if (msgFile4.length() != 0) {
			try {broadcastMessage4("plugins/IServer2/Infosrules.txt");}catch(Exception e){
				console.sendMessage("[Config] Le message n'a pas pu etre dit : " + e);}}}
	
	/**
	 * Staff category: msgFile5 guards broadcastMessage5, which advances currentlinest.
	 */
	public void run5() {
		if (msgFile5.length() != 0) {
			try {broadcastMessage5("plugins/IServer2/Infostaff.txt");}
			catch (Exception e) {
					console.sendMessage("[Config] Le message n'a pas pu etre dit : " + e);}}}
	

	
	/**
	 * Sends one line of the file to every online player and advances the shared cursor; if the
	 * cursor is past the end, it goes back to 0 and the first line is sent.
	 */
	public static void broadcastMessage(String filename) throws IOException {
		// The file is reopened on every call and currentlines lines are skipped, so edits take
		// effect on the next command; the reader decodes with the platform default charset.
		FileInputStream fs = new FileInputStream(filename);
		BufferedReader br = new BufferedReader(new InputStreamReader(fs));
		for (int i = 0; i < currentlines; i++) {
			br.readLine();
		}
		String message = br.readLine();
		// The line after the message is read only to decide whether a %next% chain may go on.
		String following = br.readLine();
		br.close();
		if (message != null)
		{
			// A line ending in %next% is sent together with the line after it
			if (message.endsWith("%next%"))
			{
				// Removes the six characters of the %next% marker, so "Welcome%next%" is sent as
				// "Welcome".
				String message1 = message.substring(0, message.length() - 6);
				for (Player player : Bukkit.getOnlinePlayers()) 
				{
					player.sendMessage(message1);
				}        
				// While skipping to the end, LineNumberReader counts line terminators; that count
				// becomes the wrap limit for the cursor.
				LineNumberReader lnr = new LineNumberReader(new FileReader(new File(filename)));
				lnr.skip(Long.MAX_VALUE);
				int lastline = lnr.getLineNumber();        
				lnr.close();
				// Wraps to line 0 when currentlines equals the count LineNumberReader reports, so
				// a 3-line file with a trailing newline (count 3) sends indices 0, 1, 2 and then
				// 3; index 3 reads null, so that call restarts at 0 and sends the first line.
				if (currentlines == lastline) {
					currentlines =0;        
				}
				else {
					currentlines ++;
				}
				
				// Chains into the next line in the same call, so a run of %next% lines all go out
				// at once; the chain ends at the file's last line, even one ending in %next%.
				if (following != null) broadcastMessage("plugins/IServer2/Infoserver.txt");
			}
			else {
				// A line without the marker is sent as read; a blank line comes back from readLine
				// as an empty string and is sent as an empty message.
				for (Player player : Bukkit.getOnlinePlayers()){
					player.sendMessage(message);
				}        
				LineNumberReader lnr = new LineNumberReader(new FileReader(new File(filename)));
				lnr.skip(Long.MAX_VALUE);
				int lastline = lnr.getLineNumber();        
				lnr.close();
				if (currentlines == lastline) {
					currentlines = 0;            
				}
				else {
					currentlines ++;
				}
			}
		}
		else if (currentlines != 0) {
			// This recursion happens at most once: at cursor 0 a null read matches neither branch,
			// so an empty file sends nothing and the cursor stays at 0.
			currentlines = 0;
			broadcastMessage(filename);
		}
	}
	
	/**
	 * Web file stepper, keeping its place in currentlinew with the same algorithm as
	 * broadcastMessage.
	 */
	public static void broadcastMessage1(String filename) throws IOException {
		FileInputStream fs = new FileInputStream(filename);
		BufferedReader br = new BufferedReader(new InputStreamReader(fs));
		for (int i = 0; i < currentlinew; i++) {
			br.readLine();
		}
		String message = br.readLine();
		String following = br.readLine();
		br.close();
		if (message != null)
		{
			if (message.endsWith("%next%"))
			{
				String message1 = message.substring(0, message.length() - 6);
				for (Player player : Bukkit.getOnlinePlayers()) 
				{
					player.sendMessage(message1);
				}        
				LineNumberReader lnr = new LineNumberReader(new FileReader(new File(filename)));
				lnr.skip(Long.MAX_VALUE);
				int lastline = lnr.getLineNumber();        
				lnr.close();
				if (currentlinew == lastline) {
					currentlinew =0;        
				}
				else {
					currentlinew ++;
				}
				
				// With the lines "A%next%", "B" and "C" and a trailing newline, a command at
				// cursor 0 sends A, moves to 1 and recurses to send B, which leaves the cursor at
				// 2; the next command sends only C.
				if (following != null) broadcastMessage1("plugins/IServer2/Infosweb.txt");
			}
			else {
				for (Player player : Bukkit.getOnlinePlayers()){
					player.sendMessage(message);
				}        
				LineNumberReader lnr = new LineNumberReader(new FileReader(new File(filename)));
				lnr.skip(Long.MAX_VALUE);
				int lastline = lnr.getLineNumber();        
				lnr.close();
				if (currentlinew == lastline) {
					currentlinew = 0;            
				}
				else {
					currentlinew ++;
				}
			}
		}
		else if (currentlinew != 0) {
			currentlinew = 0;
			broadcastMessage1(filename);
		}
	}
	

	/**
	 * Rules file stepper, keeping its place in currentliner.
	 */
	public static void broadcastMessage4(String filename) throws IOException {
		FileInputStream fs = new FileInputStream(filename);
		BufferedReader br = new BufferedReader(new InputStreamReader(fs));
		for (int i = 0; i < currentliner; i++) {
			br.readLine();
		}
		String message = br.readLine();
		// following is non-null whenever another line exists, even a blank one, so a %next% line
		// followed by a blank line chains into sending that empty line.
		String following = br.readLine();
		br.close();
		if (message != null)
		{
			if (message.endsWith("%next%"))
			{
				String message1 = message.substring(0, message.length() - 6);
				for (Player player : Bukkit.getOnlinePlayers()) 
				{
					player.sendMessage(message1);
				}        
				LineNumberReader lnr = new LineNumberReader(new FileReader(new File(filename)));
				lnr.skip(Long.MAX_VALUE);
				int lastline = lnr.getLineNumber();        
				lnr.close();
				// A file holding one line "rule" with a trailing newline counts 1. The call at
				// cursor 0 sends the line and moves to 1; the next call reads null there, resets
				// and sends the line again.
				if (currentliner == lastline) {
					currentliner =0;        
				}
				else {
					currentliner ++;
				}
				
				if (following != null) broadcastMessage4("plugins/IServer2/Infosrules.txt");
			}
			else {
				for (Player player : Bukkit.getOnlinePlayers()){
					player.sendMessage(message);
				}        
				LineNumberReader lnr = new LineNumberReader(new FileReader(new File(filename)));
				lnr.skip(Long.MAX_VALUE);
				int lastline = lnr.getLineNumber();        
				lnr.close();
				if (currentliner == lastline) {
					currentliner = 0;            
				}
				else {
					currentliner ++;
				}
			}
		}
		else if (currentliner != 0) {
			currentliner = 0;
			broadcastMessage4(filename);
		}
	}
	
	/**
	 * Vote file stepper, keeping its place in currentlinev.
	 */
	public static void broadcastMessage3(String filename) throws IOException {
		FileInputStream fs = new FileInputStream(filename);
		BufferedReader br = new BufferedReader(new InputStreamReader(fs));
		for (int i = 0; i < currentlinev; i++) {
			br.readLine();
		}
		String message = br.readLine();
		String following = br.readLine();
		br.close();
		if (message != null)
		{
			if (message.endsWith("%next%"))
			{
				// endsWith is case-sensitive, so a line ending in %NEXT% is sent with that text
				// included and does not chain.
				String message1 = message.substring(0, message.length() - 6);
				for (Player player : Bukkit.getOnlinePlayers()) 
				{
					player.sendMessage(message1);
				}        
				LineNumberReader lnr = new LineNumberReader(new FileReader(new File(filename)));
				lnr.skip(Long.MAX_VALUE);
				int lastline = lnr.getLineNumber();        
				lnr.close();
				if (currentlinev == lastline) {
					currentlinev =0;        
				}
				else {
					currentlinev ++;
				}
				
				if (following != null) broadcastMessage3("plugins/IServer2/Infosvote.txt");
			}
			else {
				for (Player player : Bukkit.getOnlinePlayers()){
					player.sendMessage(message);
				}        
				// The line count is taken again on every call, so lines appended between commands
				// are reached without any reload.
				LineNumberReader lnr = new LineNumberReader(new FileReader(new File(filename)));
				lnr.skip(Long.MAX_VALUE);
				int lastline = lnr.getLineNumber();        
				lnr.close();
				if (currentlinev == lastline) {
					currentlinev = 0;            
				}
				else {
					currentlinev ++;
				}
			}
		}
		else if (currentlinev != 0) {
			currentlinev = 0;
			broadcastMessage3(filename);
		}
	}
	
	/**
	 * Channel file stepper, keeping its place in currentlinech.
	 */
	public static void broadcastMessage2(String filename) throws IOException {
		FileInputStream fs = new FileInputStream(filename);
		BufferedReader br = new BufferedReader(new InputStreamReader(fs));
		// Skipping past the end only makes readLine return null, which leads to the restart branch
		// below.
		for (int i = 0; i < currentlinech; i++) {
			br.readLine();
		}
		String message = br.readLine();
		String following = br.readLine();
		br.close();
		if (message != null)
		{
			if (message.endsWith("%next%"))
			{
				String message1 = message.substring(0, message.length() - 6);
				for (Player player : Bukkit.getOnlinePlayers()) 
				{
					player.sendMessage(message1);
				}        
				LineNumberReader lnr = new LineNumberReader(new FileReader(new File(filename)));
				lnr.skip(Long.MAX_VALUE);
				int lastline = lnr.getLineNumber();        
				lnr.close();
				if (currentlinech == lastline) {
					currentlinech =0;        
				}
				else {
					currentlinech ++;
				}
				
				// Each chained call reopens the file twice, once to read and once to count, so
				// every line sent in a chain costs two full reads.
				if (following != null) broadcastMessage2("plugins/IServer2/Infoschannel.txt");
			}
			else {
				for (Player player : Bukkit.getOnlinePlayers()){
					player.sendMessage(message);
				}        
				LineNumberReader lnr = new LineNumberReader(new FileReader(new File(filename)));
				lnr.skip(Long.MAX_VALUE);
				int lastline = lnr.getLineNumber();        
				lnr.close();
				if (currentlinech == lastline) {
					currentlinech = 0;            
				}
				else {
					currentlinech ++;
				}
			}
		}
		else if (currentlinech != 0) {
			currentlinech = 0;
			broadcastMessage2(filename);
		}
	}
	
	/**
	 * Staff file stepper, keeping its place in currentlinest.
	 */
	public static void broadcastMessage5(String filename) throws IOException {
		FileInputStream fs = new FileInputStream(filename);
		BufferedReader br = new BufferedReader(new InputStreamReader(fs));
		for (int i = 0; i < currentlinest; i++) {
			br.readLine();
		}
		String message = br.readLine();
		String following = br.readLine();
		br.close();
		if (message != null)
		{
			if (message.endsWith("%next%"))
			{
				String message1 = message.substring(0, message.length() - 6);
				for (Player player : Bukkit.getOnlinePlayers()) 
				{
					player.sendMessage(message1);
				}        
				LineNumberReader lnr = new LineNumberReader(new FileReader(new File(filename)));
				lnr.skip(Long.MAX_VALUE);
				int lastline = lnr.getLineNumber();        
				lnr.close();
				// Equality resets the cursor to 0 and anything else adds 1, so in normal stepping
				// the cursor never goes past lastline; only a file shortened between calls leaves
				// it beyond the end.
				if (currentlinest == lastline) {
					currentlinest =0;        
				}
				else {
					currentlinest ++;
				}
				
				if (following != null) broadcastMessage5("plugins/IServer2/Infostaff.txt");
			}
			else {
				for (Player player : Bukkit.getOnlinePlayers()){
					player.sendMessage(message);
				}        
				LineNumberReader lnr = new LineNumberReader(new FileReader(new File(filename)));
				lnr.skip(Long.MAX_VALUE);
				int lastline = lnr.getLineNumber();        
				lnr.close();
				if (currentlinest == lastline) {
					currentlinest = 0;            
				}
				else {
					currentlinest ++;
				}
			}
		}
		else if (currentlinest != 0) {
			// The same single restart as the other steppers.
			currentlinest = 0;
			broadcastMessage5(filename);
		}
	}

	
	
	/**
	 * Writes the bundled config.yml when none exists and rereads it from disk, then adds a missing
	 * Settings or Chat section. The two sections are checked separately, and each is saved as soon
	 * as it is added.
	 */
	public void loadConfigFile() {
		saveDefaultConfig();
		reloadConfig();	
		if (getConfig().getConfigurationSection("Settings") == null) {
			getConfig().createSection("Settings");
			// Each category gets a command name, matched case-insensitively after a slash, and a
			// sound name, looked up in the Sound enum after upper-casing; NOTE_PLING has to exist
			// in the running server's Sound enum.
			getConfig().set("Settings.Server.command", "iserver");
			getConfig().set("Settings.Web.command", "iweb");
			getConfig().set("Settings.Channel.command", "ichannel");
			getConfig().set("Settings.Vote.command", "ivote");
			getConfig().set("Settings.Rules.command", "irules");
			getConfig().set("Settings.Staff.command", "istaff");
			getConfig().set("Settings.Server.sound", "NOTE_PLING");
			getConfig().set("Settings.Web.sound", "NOTE_PLING");
			getConfig().set("Settings.Channel.sound", "NOTE_PLING");
			getConfig().set("Settings.Vote.sound", "NOTE_PLING");
			getConfig().set("Settings.Rules.sound", "NOTE_PLING");
			getConfig().set("Settings.Staff.sound", "NOTE_PLING");
			saveConfig();
		}
		if (getConfig().getConfigurationSection("Chat") == null) {
			getConfig().createSection("Chat");
			getConfig().set("Chat.Prefix", "&2[&aIServer 2&2]&r ");
			saveConfig();
		}
	}
	
	/**
	 * HIGHEST runs after lower priorities, and ignoreCancelled skips this handler once any earlier
	 * one has cancelled the command, another of these six included; so if two categories share a
	 * command name, only one of them fires.
	 */
	@EventHandler(priority=EventPriority.HIGHEST, ignoreCancelled=true)
	public void onPreprocess(PlayerCommandPreprocessEvent e) {
		// A missing section leaves the category without a command.
		ConfigurationSection s = getConfig().getConfigurationSection("Settings.Server");
		if (s == null) return;
		Player p = e.getPlayer();
		// Walks every key of Settings.Server but the sound, comparing its value as a command name.
		for(String command : s.getKeys(false)) {
			if (command.equals("sound")) continue;
			String cs = getConfig().getString("Settings.Server." + command);
			// The whole message is matched, so "/iserver" and "/ISERVER" trigger the broadcast but
			// "/iserver now" does not; operators pass even without the permission.
			if ((e.getPlayer().hasPermission("IServer.infoserver") || e.getPlayer().isOp()) && e.getMessage().equalsIgnoreCase("/"+cs)) {
				this.run();
				// A name that is not a Sound constant makes valueOf throw after the broadcast has
				// gone out, so this handler then leaves the event uncancelled; a missing sound key
				// also throws, on toUpperCase of null.
				p.playSound(p.getLocation(), Sound.valueOf(getConfig().getString("Settings.Server.sound").toUpperCase()), 1F, 1F);
				e.setCancelled(true);
			}
		}
		// Also cancels a message that equals one of the section's key names once every slash is
		// removed, compared case-sensitively; this check runs for every player, permitted or not.
		if(s.getKeys(false).contains(e.getMessage().replace("/", ""))) {
			e.setCancelled(true);
		}
	}
	public boolean NoPermission(CommandSender sender, Command command, String label, String[] args) {
		return false;
		}
	
	
	/**
	 * Web category: the same matching as onPreprocess, on Settings.Web with the IServer.infosweb
	 * permission, calling run1.
	 */
	@EventHandler(priority=EventPriority.HIGHEST, ignoreCancelled=true)
	public void onPreprocess1(PlayerCommandPreprocessEvent e1) {
		ConfigurationSection s = getConfig().getConfigurationSection("Settings.Web");
		if (s == null) return;
		Player p = e1.getPlayer();
		for(String command : s.getKeys(false)) {
			// Any key other than sound counts as a command name, so adding "alias: web" to
			// Settings.Web would make /web trigger as well.
			if (command.equals("sound")) continue;
			String cs = getConfig().getString("Settings.Web." + command);
			if ((e1.getPlayer().hasPermission("IServer.infosweb") || e1.getPlayer().isOp()) && e1.getMessage().equalsIgnoreCase("/"+cs)) {
				this.run1();
				p.playSound(p.getLocation(), Sound.valueOf(getConfig().getString("Settings.Web.sound").toUpperCase()), 1F, 1F);
				e1.setCancelled(true);
			}
		}
		if(s.getKeys(false).contains(e1.getMessage().replace("/", ""))) {
			e1.setCancelled(true);
		}
	}
	
	/**
	 * Channel category: Settings.Channel with the IServer.infoschannel permission, calling run2.
	 */
	@EventHandler(priority=EventPriority.HIGHEST, ignoreCancelled=true)
	public void onPreprocess2(PlayerCommandPreprocessEvent e2) {
		ConfigurationSection s = getConfig().getConfigurationSection("Settings.Channel");
		if (s == null) return;
		Player p = e2.getPlayer();
		for(String command : s.getKeys(false)) {
			if (command.equals("sound")) continue;
			String cs = getConfig().getString("Settings.Channel." + command);
			if ((e2.getPlayer().hasPermission("IServer.infoschannel") || e2.getPlayer().isOp()) && e2.getMessage().equalsIgnoreCase("/"+cs)) {
				this.run2();
				p.playSound(p.getLocation(), Sound.valueOf(getConfig().getString("Settings.Channel.sound").toUpperCase()), 1F, 1F);
				// Cancelling keeps the server from dispatching the command any further.
				e2.setCancelled(true);
			}
		}
		if(s.getKeys(false).contains(e2.getMessage().replace("/", ""))) {
			e2.setCancelled(true);
		}
	}
	
	/**
	 * Vote category: Settings.Vote with the IServer.infosvote permission, calling run3.
	 */
	@EventHandler(priority=EventPriority.HIGHEST, ignoreCancelled=true)
	public void onPreprocess3(PlayerCommandPreprocessEvent e3) {
		ConfigurationSection s = getConfig().getConfigurationSection("Settings.Vote");
		if (s == null) return;
		Player p = e3.getPlayer();
		for(String command : s.getKeys(false)) {
			if (command.equals("sound")) continue;
			String cs = getConfig().getString("Settings.Vote." + command);
			if ((e3.getPlayer().hasPermission("IServer.infosvote") || e3.getPlayer().isOp()) && e3.getMessage().equalsIgnoreCase("/"+cs)) {
				// run3 catches its own exceptions, so the sound still plays and the event is still
				// cancelled when the file could not be read.
				this.run3();
				p.playSound(p.getLocation(), Sound.valueOf(getConfig().getString("Settings.Vote.sound").toUpperCase()), 1F, 1F);
				e3.setCancelled(true);
			}
		}
		if(s.getKeys(false).contains(e3.getMessage().replace("/", ""))) {
			e3.setCancelled(true);
		}
	}
	
	/**
	 * Rules category: Settings.Rules with the IServer.infosrules permission, calling run4.
	 */
	@EventHandler(priority=EventPriority.HIGHEST, ignoreCancelled=true)
	public void onPreprocess4(PlayerCommandPreprocessEvent e4) {
		ConfigurationSection s = getConfig().getConfigurationSection("Settings.Rules");
		if (s == null) return;
		Player p = e4.getPlayer();
		for(String command : s.getKeys(false)) {
			if (command.equals("sound")) continue;
			String cs = getConfig().getString("Settings.Rules." + command);
			if ((p.hasPermission("IServer.infosrules") || p.isOp()) && e4.getMessage().equalsIgnoreCase("/"+cs)) {
				this.run4();
				// The sound is played to the sender alone, while the text goes to every online
				// player.
				p.playSound(p.getLocation(), Sound.valueOf(getConfig().getString("Settings.Rules.sound").toUpperCase()), 1F, 1F);
				e4.setCancelled(true);
			}
		}
		if(s.getKeys(false).contains(e4.getMessage().replace("/", ""))) {
			e4.setCancelled(true);
		}
	}
	
	/**
	 * Staff category: Settings.Staff with the IServer.infostaff permission, calling run5.
	 */
	@EventHandler(priority=EventPriority.HIGHEST, ignoreCancelled=true)
	public void onPreprocess5(PlayerCommandPreprocessEvent e5) throws ArgumentException {
		ConfigurationSection s = getConfig().getConfigurationSection("Settings.Staff");
		if (s == null) return;
		Player p = e5.getPlayer();
		for(String command : s.getKeys(false)) {
			if (command.equals("sound")) continue;
			String cs = getConfig().getString("Settings.Staff." + command);
			if ((e5.getPlayer().hasPermission("IServer.infostaff") || e5.getPlayer().isOp()) && e5.getMessage().equalsIgnoreCase("/"+cs)) {
				this.run5();
				p.playSound(p.getLocation(), Sound.valueOf(getConfig().getString("Settings.Staff.sound").toUpperCase()), 1F, 1F);
				e5.setCancelled(true);
			}
		}
		if(s.getKeys(false).contains(e5.getMessage().replace("/", ""))) {
			e5.setCancelled(true);
		}
	}
	
	
}
