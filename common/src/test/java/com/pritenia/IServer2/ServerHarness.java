/*
 * Runs the console Server in-process: what it prints goes into a byte buffer that type() reads and
 * then clears, so each call returns only what its own lines printed. fresh() wipes
 * plugins/IServer2 and zeroes the plug-in's static line counters before starting, while the
 * constructor alone keeps both, as a restart would. DATA is a relative path, so the files land in
 * the working folder of the run.
 */
package com.pritenia.IServer2;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.bukkit.Server;

/**
 * Runs the stand-in server with this part's classes and plugin.yml, as the start does with its
 * jar, in Surefire's working folder.
 */
class ServerHarness
{
	static final Path DATA = Paths.get("plugins", "IServer2");
	static final String NO_PERMISSION = "§cYou don't have permission to do that!";
	static final String UNKNOWN = "Unknown command. Type \"/help\" for help.";
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private final Server server;

	/** A first start: no data folder, every line counter at 0. */
	static ServerHarness fresh() throws Exception
	{
		if (Files.exists(DATA))
		{
			try (Stream<Path> paths = Files.walk(DATA))
			{
				// Reverse order puts children before their folder, so each folder is empty when
				// deleted; a failed delete is silently skipped.
				paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			}
		}
		// The counters are static, so without this an earlier test's rotation would carry into the
		// next one in the same JVM.
		IServer2.currentlines = IServer2.currentlinew = IServer2.currentliner = 0;
		IServer2.currentlinev = IServer2.currentlinest = IServer2.currentlinech = 0;
		return new ServerHarness();
	}

	/** A start that keeps the data folder, as after a restart. */
	ServerHarness() throws Exception
	{
		server = new Server(new PrintStream(output, true, "UTF-8"));
		server.enable(new File(IServer2.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
	}

	/** Types the lines at the console; returns what was printed since the last call. */
	List<String> type(String... lines)
	{
		for (String line : lines)
		{
			server.handle(line);
		}
		List<String> printed = output.toString(UTF_8).lines().toList();
		output.reset();
		return printed;
	}

	List<String> stop()
	{
		server.stop();
		return type();
	}

	static String read(String file) throws IOException
	{
		return Files.readString(DATA.resolve(file));
	}

	static void write(String file, String content) throws IOException
	{
		Files.writeString(DATA.resolve(file), content);
	}
}
