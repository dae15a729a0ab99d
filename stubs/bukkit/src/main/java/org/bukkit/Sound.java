// Stand-in for the Bukkit API, which no registry serves: the sounds of this stand-in server.
package org.bukkit;

/**
 * Six sounds only; Bukkit's Sound enum has many more.
 */
public enum Sound {
	CLICK, LEVEL_UP, NOTE_BASS, NOTE_PIANO, NOTE_PLING, ORB_PICKUP
}
