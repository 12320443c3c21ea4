// Stand-in for the Bukkit 1.12.2 API: only the members that Rings and the stand-in server call.
package org.bukkit.enchantments;

public abstract class Enchantment {

	public static final Enchantment LURE = new Enchantment() {
	};
}
