// Stand-in for the Bukkit API, which no registry serves: a player joined at the stand-in server's console.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

/** What the player receives is printed as "[NAME] message", a sound as "[NAME] (sound NAME)". */
public class Player implements CommandSender {
	private final String name;
	private final boolean op;
	private final Set<String> permissions = new HashSet<String>();
	private final Location location = new Location();
	private final PrintStream out;

	public Player(String name, boolean op, Collection<String> permissions, PrintStream out) {
		this.name = name;
		this.op = op;
		for (String permission : permissions) {
			this.permissions.add(permission.toLowerCase());
		}
		this.out = out;
	}

	public String getName() {
		return name;
	}

	@Override
	public void sendMessage(String message) {
		out.println("[" + name + "] " + message);
	}

	/** Nodes are matched without regard to case; an op holds every node. */
	public boolean hasPermission(String permission) {
		// Bukkit withholds from ops a node declared with default false.
		return op || permissions.contains(permission.toLowerCase());
	}

	public boolean isOp() {
		return op;
	}

	public Location getLocation() {
		return location;
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		// Location, volume and pitch are ignored, unlike Bukkit.
		out.println("[" + name + "] (sound " + sound + ")");
	}
}
