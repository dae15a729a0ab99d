/*
 * A Bukkit plugin that sends lines from six text files in its data folder (server, web, channel,
 * vote, rules and staff) to every online player when a player types the command configured for
 * that file. Each file has its own handler for the command preprocess event and its own broadcast
 * method. Each handler matches the typed text against the configured command and checks permission
 * or operator status. On a match it calls a run method, which sends the file's next line through a
 * broadcast method and plays the configured sound. A static counter per file remembers which line
 * comes next, so repeated commands cycle through the file. onEnable must run first: it stores the
 * instance, loads the configuration, registers the handlers and creates the six files.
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

/**
 * The plugin is its own listener, so all six handlers below live on this one instance.
 */
public class IServer2 extends JavaPlugin implements Listener{
	/**
	 * Set in onEnable and null before it.
	 */
	public static IServer2 is2;
	/**
	 * Taken once when the plugin object is constructed and used for all console output below.
	 */
	ConsoleCommandSender console = Bukkit.getConsoleSender();
	/**
	 * Each counter is the zero-based index of the next line to send from one file: currentlines
	 * for Infoserver.txt, currentlinew for Infosweb.txt, currentlinech for Infoschannel.txt,
	 * currentlinev for Infosvote.txt, currentliner for Infosrules.txt and currentlinest for
	 * Infostaff.txt. Being static they start at 0, keep their value across calls, and nothing here
	 * resets them on disable.
	 */
	public static int currentlines;
	public static int currentlinew;
	public static int currentliner;
	public static int currentlinev;
	public static int currentlinest;
	public static int currentlinech;
	
	@Override
	public void onDisable()
	{
		console.sendMessage(ChatColor.RED + "******************************************************");
		console.sendMessage(ChatColor.RED + "*----------------------ISERVER2----------------------*");
		console.sendMessage(ChatColor.RED + "*" + ChatColor.GRAY + ChatColor.BOLD + " > " + ChatColor.RED + "IServer2 has been disabled !                     *");
		console.sendMessage(ChatColor.RED + "*----------------------------------------------------*");
		console.sendMessage(ChatColor.RED + "******************************************************");
		
	}
	
