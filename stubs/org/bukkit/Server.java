// Stand-in for the Bukkit 1.12.2 API: only the members that Rings and the stand-in server call.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {

	PluginManager getPluginManager();

	BukkitScheduler getScheduler();

	Player getPlayer(String name);

	Collection<? extends Player> getOnlinePlayers();

	boolean addRecipe(Recipe recipe);

	PluginCommand getPluginCommand(String name);
}
