// Stand-in for the Bukkit API, which no registry serves: only the members IServer2 calls.
package org.bukkit.plugin;

import org.bukkit.configuration.FileConfiguration;

public interface Plugin {
	PluginDescriptionFile getDescription();

	FileConfiguration getConfig();

	void saveConfig();
}
