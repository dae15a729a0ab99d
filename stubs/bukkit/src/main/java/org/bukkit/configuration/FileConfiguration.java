// Stand-in for the Bukkit API, which no registry serves: a configuration read from and written to a YAML file.
package org.bukkit.configuration;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration extends ConfigurationSection {
	/** The file's content; an empty configuration when there is no file. */
	public static FileConfiguration load(File file) throws IOException {
		FileConfiguration config = new FileConfiguration();
		if (file.exists()) {
			try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
				Object root = new Yaml().load(in);
				if (root instanceof Map) {
					config.fill((Map<?, ?>) root);
				}
			}
		}
		return config;
	}

	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		// No parent folders are made, so this fails when the folder is missing; Bukkit's save
		// creates them.
		try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(toMap(), out);
		}
	}
}
