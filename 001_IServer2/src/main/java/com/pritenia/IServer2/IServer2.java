/*
 * Sends rotating lines of text from six files in the plugin's data folder to every online player
 * whenever a player types one of the command names configured under Settings.Server, Web, Channel,
 * Vote, Rules or Staff. onEnable loads or seeds the configuration, creates any missing text file
 * and registers the class as listener. Each preprocess handler matches the typed command, calls
 * its runN method and plays the configured sound. runN skips empty files and calls the matching
 * broadcastMessageN, which reads the line at a static counter, sends it, advances the counter with
 * wrap-around and follows %next% chains.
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
 * Acts both as the plugin entry point and as the listener for all six command handlers, so one
 * instance holds the configuration access and the file fields.
 */
public class IServer2 extends JavaPlugin implements Listener
{
	/**
	 * Holds the enabled instance, assigned at the start of onEnable before any other setup.
	 */
	public static IServer2 is2;
	/**
	 * Fetched when the instance is constructed; used for the colored banners and all error output.
	 */
	ConsoleCommandSender console = Bukkit.getConsoleSender();
	/**
	 * Zero-based index of the next line to send, one per file: currentlines for Infoserver.txt,
	 * currentlinew for Infosweb.txt, currentlinech for Infoschannel.txt, currentlinev for
	 * Infosvote.txt, currentliner for Infosrules.txt, currentlinest for Infostaff.txt. Being
	 * static, each keeps its place across calls and is changed only by its own broadcastMessage
	 * method.
	 */
	public static int currentlines = 0;
	public static int currentlinew = 0;
	public static int currentliner = 0;
	public static int currentlinev = 0;
	public static int currentlinest = 0;
	public static int currentlinech = 0;
			

	/**
	 * Only prints a red banner to the console; the counters and text files are not touched.
	 */
	public void onDisable() 
	{
		console.sendMessage(ChatColor.RED + "******************************************************");
	    console.sendMessage(ChatColor.RED + "*----------------------ISERVER2----------------------*");
	    console.sendMessage(ChatColor.RED + "*" + ChatColor.GRAY + ChatColor.BOLD + " > " + ChatColor.RED + "IServer2 has been disabled !                     *" );
	    console.sendMessage(ChatColor.RED + "*----------------------------------------------------*");
	    console.sendMessage(ChatColor.RED + "******************************************************");
	}
	
