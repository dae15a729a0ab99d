// Stand-in for the Bukkit API, which no registry serves: only the members IServer2 calls, and the loading of a plug-in.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Loads a plug-in's main class from a jar or classes folder and gives it its description, server
 * and data folder before the subclass's own fields are built; config.yml is read from and saved to
 * that folder.
 */
public abstract class JavaPlugin implements Plugin {
	/** Handed over by load, so that the description is known before a subclass's fields are built. */
	private static PluginDescriptionFile loading;

	private final PluginDescriptionFile description = loading;
	private final Server server = Bukkit.getServer();
	private final File dataFolder = new File("plugins", description.getName());
	private FileConfiguration config;

	/** Creates the main class named by the plugin.yml of a jar or classes folder. */
	public static JavaPlugin load(File source) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { source.toURI().toURL() }, JavaPlugin.class.getClassLoader());
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			loading = new PluginDescriptionFile(in);
		}
		return (JavaPlugin) loader.loadClass(loading.getMain()).getDeclaredConstructor().newInstance();
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	@Override
	public PluginDescriptionFile getDescription() {
		return description;
	}

	public Server getServer() {
		return server;
	}

	/** plugins/NAME, relative to the server's working folder. */
	public File getDataFolder() {
		return dataFolder;
	}

	public PluginCommand getCommand(String name) {
		return server.getPluginCommand(name);
	}

	@Override
	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	/** Reads config.yml from the data folder again. */
	public void reloadConfig() {
		try {
			// Unlike Bukkit, which also sets the bundled config.yml as defaults for the loaded
			// configuration, this stub reads only the data folder's file.
			config = FileConfiguration.load(new File(dataFolder, "config.yml"));
		} catch (IOException e) {
			e.printStackTrace();
			config = new FileConfiguration();
		}
	}

	@Override
	public void saveConfig() {
		try {
			getConfig().save(new File(dataFolder, "config.yml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** Writes the config.yml bundled in the plug-in when the data folder has none. */
	public void saveDefaultConfig() {
		saveResource("config.yml", false);
	}

	/** Copies a file bundled in the plug-in into the data folder; an existing one is replaced only when replace is true. */
	public void saveResource(String path, boolean replace) {
		File out = new File(dataFolder, path);
		if (out.exists() && !replace) {
			return;
		}
		out.getParentFile().mkdirs();
		try (InputStream in = getClass().getClassLoader().getResourceAsStream(path)) {
			Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
