/*
 * One permission check: checkPerm throws the checked ArgumentException with a §c refusal, so every
 * caller has to catch or declare it and decide what the player sees.
 */
package com.pritenia.IServer2;

import org.bukkit.entity.Player;

public class Parser
{
	/**
	 * Returns when the player holds the permission node (an op holds them all), else throws an
	 * ArgumentException whose message is shown to the player.
	 */
	public static void checkPerm(Player p, String permission) throws ArgumentException
	{
		if (!p.hasPermission(permission))
		{
			throw new ArgumentException("§cYou don't have permission to do that!");
		}
	}
}
