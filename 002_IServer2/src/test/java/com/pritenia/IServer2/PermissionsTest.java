/*
 * Joins op alice and bob, who holds only IServer.infosweb, fills two info files and compares what
 * each typed command prints; an info command reaches every online player, its sound only the one
 * who typed it.
 */
package com.pritenia.IServer2;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

/** Job 8 in 002: each category checks its own node on its own command and stays silent without it. */
class PermissionsTest
{
	@Test
	void eachCategoryChecksItsOwnNodeOnItsOwnCommand() throws Exception
	{
		ServerHarness server = ServerHarness.fresh();
		server.type("join alice op", "join bob IServer.infosweb");
		ServerHarness.write("Infosweb.txt", "web\n");
		ServerHarness.write("Infoserver.txt", "server\n");
		assertEquals(List.of("[alice] web", "[bob] web", "[bob] (sound NOTE_PLING)"), server.type("bob /iweb"));
		// Without the node /iserver answers just as /spawn does, while /is2 still gives its own
		// refusal.
		assertEquals(List.of("[bob] " + ServerHarness.UNKNOWN), server.type("bob /iserver"));
		assertEquals(List.of("[bob] " + ServerHarness.UNKNOWN), server.type("bob /spawn"));
		assertEquals(List.of("[bob] " + ServerHarness.NO_PERMISSION), server.type("bob /is2"));
		assertEquals(List.of("[alice] server", "[bob] server", "[alice] (sound NOTE_PLING)"), server.type("alice /iserver"));
	}
}
