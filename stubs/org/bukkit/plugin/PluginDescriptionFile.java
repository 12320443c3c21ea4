// Stand-in for the Bukkit 1.12.2 API: only the members that Rings and the stand-in server call.
package org.bukkit.plugin;

public final class PluginDescriptionFile {

	private final String name;
	private final String version;

	public PluginDescriptionFile(String pluginName, String pluginVersion) {
		name = pluginName;
		version = pluginVersion;
	}

	public String getName() {
		return name;
	}

	public String getVersion() {
		return version;
	}
}
