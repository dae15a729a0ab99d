/*
 * Two helpers that fill the plug-in's data folder on a first start; each returns at once when its
 * file already exists, so files an admin has edited survive later starts.
 */
package com.pritenia.IServer2;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

import org.bukkit.Sound;
import org.bukkit.plugin.java.JavaPlugin;

public class Utils
{
	/**
	 * Writes the name of every sound the server has, one a line, to Sounds.txt in the data folder,
	 * so an admin can pick one for Settings.*.sound. An existing file is left alone.
	 */
	public static void copySounds(JavaPlugin plugin)
	{
		File file = new File(plugin.getDataFolder(), "Sounds.txt");
		if (file.exists())
		{
			return;
		}
		// The data folder must exist already: PrintWriter doesn't create it, and the resulting
		// FileNotFoundException is only printed, leaving no Sounds.txt.
		try (PrintWriter writer = new PrintWriter(file, "UTF-8"))
		{
			for (Sound sound : Sound.values())
			{
				writer.println(sound.name());
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Copies the bundled Help.txt into the data folder when it isn't there yet.
	 */
	public static void copyHelp(JavaPlugin plugin)
	{
		if (!new File(plugin.getDataFolder(), "Help.txt").exists())
		{
			plugin.saveResource("Help.txt", false);
		}
	}
}
