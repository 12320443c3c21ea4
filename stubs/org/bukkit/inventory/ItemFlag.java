// Stand-in for the Bukkit 1.12.2 API: only the members that Rings and the stand-in server call.
package org.bukkit.inventory;

public enum ItemFlag {
	HIDE_ENCHANTS
}
