// Stand-in for the Bukkit API, which no registry serves: what a plug-in's plugin.yml says of it.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
	private final String name;
	private final String version;
	private final String main;
	private final Map<String, Map<String, Object>> commands;

	@SuppressWarnings("unchecked")
	public PluginDescriptionFile(InputStream in) {
		Map<String, Object> map = new Yaml().load(in);
		// A missing key becomes the text "null"; Bukkit's constructor throws
		// InvalidDescriptionException for a missing name, version or main.
		name = String.valueOf(map.get("name"));
		version = String.valueOf(map.get("version"));
		main = String.valueOf(map.get("main"));
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) map.get("commands");
		commands = declared == null ? Collections.<String, Map<String, Object>>emptyMap() : declared;
	}

	public String getName() {
		return name;
	}

	public String getVersion() {
		return version;
	}

	/** The plug-in's main class. */
	public String getMain() {
		return main;
	}

	/** Each command's name, with its settings (aliases among them). */
	public Map<String, Map<String, Object>> getCommands() {
		return commands;
	}
}