	/**
	 * The config is loaded before the listener is registered, so the handlers find the Settings
	 * sections already seeded on their first event.
	 */
	public void onEnable() 
	{
		is2 = this;
		
		console.sendMessage(ChatColor.GREEN + "******************************************************");
	    console.sendMessage(ChatColor.GREEN + "*----------------------ISERVER2----------------------*");
	    console.sendMessage(ChatColor.GREEN + "*" + ChatColor.GRAY + ChatColor.BOLD + " > " + ChatColor.GREEN + "IServer2 has been enabled !                      *" );
	    console.sendMessage(ChatColor.GREEN + "*----------------------------------------------------*");
	    console.sendMessage(ChatColor.GREEN + "******************************************************");
	    
		this.loadConfigFile();
		Utils.copySounds(this);
		Utils.copyHelp(this);
		getServer().getPluginManager().registerEvents(this, this);
		// getCommand returns null when is2 is not declared in the plugin description, and this
		// line would then throw.
		getCommand("is2").setExecutor(new Commands(this));
		// Each of the six files is created empty when absent, and an empty file makes its run
		// method send nothing. A failure prints the same console text whichever file failed, plus
		// the stack trace only when the debug setting is true; getBoolean gives false when the key
		// is missing.
		File msgFile = new File(getDataFolder() + File.separator + "Infoserver.txt");
		if (!msgFile.exists()) {
	      try {
	        msgFile.createNewFile();
	      }
	      catch (Exception e) {
	        this.console.sendMessage(ChatColor.GREEN + "[IServer]" + ChatColor.RED + "Le fichier messages.txt n'a pas pu etre cree !");
	        if (getConfig().getBoolean("debug"))
	          e.printStackTrace();
	      }
	    }
	    File msgFile1 = new File(getDataFolder() + File.separator + "Infosweb.txt");
	    if (!msgFile1.exists()) {
	      try {
	        msgFile1.createNewFile();
	      }
	      catch (Exception e) {
	        this.console.sendMessage(ChatColor.GREEN + "[IServer]" + ChatColor.RED + "Le fichier messages.txt n'a pas pu etre cree !");
	        if (getConfig().getBoolean("debug"))
	          e.printStackTrace();
	      }
	    }
	    File msgFile2 = new File(getDataFolder() + File.separator + "Infoschannel.txt");
	    if (!msgFile2.exists()) {
	      try {
	        msgFile2.createNewFile();
	      }
	      catch (Exception e) {
	        this.console.sendMessage(ChatColor.GREEN + "[IServer]" + ChatColor.RED + "Le fichier messages.txt n'a pas pu etre cree !");
	        if (getConfig().getBoolean("debug"))
	          e.printStackTrace();
	      }
	    }
	    File msgFile3 = new File(getDataFolder() + File.separator + "Infosvote.txt");
	    if (!msgFile3.exists()) {
	      try {
	        msgFile3.createNewFile();
	      }
	      catch (Exception e) {
	        this.console.sendMessage(ChatColor.GREEN + "[IServer]" + ChatColor.RED + "Le fichier messages.txt n'a pas pu etre cree !");
	        if (getConfig().getBoolean("debug"))
	          e.printStackTrace();
	      }
	    }
	    File msgFile4 = new File(getDataFolder() + File.separator + "Infosrules.txt");
	    if (!msgFile4.exists()) {
	      try {
	        msgFile4.createNewFile();
	      }
	      catch (Exception e) {
	        this.console.sendMessage(ChatColor.GREEN + "[IServer]" + ChatColor.RED + "Le fichier messages.txt n'a pas pu etre cree !");
	        if (getConfig().getBoolean("debug"))
	          e.printStackTrace();
	      }
	    }
	    File msgFile5 = new File(getDataFolder() + File.separator + "Infostaff.txt");
	    if (!msgFile5.exists()) {
	      try {
	        msgFile5.createNewFile();
	      }
	      catch (Exception e) {
	        this.console.sendMessage(ChatColor.GREEN + "[IServer]" + ChatColor.RED + "Le fichier messages.txt n'a pas pu etre cree !");
	        if (getConfig().getBoolean("debug"))
	          e.printStackTrace();
	      }
	    }
	}
	
	/**
	 * Built when the instance is constructed, separately from the same-named locals in onEnable.
	 * The runN methods use them only for the size check, while broadcastMessageN opens fixed
	 * relative paths under plugins/IServer2, which resolve against the server's working directory.
	 */
	File msgFile = new File(getDataFolder() + File.separator + "Infoserver.txt");
	File msgFile1 = new File(getDataFolder() + File.separator + "Infosweb.txt");
	File msgFile2 = new File(getDataFolder() + File.separator + "Infoschannel.txt");
	File msgFile3 = new File(getDataFolder() + File.separator + "Infosvote.txt");
	File msgFile4 = new File(getDataFolder() + File.separator + "Infosrules.txt");
	File msgFile5 = new File(getDataFolder() + File.separator + "Infostaff.txt");
	/**
	 * File.length() returns 0 both for an empty file and for a missing one, so either case sends
	 * nothing. Any exception while reading is reported on the console with its text, and no player
	 * is told.
	 */
	public void run()
	{
		if (msgFile.length() != 0L) {
			try {
				
				broadcastMessage("plugins/IServer2/Infoserver.txt");
				
			} catch (Exception e) {
				  this.console.sendMessage("[Config] Le message n'a pas pu etre dit : " + e);
				
			}
	      } 	}
	/**
	 * Same as run, for Infosweb.txt through broadcastMessage1 and the currentlinew counter.
	 */
	public void run1()
	{
		if (msgFile1.length() != 0L) {
			try {
				
				broadcastMessage1("plugins/IServer2/Infosweb.txt");
				
			} catch (Exception e) {
				  this.console.sendMessage("[Config] Le message n'a pas pu etre dit : " + e);
				
			}
	      } 
		
	}
	/**
	 * Same as run, for Infoschannel.txt through broadcastMessage2 and currentlinech.
	 */
	public void run2()
	{
		if (msgFile2.length() != 0L) {
			try {
				
				broadcastMessage2("plugins/IServer2/Infoschannel.txt");
				
			} catch (Exception e) {
				  this.console.sendMessage("[Config] Le message n'a pas pu etre dit : " + e);
				
			}
	      } 
		
	}
	/**
	 * Same as run, for Infosvote.txt through broadcastMessage3 and currentlinev.
	 */
	public void run3()
	{
		if (msgFile3.length() != 0L) {
			try {
				
				broadcastMessage3("plugins/IServer2/Infosvote.txt");
				
			} catch (Exception e) {
				
				this.console.sendMessage("[Config] Le message n'a pas pu etre dit : " + e);
				
			}
	      } 
		
	}
	/**
	 * Same as run, for Infosrules.txt through broadcastMessage4 and currentliner.
	 */
	public void run4()
	{
		if (msgFile4.length() != 0L) {
			try {
				
				broadcastMessage4("plugins/IServer2/Infosrules.txt");
				
			} catch (Exception e) {
				  this.console.sendMessage("[Config] Le message n'a pas pu etre dit : " + e);
				
			}
	      } 
		
	}
	/**
	 * Same as run, for Infostaff.txt through broadcastMessage5 and currentlinest.
	 */
	public void run5()
	{
		if (msgFile5.length() != 0L) {
			try {
				
				broadcastMessage5("plugins/IServer2/Infostaff.txt");
				
			} catch (Exception e) {
				  this.console.sendMessage("[Config] Le message n'a pas pu etre dit : " + e);
				
			}
	      } 
		
	}
	