	@Override
	public void onEnable() {
		// Assigned before any other step, so the static reference is set even if a later step
		// throws.
		IServer2.is2 = this;
		
		console.sendMessage(ChatColor.GREEN + "******************************************************");
		console.sendMessage(ChatColor.GREEN + "*----------------------ISERVER2----------------------*");
		console.sendMessage(ChatColor.GREEN + "*" + ChatColor.GRAY + ChatColor.BOLD + " > " + ChatColor.GREEN + "IServer2 has been enabled !                      *");
		console.sendMessage(ChatColor.GREEN + "*----------------------------------------------------*");
		console.sendMessage(ChatColor.GREEN + "******************************************************");
		
		// Runs before the text files are created; writing config.yml makes sure the data folder
		// exists, and createNewFile below cannot create a file in a missing folder.
		this.loadConfigFile();
		Utils.copySounds(this);
		Utils.copyHelp(this);
		
		// Registers all six preprocess handlers at once, since they are methods of this class.
		this.getServer().getPluginManager().registerEvents(this, this);
		// getCommand returns null when is2 is not declared in the plugin description, and that
		// would throw here.
		this.getCommand("is2").setExecutor(new Commands( this ));
		

		// A new file is empty, and run skips empty files, so nothing is broadcast until lines are
		// added. A failure only logs to the console and enabling goes on; the stack trace is
		// printed only when the debug option is true.
		File msgFile = new File(this.getDataFolder() + File.separator + "Infoserver.txt");
		if (!msgFile.exists()) {
			try {
				msgFile.createNewFile();
			} catch (Exception e) {
				console.sendMessage(ChatColor.GREEN + "[IServer]" + ChatColor.RED + "Le fichier messages.txt n'a pas pu etre cree !");
				if (this.getConfig().getBoolean("debug"))
					e.printStackTrace();
			}
		}
		File msgFile1 = new File(this.getDataFolder() + File.separator + "Infosweb.txt");
		if (!msgFile1.exists()) {
			try {
				msgFile1.createNewFile();
			} catch (Exception e) {
				console.sendMessage(ChatColor.GREEN + "[IServer]" + ChatColor.RED + "Le fichier messages.txt n'a pas pu etre cree !");
				if (this.getConfig().getBoolean("debug"))
					e.printStackTrace();
			}
		}
		File msgFile2 = new File(this.getDataFolder() + File.separator + "Infoschannel.txt");
		if (!msgFile2.exists()) {
			try {
				msgFile2.createNewFile();
			} catch (Exception e) {
				console.sendMessage(ChatColor.GREEN + "[IServer]" + ChatColor.RED + "Le fichier messages.txt n'a pas pu etre cree !");
				if (this.getConfig().getBoolean("debug"))
					e.printStackTrace();
			}
		}
		File msgFile3 = new File(this.getDataFolder() + File.separator + "Infosvote.txt");
		if (!msgFile3.exists()) {
			try {
				msgFile3.createNewFile();
			} catch (Exception e) {
				console.sendMessage(ChatColor.GREEN + "[IServer]" + ChatColor.RED + "Le fichier messages.txt n'a pas pu etre cree !");
				if (this.getConfig().getBoolean("debug"))
					e.printStackTrace();
			}
		}
		File msgFile4 = new File(this.getDataFolder() + File.separator + "Infosrules.txt");
		if (!msgFile4.exists()) {
			try {
				msgFile4.createNewFile();
			} catch (Exception e) {
				console.sendMessage(ChatColor.GREEN + "[IServer]" + ChatColor.RED + "Le fichier messages.txt n'a pas pu etre cree !");
				if (this.getConfig().getBoolean("debug"))
					e.printStackTrace();
			}
		}
		File msgFile5 = new File(this.getDataFolder() + File.separator + "Infostaff.txt");
		if (!msgFile5.exists()) {
			try {
				msgFile5.createNewFile();
			} catch (Exception e) {
				console.sendMessage(ChatColor.GREEN + "[IServer]" + ChatColor.RED + "Le fichier messages.txt n'a pas pu etre cree !");
				if (this.getConfig().getBoolean("debug"))
					e.printStackTrace();
			}
		}
		
	}
	/**
	 * These fields are built when the plugin object is constructed and are used only for the
	 * length checks in the run methods. The broadcasts open the relative path
	 * "plugins/IServer2/..." instead, which is resolved against the server's working directory.
	 */
	File msgFile = new File(this.getDataFolder() + File.separator + "Infoserver.txt");
	File msgFile1 = new File(this.getDataFolder() + File.separator + "Infosweb.txt");
	File msgFile2 = new File(this.getDataFolder() + File.separator + "Infoschannel.txt");
	File msgFile3 = new File(this.getDataFolder() + File.separator + "Infosvote.txt");
	File msgFile4 = new File(this.getDataFolder() + File.separator + "Infosrules.txt");
	File msgFile5 = new File(this.getDataFolder() + File.separator + "Infostaff.txt");
	
