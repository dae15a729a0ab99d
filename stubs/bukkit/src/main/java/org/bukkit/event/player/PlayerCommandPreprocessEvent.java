// Stand-in for the Bukkit API, which no registry serves: sent before a player's command is run; a cancelled one is not run.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerCommandPreprocessEvent {
	private final Player player;
	private final String message;
	private boolean cancelled;

	public PlayerCommandPreprocessEvent(Player player, String message) {
		this.player = player;
		this.message = message;
	}

	public Player getPlayer() {
		return player;
	}

	/** The whole line typed, slash included. */
	public String getMessage() {
		// Bukkit's event also has setMessage for handlers to rewrite the command; this one has
		// none.
		return message;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
