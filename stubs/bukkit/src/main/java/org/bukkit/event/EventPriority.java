// Stand-in for the Bukkit API, which no registry serves: handlers run from the first of these to the last.
package org.bukkit.event;

public enum EventPriority {
	/**
	 * Two of Bukkit's six priorities, in the same relative order.
	 */
	NORMAL, HIGHEST
}