	/**
	 * Called from onPreprocess after a matching command. Any exception from the broadcast, such as
	 * an IOException when the file cannot be opened, is reported to the console and not passed on
	 * to the event handler.
	 */
	public void run() {
		if (msgFile.length() != 0L)
			try {
				broadcastMessage("plugins/IServer2/Infoserver.txt");
			} catch (Exception e) {
				console.sendMessage("[Config] Le message n'a pas pu etre dit : " + e);
			} 
	}
	/**
	 * run1 through run5 repeat run's pattern for Infosweb.txt, Infoschannel.txt, Infosvote.txt,
	 * Infosrules.txt and Infostaff.txt, each with its own broadcast method and counter.
	 */
	public void run1() {
	    if (msgFile1.length() != 0L)
			try {
				broadcastMessage1("plugins/IServer2/Infosweb.txt");
			} catch (Exception e) {
				console.sendMessage("[Config] Le message n'a pas pu etre dit : " + e);
			} 
	}
	public void run2() {
	    if (msgFile2.length() != 0L)
			try {
				broadcastMessage2("plugins/IServer2/Infoschannel.txt");
			} catch (Exception e) {
				console.sendMessage("[Config] Le message n'a pas pu etre dit : " + e);;
			} 
	}
	public void run3() {
	    if (msgFile3.length() != 0L)
			try {
				broadcastMessage3("plugins/IServer2/Infosvote.txt");
			} catch (Exception e) {
				console.sendMessage("[Config] Le message n'a pas pu etre dit : " + e);
			} 
	}
	public void run4() {
	    if (msgFile4.length() != 0L)
			try {
				broadcastMessage4("plugins/IServer2/Infosrules.txt");
			} catch (Exception e) {
				console.sendMessage("[Config] Le message n'a pas pu etre dit : " + e);
			} 
	}
	public void run5() {
	    if (msgFile5.length() != 0L)
			try {
				broadcastMessage5("plugins/IServer2/Infostaff.txt");
			} catch (Exception e) {
				console.sendMessage("[Config] Le message n'a pas pu etre dit : " + e);
			} 
	}
		
	
	
	 
	// Broadcasts the current line; a line ending in %next% is sent together with the following one.
	public static void broadcastMessage(String filename) throws IOException {
		// The reader is closed after two reads. The file is opened again below to count its lines
		// and again on each recursive call, so every call reads from the start of the file.
		FileInputStream fs = new FileInputStream(filename);
	    BufferedReader br = new BufferedReader(new InputStreamReader(fs));
	    // Skips the lines already shown. If the counter points past the last line, readLine
	    // returns null and the counter goes back to 0 to send the first line.
	    for (int i = 0; i < currentlines; i++)
	      br.readLine();  
		// message is the line at index currentlines. following is read only to decide whether a
		// %next% line is chained to the next one.
		String message = br.readLine();
		String following = br.readLine();
		br.close();
		// Example with the lines "A%next%", "B", "C" and a final newline, so lastline is 3. At 0,
		// "A" is sent, the counter becomes 1, and the chained call sends "B" and sets it to 2. The
		// next command sends "C" and sets it to 3. The one after reads null at index 3, resets to
		// 0 and sends "A" again.
		if (message != null) {
			if (message.endsWith("%next%")) {
				// 6 is the length of "%next%", so "Hello%next%" is sent as "Hello". Lines go out
				// as written; no & colour codes are translated here.
				String message1 = message.substring(0, message.length() - 6);
				for (Player player : Bukkit.getOnlinePlayers())
					player.sendMessage(message1);
				// skip reads to the end, and getLineNumber counts line terminators. Three lines
				// with a final newline give 3, and without it give 2. With 3 the counter can reach
				// 3, one past the last index, and the next call takes the null branch below.
				LineNumberReader lnr = new LineNumberReader(new FileReader(new File(filename)));
				lnr.skip(Long.MAX_VALUE);
				int lastline = lnr.getLineNumber();
				lnr.close();
				// With lastline 2 the counter goes 0, 1, 2 and returns to 0 after the third line
				// is shown.
				if (currentlines == lastline) {
					currentlines = 0;
				} else {
					currentlines++;
				} 
				// The counter advances before the recursive call, so the call reads the following
				// line and a run of %next% lines is sent in one call, up to the file's last line. The
				// recursive call always reads Infoserver.txt, whatever filename was passed.
				if (following != null) broadcastMessage("plugins/IServer2/Infoserver.txt");
			} 
			// message is unchanged since the first test, so exactly one of the two branches runs.
			if (!message.endsWith("%next%")) {
				for (Player player : Bukkit.getOnlinePlayers())
					player.sendMessage(message);
				LineNumberReader lnr = new LineNumberReader(new FileReader(new File(filename)));
				lnr.skip(Long.MAX_VALUE);
				int lastline = lnr.getLineNumber();
				lnr.close();
				if (currentlines == lastline) {
					currentlines = 0;
				} else {
					currentlines++;
				} 

			} 

		} else if (currentlines != 0) {
			// Starts over from the first line within the same call. A null at counter 0 means the
			// file has no lines; that case sends nothing and does not recurse, which stops the
			// recursion from running forever.
			currentlines = 0;
			broadcastMessage(filename);
		}
	}
	
	
	
