// Stand-in for the Bukkit API, which no registry serves: a player's place, which no caller reads.
package org.bukkit;

/**
 * Empty, where Bukkit's Location holds a world, coordinates, yaw and pitch.
 */
public class Location {
}
