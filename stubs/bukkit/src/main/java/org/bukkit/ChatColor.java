// Stand-in for the Bukkit API, which no registry serves: only the members IServer2 calls.
package org.bukkit;

/** Chat formatting codes: each prints as § and its code character. */
public enum ChatColor {
	GREEN('a'), RED('c'), GRAY('7'), DARK_GRAY('8'), BOLD('l');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}

	/** Turns altColorChar followed by a colour or format code into § and that code. */
	public static String translateAlternateColorCodes(char altColorChar, String text) {
		// The code keeps its case here, so &A gives §A; Bukkit lowers it to §a.
		return text.replaceAll(java.util.regex.Pattern.quote(String.valueOf(altColorChar)) + "([0-9A-Fa-fK-Ok-oRr])", "\u00a7$1");
	}
}