	/**
	 * Same steps as broadcastMessage, with currentlinew as the counter. Called by run1.
	 */
	public static void broadcastMessage1(String filename) throws IOException {
		FileInputStream fs = new FileInputStream(filename);
	    BufferedReader br = new BufferedReader(new InputStreamReader(fs));
	    // The counter is shared with every other call, so each call continues where the last one
	    // stopped.
	    for (int i = 0; i < currentlinew; i++)
	      br.readLine();  
		String message = br.readLine();
		String following = br.readLine();
		br.close();
		if (message != null) {
			if (message.endsWith("%next%")) {
				String message1 = message.substring(0, message.length() - 6);
				for (Player player : Bukkit.getOnlinePlayers())
					player.sendMessage(message1);
				LineNumberReader lnr = new LineNumberReader(new FileReader(new File(filename)));
				lnr.skip(Long.MAX_VALUE);
				int lastline = lnr.getLineNumber();
				lnr.close();
				if (currentlinew == lastline) {
					currentlinew = 0;
				} else {
					currentlinew++;
				} 
				// The chained call always opens Infosweb.txt, whatever filename was passed.
				if (following != null) broadcastMessage1("plugins/IServer2/Infosweb.txt");
			} 
			if (!message.endsWith("%next%")) {
				for (Player player : Bukkit.getOnlinePlayers())
					player.sendMessage(message);
				LineNumberReader lnr = new LineNumberReader(new FileReader(new File(filename)));
				lnr.skip(Long.MAX_VALUE);
				int lastline = lnr.getLineNumber();
				lnr.close();
				if (currentlinew == lastline) {
					currentlinew = 0;
				} else {
					currentlinew++;
				} 

			} 

		} else if (currentlinew != 0) {
			// Resets and retries once. If the file has no lines, the call then stops because the
			// counter is 0.
			currentlinew = 0;
			broadcastMessage1(filename);
		}
	}
	
	
	
	/**
	 * Same steps as broadcastMessage, with currentliner as the counter and Infosrules.txt for
	 * chained lines. Called by run4.
	 */
	public static void broadcastMessage4(String filename) throws IOException {
		FileInputStream fs = new FileInputStream(filename);
	    BufferedReader br = new BufferedReader(new InputStreamReader(fs));
	    for (int i = 0; i < currentliner; i++)
	      br.readLine();  
		String message = br.readLine();
		String following = br.readLine();
		br.close();
		if (message != null) {
			if (message.endsWith("%next%")) {
				String message1 = message.substring(0, message.length() - 6);
				for (Player player : Bukkit.getOnlinePlayers())
					player.sendMessage(message1);
				LineNumberReader lnr = new LineNumberReader(new FileReader(new File(filename)));
				lnr.skip(Long.MAX_VALUE);
				int lastline = lnr.getLineNumber();
				lnr.close();
				if (currentliner == lastline) {
					currentliner = 0;
				} else {
					currentliner++;
				} 
				// The counter was advanced just above, so the chained call reads the line after
				// the one just sent.
				if (following != null) broadcastMessage4("plugins/IServer2/Infosrules.txt");
			} 
			if (!message.endsWith("%next%")) {
				for (Player player : Bukkit.getOnlinePlayers())
					player.sendMessage(message);
				LineNumberReader lnr = new LineNumberReader(new FileReader(new File(filename)));
				lnr.skip(Long.MAX_VALUE);
				int lastline = lnr.getLineNumber();
				lnr.close();
				if (currentliner == lastline) {
					currentliner = 0;
				} else {
					currentliner++;
				} 

			} 

		} else if (currentliner != 0) {
			currentliner = 0;
			broadcastMessage4(filename);
		}
	}
	
	
	