	public static void broadcastMessage(final String filename) throws IOException 
	{
		final FileInputStream fs = new FileInputStream(filename);
		final BufferedReader br = new BufferedReader(new InputStreamReader(fs));
		for (int i = 0; i < IServer2.currentlines; ++i) {
			br.readLine();
		}
		// following is read only to learn whether a line exists after message; its text is never
		// sent from here.
		final String message = br.readLine();
		final String following = br.readLine();
		br.close();
		if (message == null) {
			// past the last line: start over from the first one
			if (IServer2.currentlines != 0) {
				IServer2.currentlines = 0;
				broadcastMessage(filename);
			}
			// Reached directly only when the counter was already 0, meaning the file has no lines
			// at all; returning keeps the retry from recursing forever.
			return;
		}
		// a line ending in %next% is sent together with the following line
		if (message.endsWith("%next%")) {
			// 6 is the length of %next%: for Hello%next%, only Hello is sent.
			final String message2 = message.substring(0, message.length() - 6);
			// In the Bukkit API used here, getOnlinePlayers returns an array, and each player is
			// sent the line separately.
			final Player[] onlinePlayers = Bukkit.getOnlinePlayers();
			final int length = onlinePlayers.length;
			int i2 = 0;
			while (i2 < length) {
				final Player p = onlinePlayers[i2];
				p.sendMessage(message2);
				++i2;
			}
			final LineNumberReader lnr = new LineNumberReader(new FileReader(new File(filename)));
			// Skipping to the end makes getLineNumber count the line terminators in the file,
			// which is one less than the number of lines when the last line has none.
			lnr.skip(Long.MAX_VALUE);
			final int lastline = lnr.getLineNumber();
			lnr.close();
			// With 3 terminated lines, the counter reaches 3 after line index 2 and the next call
			// wraps through the null branch. Without a final newline, lastline is 2, so the
			// counter wraps to 0 right here.
			if (IServer2.currentlines == lastline) {
				IServer2.currentlines = 0;
			}
			else {
				++IServer2.currentlines;
			}
			// The chained call, made only when a line follows this one in the file, uses this fixed
			// path, not the filename argument.
			if (following != null) broadcastMessage("plugins/IServer2/Infoserver.txt");
		}
		else {
			// A plain line is sent as is, with the same counter update as the %next% branch but no
			// chained call.
			final Player[] onlinePlayers = Bukkit.getOnlinePlayers();
			final int length = onlinePlayers.length;
			int i2 = 0;
			while (i2 < length) {
				final Player p = onlinePlayers[i2];
				p.sendMessage(message);
				++i2;
			}
			final LineNumberReader lnr = new LineNumberReader(new FileReader(new File(filename)));
			lnr.skip(Long.MAX_VALUE);
			final int lastline = lnr.getLineNumber();
			lnr.close();
			if (IServer2.currentlines == lastline) {
				IServer2.currentlines = 0;
			}
			else {
				++IServer2.currentlines;
			}
		}
	}
	/**
	 * Same algorithm as broadcastMessage, driven by currentlinew; its %next% chain reopens the
	 * fixed Infosweb.txt path.
	 */
	public static void broadcastMessage1(final String filename) throws IOException 
	{
	    final FileInputStream fs = new FileInputStream(filename);
	    final BufferedReader br = new BufferedReader(new InputStreamReader(fs));
	    for (int i = 0; i < IServer2.currentlinew; ++i) {
	      br.readLine();
	    }
	    final String message = br.readLine();
	    final String following = br.readLine();
	    br.close();
	    if (message == null) {
	      if (IServer2.currentlinew != 0) {
	        IServer2.currentlinew = 0;
	        broadcastMessage1(filename);
	      }
	      return;
	    }
	    // For instance, with the lines A%next%, B and C, each ending in a newline, and the counter
	    // at 0, one call sends A, then chains to B and leaves the counter at 2.
	    if (message.endsWith("%next%")) {
	      final String message2 = message.substring(0, message.length() - 6);
	      final Player[] onlinePlayers = Bukkit.getOnlinePlayers();
	      final int length = onlinePlayers.length;
	      int n = 0;
	      while (n < length) {
	        final Player p = onlinePlayers[n];
	        p.sendMessage(message2);
	        ++n;
	      }
	      final LineNumberReader lnr = new LineNumberReader(new FileReader(new File(filename)));
	      lnr.skip(Long.MAX_VALUE);
	      final int lastline = lnr.getLineNumber();
	      lnr.close();
	      if (IServer2.currentlinew == lastline) {
	        IServer2.currentlinew = 0;
	      }
	      else {
	        ++IServer2.currentlinew;
	      }
	      // The chain stops at the last line even when that line ends in %next%, because following
	      // is then null.
	      if (following != null) broadcastMessage1("plugins/IServer2/Infosweb.txt");
	    }
	    else {
	      final Player[] onlinePlayers = Bukkit.getOnlinePlayers();
	      final int length = onlinePlayers.length;
	      int n = 0;
	      while (n < length) {
	        final Player p = onlinePlayers[n];
	        p.sendMessage(message);
	        ++n;
	      }
	      final LineNumberReader lnr = new LineNumberReader(new FileReader(new File(filename)));
	      lnr.skip(Long.MAX_VALUE);
	      final int lastline = lnr.getLineNumber();
	      lnr.close();
	      if (IServer2.currentlinew == lastline) {
	        IServer2.currentlinew = 0;
	      }
	      else {
	        ++IServer2.currentlinew;
	      }
	    }
	  }
	  
