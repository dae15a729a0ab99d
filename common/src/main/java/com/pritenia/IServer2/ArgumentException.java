/*
 * A checked exception holding nothing but its message; Parser.checkPerm throws it with the red
 * no-permission text.
 */
package com.pritenia.IServer2;

/**
 * Thrown when a player may not go on with a command; the message is meant for that player.
 */
public class ArgumentException extends Exception
{
	private static final long serialVersionUID = 1L;

	public ArgumentException(String message)
	{
		super(message);
	}
}