	/**
	 * Same steps as broadcastMessage, with currentlinev as the counter and Infosvote.txt for
	 * chained lines. Called by run3.
	 */
	public static void broadcastMessage3(String filename) throws IOException {
		FileInputStream fs = new FileInputStream(filename);
	    BufferedReader br = new BufferedReader(new InputStreamReader(fs));
	    for (int i = 0; i < currentlinev; i++)
	      br.readLine();  
		String message = br.readLine();
		String following = br.readLine();
		br.close();
		if (message != null) {
			if (message.endsWith("%next%")) {
				String message1 = message.substring(0, message.length() - 6);
				for (Player player : Bukkit.getOnlinePlayers())
					player.sendMessage(message1);
				LineNumberReader lnr = new LineNumberReader(new FileReader(new File(filename)));
				lnr.skip(Long.MAX_VALUE);
				int lastline = lnr.getLineNumber();
				lnr.close();
				if (currentlinev == lastline) {
					currentlinev = 0;
				} else {
					currentlinev++;
				} 
				// A %next% line that is the last line has a null following, so nothing is chained
				// after it.
				if (following != null) broadcastMessage3("plugins/IServer2/Infosvote.txt");
			} 
			if (!message.endsWith("%next%")) {
				for (Player player : Bukkit.getOnlinePlayers())
					player.sendMessage(message);
				LineNumberReader lnr = new LineNumberReader(new FileReader(new File(filename)));
				lnr.skip(Long.MAX_VALUE);
				int lastline = lnr.getLineNumber();
				lnr.close();
				if (currentlinev == lastline) {
					currentlinev = 0;
				} else {
					currentlinev++;
				} 

			} 

		} else if (currentlinev != 0) {
			currentlinev = 0;
			broadcastMessage3(filename);
		}
	}
	
	
	
	/**
	 * Same steps as broadcastMessage, with currentlinech as the counter and Infoschannel.txt for
	 * chained lines. Called by run2.
	 */
	public static void broadcastMessage2(String filename) throws IOException {
		FileInputStream fs = new FileInputStream(filename);
	    BufferedReader br = new BufferedReader(new InputStreamReader(fs));
	    for (int i = 0; i < currentlinech; i++)
	      br.readLine();  
		String message = br.readLine();
		String following = br.readLine();
		br.close();
		if (message != null) {
			if (message.endsWith("%next%")) {
				String message1 = message.substring(0, message.length() - 6);
				for (Player player : Bukkit.getOnlinePlayers())
					player.sendMessage(message1);
				LineNumberReader lnr = new LineNumberReader(new FileReader(new File(filename)));
				lnr.skip(Long.MAX_VALUE);
				int lastline = lnr.getLineNumber();
				lnr.close();
				if (currentlinech == lastline) {
					currentlinech = 0;
				} else {
					currentlinech++;
				} 
				// Each chained line adds one level of recursion, so a run of n %next% lines nests
				// n calls.
				if (following != null) broadcastMessage2("plugins/IServer2/Infoschannel.txt");
			} 
			if (!message.endsWith("%next%")) {
				for (Player player : Bukkit.getOnlinePlayers())
					player.sendMessage(message);
				LineNumberReader lnr = new LineNumberReader(new FileReader(new File(filename)));
				lnr.skip(Long.MAX_VALUE);
				int lastline = lnr.getLineNumber();
				lnr.close();
				if (currentlinech == lastline) {
					currentlinech = 0;
				} else {
					currentlinech++;
				} 

			} 

		} else if (currentlinech != 0) {
			currentlinech = 0;
			broadcastMessage2(filename);
		}
	}
	