	/**
	 * Same algorithm for Infosrules.txt, driven by currentliner and reached through run4 from the
	 * Rules command.
	 */
	public static void broadcastMessage4(final String filename) throws IOException 
	{
		final FileInputStream fs = new FileInputStream(filename);
		final BufferedReader br = new BufferedReader(new InputStreamReader(fs));
		for (int i = 0; i < IServer2.currentliner; ++i) {
			br.readLine();
		}
		final String message = br.readLine();
		final String following = br.readLine();
		br.close();
		// For an empty file, message is null with the counter at 0, so nothing is sent and the
		// counter stays 0.
		if (message == null) {
			if (IServer2.currentliner != 0) {
				IServer2.currentliner = 0;
				broadcastMessage4(filename);
			}
			return;
		}
		if (message.endsWith("%next%")) {
			final String message2 = message.substring(0, message.length() - 6);
			final Player[] onlinePlayers = Bukkit.getOnlinePlayers();
			final int length = onlinePlayers.length;
			int n = 0;
			while (n < length) {
				final Player p = onlinePlayers[n];
				p.sendMessage(message2);
				++n;
			}
			// lastline is recomputed on every call, so a line added since the last call is counted
			// at once.
			final LineNumberReader lnr = new LineNumberReader(new FileReader(new File(filename)));
			lnr.skip(Long.MAX_VALUE);
			final int lastline = lnr.getLineNumber();
			lnr.close();
			if (IServer2.currentliner == lastline) {
				IServer2.currentliner = 0;
			}
			else {
				++IServer2.currentliner;
			}
			if (following != null) broadcastMessage4("plugins/IServer2/Infosrules.txt");
		}
		else {
			final Player[] onlinePlayers = Bukkit.getOnlinePlayers();
			final int length = onlinePlayers.length;
			int n = 0;
			while (n < length) {
				final Player p = onlinePlayers[n];
				p.sendMessage(message);
				++n;
			}
			final LineNumberReader lnr = new LineNumberReader(new FileReader(new File(filename)));
			lnr.skip(Long.MAX_VALUE);
			final int lastline = lnr.getLineNumber();
			lnr.close();
			if (IServer2.currentliner == lastline) {
				IServer2.currentliner = 0;
			}
			else {
				++IServer2.currentliner;
			}
		}
	}
	/**
	 * Same algorithm for Infosvote.txt, driven by currentlinev and reached through run3 from the
	 * Vote command.
	 */
	public static void broadcastMessage3(final String filename) throws IOException 
	{
		final FileInputStream fs = new FileInputStream(filename);
		final BufferedReader br = new BufferedReader(new InputStreamReader(fs));
		for (int i = 0; i < IServer2.currentlinev; ++i) {
			br.readLine();
		}
		final String message = br.readLine();
		final String following = br.readLine();
		br.close();
		if (message == null) {
			if (IServer2.currentlinev != 0) {
				IServer2.currentlinev = 0;
				broadcastMessage3(filename);
			}
			return;
		}
		// Lines ending in %next% chain until a line without the marker or the last line has been
		// sent, so one command can send a block of several lines.
		if (message.endsWith("%next%")) {
			final String message2 = message.substring(0, message.length() - 6);
			final Player[] onlinePlayers = Bukkit.getOnlinePlayers();
			final int length = onlinePlayers.length;
			int n = 0;
			while (n < length) {
				final Player p = onlinePlayers[n];
				p.sendMessage(message2);
				++n;
			}
			final LineNumberReader lnr = new LineNumberReader(new FileReader(new File(filename)));
			lnr.skip(Long.MAX_VALUE);
			final int lastline = lnr.getLineNumber();
			lnr.close();
			if (IServer2.currentlinev == lastline) {
				IServer2.currentlinev = 0;
			}
			else {
				++IServer2.currentlinev;
			}
			if (following != null) broadcastMessage3("plugins/IServer2/Infosvote.txt");
		}
		else {
			final Player[] onlinePlayers = Bukkit.getOnlinePlayers();
			final int length = onlinePlayers.length;
			int n = 0;
			while (n < length) {
				final Player p = onlinePlayers[n];
				p.sendMessage(message);
				++n;
			}
			final LineNumberReader lnr = new LineNumberReader(new FileReader(new File(filename)));
			lnr.skip(Long.MAX_VALUE);
			final int lastline = lnr.getLineNumber();
			lnr.close();
			if (IServer2.currentlinev == lastline) {
				IServer2.currentlinev = 0;
			}
			else {
				++IServer2.currentlinev;
			}
		}
	}
	/**
	 * Same algorithm for Infoschannel.txt, driven by currentlinech and reached through run2 from
	 * the Channel command.
	 */
	public static void broadcastMessage2(final String filename) throws IOException 
	{
		final FileInputStream fs = new FileInputStream(filename);
		final BufferedReader br = new BufferedReader(new InputStreamReader(fs));
		for (int i = 0; i < IServer2.currentlinech; ++i) {
			br.readLine();
		}
		final String message = br.readLine();
		final String following = br.readLine();
		br.close();
		if (message == null) {
			if (IServer2.currentlinech != 0) {
				IServer2.currentlinech = 0;
				broadcastMessage2(filename);
			}
			return;
		}
		if (message.endsWith("%next%")) {
			// A line that is exactly %next% becomes an empty string, and that empty message is
			// still sent to every player.
			final String message2 = message.substring(0, message.length() - 6);
			final Player[] onlinePlayers = Bukkit.getOnlinePlayers();
			final int length = onlinePlayers.length;
			int n = 0;
			while (n < length) {
				final Player p = onlinePlayers[n];
				p.sendMessage(message2);
				++n;
			}
			final LineNumberReader lnr = new LineNumberReader(new FileReader(new File(filename)));
			lnr.skip(Long.MAX_VALUE);
			final int lastline = lnr.getLineNumber();
			lnr.close();
			if (IServer2.currentlinech == lastline) {
				IServer2.currentlinech = 0;
			}
			else {
				++IServer2.currentlinech;
			}
			if (following != null) broadcastMessage2("plugins/IServer2/Infoschannel.txt");
		}
		else {
			final Player[] onlinePlayers = Bukkit.getOnlinePlayers();
			final int length = onlinePlayers.length;
			int n = 0;
			while (n < length) {
				final Player p = onlinePlayers[n];
				p.sendMessage(message);
				++n;
			}
			final LineNumberReader lnr = new LineNumberReader(new FileReader(new File(filename)));
			lnr.skip(Long.MAX_VALUE);
			final int lastline = lnr.getLineNumber();
			lnr.close();
			if (IServer2.currentlinech == lastline) {
				IServer2.currentlinech = 0;
			}
			else {
				++IServer2.currentlinech;
			}
		}
	}
	/**
	 * Same algorithm for Infostaff.txt, driven by currentlinest and reached through run5 from the
	 * Staff command.
	 */
	public static void broadcastMessage5(final String filename) throws IOException 
	{
		final FileInputStream fs = new FileInputStream(filename);
		final BufferedReader br = new BufferedReader(new InputStreamReader(fs));
		for (int i = 0; i < IServer2.currentlinest; ++i) {
			br.readLine();
		}
		final String message = br.readLine();
		final String following = br.readLine();
		br.close();
		if (message == null) {
			if (IServer2.currentlinest != 0) {
				IServer2.currentlinest = 0;
				broadcastMessage5(filename);
			}
			return;
		}
		if (message.endsWith("%next%")) {
			final String message2 = message.substring(0, message.length() - 6);
			final Player[] onlinePlayers = Bukkit.getOnlinePlayers();
			final int length = onlinePlayers.length;
			int n = 0;
			while (n < length) {
				final Player p = onlinePlayers[n];
				p.sendMessage(message2);
				++n;
			}
			final LineNumberReader lnr = new LineNumberReader(new FileReader(new File(filename)));
			lnr.skip(Long.MAX_VALUE);
			final int lastline = lnr.getLineNumber();
			lnr.close();
			if (IServer2.currentlinest == lastline) {
				IServer2.currentlinest = 0;
			}
			else {
				++IServer2.currentlinest;
			}
			if (following != null) broadcastMessage5("plugins/IServer2/Infostaff.txt");
		}
		else {
			final Player[] onlinePlayers = Bukkit.getOnlinePlayers();
			final int length = onlinePlayers.length;
			int n = 0;
			while (n < length) {
				final Player p = onlinePlayers[n];
				p.sendMessage(message);
				++n;
			}
			final LineNumberReader lnr = new LineNumberReader(new FileReader(new File(filename)));
			lnr.skip(Long.MAX_VALUE);
			final int lastline = lnr.getLineNumber();
			lnr.close();
			if (IServer2.currentlinest == lastline) {
				IServer2.currentlinest = 0;
			}
			else {
				++IServer2.currentlinest;
			}
		}
	}
	
