// Stand-in for the Bukkit 1.12.2 API: only the members that Rings and the stand-in server call.
package org.bukkit;

import java.util.Locale;

import org.bukkit.plugin.Plugin;

public final class NamespacedKey {

	private final String key;

	public NamespacedKey(Plugin plugin, String key) {
		this.key = (plugin.getDescription().getName() + ":" + key).toLowerCase(Locale.ROOT);
	}

	@Override
	public String toString() {
		return key;
	}
}