	/**
	 * Same steps as broadcastMessage, with currentlinest as the counter and Infostaff.txt for
	 * chained lines. Called by run5.
	 */
	public static void broadcastMessage5(String filename) throws IOException {
		FileInputStream fs = new FileInputStream(filename);
	    BufferedReader br = new BufferedReader(new InputStreamReader(fs));
	    for (int i = 0; i < currentlinest; i++)
	      br.readLine();  
		String message = br.readLine();
		String following = br.readLine();
		br.close();
		if (message != null) {
			if (message.endsWith("%next%")) {
				String message1 = message.substring(0, message.length() - 6);
				for (Player player : Bukkit.getOnlinePlayers())
					player.sendMessage(message1);
				LineNumberReader lnr = new LineNumberReader(new FileReader(new File(filename)));
				lnr.skip(Long.MAX_VALUE);
				int lastline = lnr.getLineNumber();
				lnr.close();
				if (currentlinest == lastline) {
					currentlinest = 0;
				} else {
					currentlinest++;
				} 
				if (following != null) broadcastMessage5("plugins/IServer2/Infostaff.txt");
			} 
			if (!message.endsWith("%next%")) {
				for (Player player : Bukkit.getOnlinePlayers())
					player.sendMessage(message);
				LineNumberReader lnr = new LineNumberReader(new FileReader(new File(filename)));
				lnr.skip(Long.MAX_VALUE);
				int lastline = lnr.getLineNumber();
				lnr.close();
				if (currentlinest == lastline) {
					currentlinest = 0;
				} else {
					currentlinest++;
				} 

			} 

		} else if (currentlinest != 0) {
			currentlinest = 0;
			broadcastMessage5(filename);
		}
	}
	
	
	/**
	 * saveDefaultConfig copies the bundled config.yml only when none exists, and reloadConfig then
	 * reads the file from disk so edits made since the last load take effect. Defaults are written
	 * only when a whole section is missing. If Settings exists but lacks a category, that
	 * category's handler returns early and its file is never broadcast.
	 */
	public void loadConfigFile() {
		this.saveDefaultConfig();
		this.reloadConfig();
		
		if(this.getConfig().getConfigurationSection("Settings") == null){
			// Each category gets a command, the text typed after the slash, and a sound, the name
			// of a Sound enum constant.
			this.getConfig().createSection("Settings"); //server, web, channel, vote, rules, staff
			this.getConfig().set("Settings.Server.command", "iserver" );
			this.getConfig().set("Settings.Web.command", "iweb" );
			this.getConfig().set("Settings.Channel.command", "ichannel" );
			this.getConfig().set("Settings.Vote.command", "ivote" );
			this.getConfig().set("Settings.Rules.command", "irules" );
            this.getConfig().set("Settings.Staff.command", "istaff" );
			this.getConfig().set("Settings.Server.sound", "NOTE_PLING" );
			this.getConfig().set("Settings.Web.sound", "NOTE_PLING" );
			this.getConfig().set("Settings.Channel.sound", "NOTE_PLING" );
			this.getConfig().set("Settings.Vote.sound", "NOTE_PLING" );
			this.getConfig().set("Settings.Rules.sound", "NOTE_PLING" );
            this.getConfig().set("Settings.Staff.sound", "NOTE_PLING" );
			this.saveConfig();
		}
		
		if(this.getConfig().getConfigurationSection("Chat") == null){	
			this.getConfig().createSection("Chat");
			// The & codes in this prefix are turned into colours by the handlers when they report
			// an ArgumentException.
			this.getConfig().set("Chat.Prefix", "&2[&aIServer 2&2]&r "  );
			this.saveConfig();
		}
		
		}
	