	/**
	 * saveDefaultConfig writes the bundled config.yml only when none exists, and reloadConfig then
	 * reads the file on disk. Defaults are written only when the whole Settings section is absent;
	 * a Settings section lacking one of the six subsections gets nothing added, and that
	 * subsection's handler then returns at once.
	 */
	public void loadConfigFile() 
	{
		saveDefaultConfig();
	    reloadConfig();
		if (getConfig().getConfigurationSection("Settings") == null) 
		{
		getConfig().createSection("Settings");
		
		// The key name command means nothing special to the handlers: every key under a subsection
		// except sound is treated as a command name, so extra keys act as aliases.
		getConfig().set("Settings.Server.command","iserver");
	    getConfig().set("Settings.Web.command","iweb");
	    getConfig().set("Settings.Channel.command","ichannel");
	    getConfig().set("Settings.Vote.command","ivote");
	    getConfig().set("Settings.Rules.command","irules");
	    getConfig().set("Settings.Staff.command","istaff");
		
	    // Sound names are upper-cased and passed to Sound.valueOf, so each must name a constant of
	    // the server's Sound enum.
	    getConfig().set("Settings.Server.sound","NOTE_PLING");
	    getConfig().set("Settings.Web.sound","NOTE_PLING");
	    getConfig().set("Settings.Channel.sound","NOTE_PLING");
	    getConfig().set("Settings.Vote.sound","NOTE_PLING");
	    getConfig().set("Settings.Rules.sound","NOTE_PLING");
	    getConfig().set("Settings.Staff.sound","NOTE_PLING");
		saveConfig();
		} 
	}
/**
 * Runs at HIGHEST priority and is skipped for events that are already cancelled; once one of the
 * six handlers cancels, those called after it skip the event.
 */
@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
public void onPreprocess(final PlayerCommandPreprocessEvent e) 
{
	final ConfigurationSection s = this.getConfig().getConfigurationSection("Settings.Server");
	if (s == null) return;
	final Player p = e.getPlayer();
	try 
	{
		// Every value under Settings.Server but the sound is compared as a command name.
		// The match is on the whole message, so "/iserver x" does not trigger.
		for (final String command : s.getKeys(false)) 
		{
		if (command.equals("sound")) continue;
		// cs is the configured command name without its slash, such as iserver. It is compared
		// case-insensitively, so /ISERVER also matches.
		final String cs = IServer2.this.getConfig().getString("Settings.Server." + command);
		if (e.getPlayer().hasPermission("IServer.infoserver") || e.getPlayer().isOp()) 
		{if (e.getMessage().equalsIgnoreCase("/" + cs)) 
		{
	        // The broadcast reaches all online players, but only the player who typed the command
	        // hears the sound, at volume and pitch 1.
	        this.run();
	        p.playSound(p.getLocation(), Sound.valueOf(getConfig().getString("Settings.Server.sound").toUpperCase()), 1.0f, 1.0f);
	        // Cancelling stops the server from dispatching the typed text as a command.
	        e.setCancelled(true);
		}
	}
        // This check runs for every player whose message matches, with or without permission. An
        // ArgumentException thrown from it ends the loop and is handled below.
        if (e.getMessage().equalsIgnoreCase("/" + cs)) Parser.checkPerm(p, "IServer.infoserver");
      }
	}
	catch (ArgumentException ae) {
      // The error text is shown to the player after the plugin tag, and the command is cancelled.
      e.setCancelled(true);
      p.sendMessage("§2[§aIServer 2§2] " + ae.getMessage());
    }
	// Also cancels a message that names one of the section's keys once all slashes are removed:
	// with the default layout, /sound or /command is swallowed here.
	if (s.getKeys(false).contains(e.getMessage().replace("/", "")))
		e.setCancelled(true);
}

/**
 * Always returns false and has no other effect; the handlers below call it for players without
 * permission and ignore the result.
 */
public boolean NoPermission(final CommandSender sender, final Command cmd, final String label, final String[] args) 
{
	return false;

}

@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
public void onPreprocess1(final PlayerCommandPreprocessEvent e1) 
{
	// Same flow as onPreprocess for Settings.Web, but a player without the permission gets no
	// message.
	final ConfigurationSection s = this.getConfig().getConfigurationSection("Settings.Web");
	if (s == null) return;
	final Player p = e1.getPlayer();

	// If two keys hold the same name, one typed command runs run1 and plays the sound twice, since
	// cancelling does not stop the loop.
	for (final String command : s.getKeys(false)) 
	{
		if (command.equals("sound")) continue;
		final String cs = IServer2.this.getConfig().getString("Settings.Web." + command);
		// Permission and operator status are checked for each key, and the message must also match
		// before anything is sent.
		if (!e1.getPlayer().hasPermission("IServer.infosweb") && !e1.getPlayer().isOp()) 
		{
			NoPermission(p, null, command, null);
	    } 
		else 
		{
	        if (e1.getMessage().equalsIgnoreCase("/" + cs)) 
	        {
	            this.run1();
	            p.playSound(p.getLocation(), Sound.valueOf(getConfig().getString("Settings.Web.sound").toUpperCase()), 1.0f, 1.0f);
	            e1.setCancelled(true);
	        }
	     }
	  } 
		if (s.getKeys(false).contains(e1.getMessage().replace("/", "")))
		    e1.setCancelled(true);
}

/**
 * Handles Settings.Channel the same way, requiring IServer.infoschannel or operator status and
 * calling run2.
 */
@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
public void onPreprocess2(final PlayerCommandPreprocessEvent e2) 
{
	final ConfigurationSection s = this.getConfig().getConfigurationSection("Settings.Channel");
	if (s == null) return;
	final Player p = e2.getPlayer();

	for (final String command : s.getKeys(false)) 
	{
		if (command.equals("sound")) continue;
		final String cs = IServer2.this.getConfig().getString("Settings.Channel." + command);
		if (!e2.getPlayer().hasPermission("IServer.infoschannel") && !e2.getPlayer().isOp()) 
		{
		NoPermission(p,null,command,null);
		} 
		else 
		{
		     if (e2.getMessage().equalsIgnoreCase("/" + cs)) 
		     {
		    	 this.run2();
		    	 p.playSound(p.getLocation(), Sound.valueOf(getConfig().getString("Settings.Channel.sound").toUpperCase()), 1.0f, 1.0f);
		         e2.setCancelled(true);
		     }
		  }
    } 
	// As in the other handlers, /command or /sound is cancelled even for a player who lacks the
	// permission.
	if (s.getKeys(false).contains(e2.getMessage().replace("/", "")))
	  e2.setCancelled(true);
}

/**
 * Handles Settings.Vote, requiring IServer.infosvote or operator status and calling run3.
 */
@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
public void onPreprocess3(final PlayerCommandPreprocessEvent e3) 
{
	final ConfigurationSection s = this.getConfig().getConfigurationSection("Settings.Vote");
	if (s == null) return;
	final Player p = e3.getPlayer();

	for (final String command : s.getKeys(false)) 
	{
		if (command.equals("sound")) continue;
		final String cs = IServer2.this.getConfig().getString("Settings.Vote." + command);
		if (!e3.getPlayer().hasPermission("IServer.infosvote") && !e3.getPlayer().isOp()) 
		{
		    NoPermission(p,null,command,null);
		} 
		else 
		{
		     if (e3.getMessage().equalsIgnoreCase("/" + cs)) 
		     {
		    	this.run3();
		        p.playSound(p.getLocation(), Sound.valueOf(getConfig().getString("Settings.Vote.sound").toUpperCase()), 1.0f, 1.0f);
		        e3.setCancelled(true);
		     }
		 }
    } 
	if (s.getKeys(false).contains(e3.getMessage().replace("/", "")))
	    e3.setCancelled(true);
}

/**
 * Handles Settings.Rules, requiring IServer.infosrules or operator status and calling run4.
 */
@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
public void onPreprocess4(final PlayerCommandPreprocessEvent e4) 
{
	final ConfigurationSection s = this.getConfig().getConfigurationSection("Settings.Rules");
	if (s == null) return;
	final Player p = e4.getPlayer();

	for (final String command : s.getKeys(false)) 
	{
		if (command.equals("sound")) continue;
		final String cs = IServer2.this.getConfig().getString("Settings.Rules." + command);
		if (!e4.getPlayer().hasPermission("IServer.infosrules") && !e4.getPlayer().isOp()) 
		{
		    NoPermission(p,null,command,null);
		} 
		else 
		{
		     if (e4.getMessage().equalsIgnoreCase("/" + cs)) 
		     {
		    	this.run4();
		        // An unknown sound name makes Sound.valueOf throw after run4 has already
		        // broadcast, so the event is then left uncancelled.
		        p.playSound(p.getLocation(), Sound.valueOf(getConfig().getString("Settings.Rules.sound").toUpperCase()), 1.0f, 1.0f);
		        e4.setCancelled(true);
		     }
		 }
    } 
	if (s.getKeys(false).contains(e4.getMessage().replace("/", "")))
	    e4.setCancelled(true);
}

/**
 * Handles Settings.Staff, requiring IServer.infostaff or operator status and calling run5.
 */
@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
public void onPreprocess5(final PlayerCommandPreprocessEvent e5)throws ArgumentException
{
	final ConfigurationSection s = this.getConfig().getConfigurationSection("Settings.Staff");
	if (s == null) return;
	final Player p = e5.getPlayer();

	for (final String command : s.getKeys(false)) 
	{
		if (command.equals("sound")) continue;
		final String cs = IServer2.this.getConfig().getString("Settings.Staff." + command);
		if (!e5.getPlayer().hasPermission("IServer.infostaff") && !e5.getPlayer().isOp()) 
		{
		    NoPermission(p,null,command,null);
		} 
		else 
		{
		     if (e5.getMessage().equalsIgnoreCase("/" + cs)) 
		     {
		    	this.run5();
		        p.playSound(p.getLocation(), Sound.valueOf(getConfig().getString("Settings.Staff.sound").toUpperCase()), 1.0f, 1.0f);
		        e5.setCancelled(true);
		     }
		 }
    } 
	// replace removes every slash, so //sound is cancelled just like /sound.
	if (s.getKeys(false).contains(e5.getMessage().replace("/", "")))
	    e5.setCancelled(true);
}

}
