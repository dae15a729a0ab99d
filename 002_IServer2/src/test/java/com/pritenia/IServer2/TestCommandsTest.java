/*
 * Has op alice run /test, which prints nothing, then reads config.yml straight from the data
 * folder to find the stored text and the default Chat.Prefix. /testspeak must show that text to
 * alice. It must do so again after a stop and a plain new ServerHarness, which keeps the data
 * folder as a restart would, and also when typed at the console.
 */
package com.pritenia.IServer2;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.bukkit.configuration.FileConfiguration;
import org.junit.jupiter.api.Test;

/** Job 10 in 002: /test stores a text in the plug-in's config.yml and /testspeak shows it. */
class TestCommandsTest
{
	@Test
	void testStoresTheTextThatTestspeakShowsAlsoAfterARestart() throws Exception
	{
		ServerHarness server = ServerHarness.fresh();
		server.type("join alice op");
		assertEquals(List.of(), server.type("alice /test"));
		FileConfiguration config = FileConfiguration.load(ServerHarness.DATA.resolve("config.yml").toFile());
		assertEquals("Hello my friend !", config.getString("Settings.InfosTest:.infostest"));
		assertEquals("&2[&aIServer 2&2]&r ", config.getString("Chat.Prefix"));
		assertEquals(List.of("[alice] Hello my friend !"), server.type("alice /testspeak"));
		server.stop();
		server = new ServerHarness();
		server.type("join alice op");
		assertEquals(List.of("[alice] Hello my friend !"), server.type("alice /testspeak"));
		assertEquals(List.of("Hello my friend !"), server.type("/testspeak"));
	}
}