	/**
	 * With ignoreCancelled, this handler is skipped for an event that is already cancelled, and
	 * that includes cancellation by the five sibling handlers.
	 */
	@EventHandler(priority=EventPriority.HIGHEST,ignoreCancelled=true)
	public void onPreprocess(PlayerCommandPreprocessEvent e) {
		
		// Reads the section on every command, so configuration reloads take effect without
		// re-registering.
		ConfigurationSection s = this.getConfig().getConfigurationSection("Settings.Server");
		if (s == null) return;
		Player p = e.getPlayer();
        try{
		// Every key of the section but the sound is tried as a command.
		for (String command : s.getKeys(false)) {
			if (command.equals("sound")) continue;
			// cs is the configured value, such as "iserver". The match below needs the whole typed
			// text to equal "/iserver", ignoring case, so "/iserver now" does not match.
			String cs = this.getConfig().getString("Settings.Server." + command);
			
			if((e.getPlayer().hasPermission("IServer.infoserver") || e.getPlayer().isOp()) && e.getMessage().equalsIgnoreCase("/" + cs)){
				this.run();
				// Runs after the broadcast has already gone out. Sound.valueOf throws
				// IllegalArgumentException when the configured name is not a Sound constant.
				// Volume and pitch are both 1.
				p.playSound(p.getLocation(), Sound.valueOf(this.getConfig().getString("Settings.Server.sound").toUpperCase()), 1, 1);
				e.setCancelled(true);
			}
			// Runs on every match, including after a successful broadcast. An ArgumentException
			// from it ends the loop and goes to the catch below.
			if (e.getMessage().equalsIgnoreCase("/" + cs)) Parser.checkPerm(p, "IServer.infoserver");
		}
        }catch(ArgumentException ae){
	  		 // Cancelling keeps the server from treating the text as an unknown command, and the
	  		 // player sees the prefixed exception message.
	  		 e.setCancelled(true);
	  		 p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("Chat.Prefix")) + ae.getMessage());
	     }
		
		// Compares against the section's key names, not their values, with every slash removed.
		// With the default keys, "/command" or "/sound" is cancelled here, while "/iserver" is
		// not.
		if(s.getKeys(false).contains(e.getMessage().replace("/", "")))
			e.setCancelled(true);
	}
	public boolean NoPermission(CommandSender sender, Command cmd, String label, String[] args){
		return false;
	}
	
	/**
	 * Same steps as onPreprocess, for Settings.Web, the IServer.infosweb permission and run1.
	 */
	@EventHandler(priority=EventPriority.HIGHEST,ignoreCancelled=true)
	public void onPreprocess1(PlayerCommandPreprocessEvent e1) {

			ConfigurationSection s = this.getConfig().getConfigurationSection("Settings.Web");
			if (s == null) return;
			Player p = e1.getPlayer();
	        try{
			for (String command : s.getKeys(false)) {
				if (command.equals("sound")) continue;
				String cs = this.getConfig().getString("Settings.Web." + command);

				if(( e1.getPlayer().hasPermission("IServer.infosweb") ||  e1.getPlayer().isOp()) &&  e1.getMessage().equalsIgnoreCase("/" + cs)){
					this.run1();
					p.playSound(p.getLocation(), Sound.valueOf(this.getConfig().getString("Settings.Web.sound").toUpperCase()), 1, 1);
					 e1.setCancelled(true);
				}
				if (e1.getMessage().equalsIgnoreCase("/" + cs)) Parser.checkPerm(p, "IServer.infosweb");
			}
	        }catch(ArgumentException ae){
	        	 e1.setCancelled(true);
	        	 p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("Chat.Prefix")) + ae.getMessage());
		     }


			// Like the Server handler, this cancels text equal to a key name of the section, such
			// as "/sound".
			if(s.getKeys(false).contains( e1.getMessage().replace("/", "")))
				e1.setCancelled(true);
		}
	
	/**
	 * Same steps as onPreprocess, for Settings.Channel, the IServer.infoschannel permission and
	 * run2.
	 */
	@EventHandler(priority=EventPriority.HIGHEST,ignoreCancelled=true)
	public void onPreprocess2(PlayerCommandPreprocessEvent e2) {

			ConfigurationSection s = this.getConfig().getConfigurationSection("Settings.Channel");
			if (s == null) return;
			Player p = e2.getPlayer();
	        try{
			for (String command : s.getKeys(false)) {
				 if (command.equals("sound")) continue;
				 String cs = this.getConfig().getString("Settings.Channel." + command);

				if(( e2.getPlayer().hasPermission("IServer.infoschannel") ||  e2.getPlayer().isOp()) &&  e2.getMessage().equalsIgnoreCase("/" + cs)){
					this.run2();
					// The sound plays only for the player who typed the command, while the
					// broadcast reaches every online player.
					p.playSound(p.getLocation(), Sound.valueOf(this.getConfig().getString("Settings.Channel.sound").toUpperCase()), 1, 1);
					 e2.setCancelled(true);
				}
				if (e2.getMessage().equalsIgnoreCase("/" + cs)) Parser.checkPerm(p, "IServer.infoschannel");
			}
	        }catch(ArgumentException ae){
	        	 e2.setCancelled(true);
	        	 p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("Chat.Prefix")) + ae.getMessage());
		     }


			if(s.getKeys(false).contains( e2.getMessage().replace("/", "")))
				e2.setCancelled(true);
		}
	/**
	 * Same steps as onPreprocess, for Settings.Vote, the IServer.infosvote permission and run3.
	 */
	@EventHandler(priority=EventPriority.HIGHEST,ignoreCancelled=true)
	public void onPreprocess3(PlayerCommandPreprocessEvent e3) {

			ConfigurationSection s = this.getConfig().getConfigurationSection("Settings.Vote");
			if (s == null) return;
			Player p = e3.getPlayer();
	        try{
			for (String command : s.getKeys(false)) {
				if (command.equals("sound")) continue;
				String cs = this.getConfig().getString("Settings.Vote." + command);

				if(( e3.getPlayer().hasPermission("IServer.infosvote") ||  e3.getPlayer().isOp()) &&  e3.getMessage().equalsIgnoreCase("/" + cs)){
					this.run3();
					p.playSound(p.getLocation(), Sound.valueOf(this.getConfig().getString("Settings.Vote.sound").toUpperCase()), 1, 1);
					 e3.setCancelled(true);
				}
				// Because of the ignoreCancelled setting, other handlers may already have skipped
				// this event by the time this check runs.
				if (e3.getMessage().equalsIgnoreCase("/" + cs)) Parser.checkPerm(p, "IServer.infosvote");
			}
	        }catch(ArgumentException ae){
	        	 e3.setCancelled(true);
	        	 p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("Chat.Prefix")) + ae.getMessage());
		     }


			if(s.getKeys(false).contains( e3.getMessage().replace("/", "")))
				e3.setCancelled(true);
		}
	/**
	 * Same steps as onPreprocess, for Settings.Rules, the IServer.infosrules permission and run4.
	 */
	@EventHandler(priority=EventPriority.HIGHEST,ignoreCancelled=true)
	public void onPreprocess4(PlayerCommandPreprocessEvent e4) {

			ConfigurationSection s = this.getConfig().getConfigurationSection("Settings.Rules");
			if (s == null) return;
			Player p = e4.getPlayer();
	        try{
			for (String command : s.getKeys(false)) {
				if (command.equals("sound")) continue;
				String cs = this.getConfig().getString("Settings.Rules." + command);

				// Operators pass this test even without the permission node.
				if(( e4.getPlayer().hasPermission("IServer.infosrules") ||  e4.getPlayer().isOp()) &&  e4.getMessage().equalsIgnoreCase("/" + cs)){
					this.run4();
					p.playSound(p.getLocation(), Sound.valueOf(this.getConfig().getString("Settings.Rules.sound").toUpperCase()), 1, 1);
					 e4.setCancelled(true);
				}
				if (e4.getMessage().equalsIgnoreCase("/" + cs)) Parser.checkPerm(p, "IServer.infosrules");
			}
	        }catch(ArgumentException ae){
	        	 e4.setCancelled(true);
	        	 p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("Chat.Prefix")) + ae.getMessage());
		     }


			if(s.getKeys(false).contains( e4.getMessage().replace("/", "")))
				e4.setCancelled(true);
		}
	/**
	 * Same steps as onPreprocess, for Settings.Staff, the IServer.infostaff permission and run5.
	 */
	@EventHandler(priority=EventPriority.HIGHEST,ignoreCancelled=true)
	public void onPreprocess5(PlayerCommandPreprocessEvent e5) throws ArgumentException {

			ConfigurationSection s = this.getConfig().getConfigurationSection("Settings.Staff");
			if (s == null) return;
			Player p = e5.getPlayer();
	        try{
			for (String command : s.getKeys(false)) {
				if (command.equals("sound")) continue;
				String cs = this.getConfig().getString("Settings.Staff." + command);

				if(( e5.getPlayer().hasPermission("IServer.infostaff") ||  e5.getPlayer().isOp()) &&  e5.getMessage().equalsIgnoreCase("/" + cs)){
					this.run5();
					p.playSound(p.getLocation(), Sound.valueOf(this.getConfig().getString("Settings.Staff.sound").toUpperCase()), 1, 1);
					 e5.setCancelled(true);
				}
				if (e5.getMessage().equalsIgnoreCase("/" + cs)) Parser.checkPerm(p, "IServer.infostaff");
			}
	        }catch(ArgumentException ae){
	        	 // The ArgumentException is handled here, so this handler does not pass it on to
	        	 // the event system.
	        	 e5.setCancelled(true);
	        	 p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("Chat.Prefix")) + ae.getMessage());
		     }


			// Runs even after the catch block, so a key-name match is cancelled whether or not the
			// loop finished.
			if(s.getKeys(false).contains( e5.getMessage().replace("/", "")))
				e5.setCancelled(true);
		}
	}
