/*
 * Enforces per-ring crafting rules while the grid shows a result: the result's Namex tag names a
 * section of config.yml, and the result is cleared when that section is not craftable or the
 * viewing player lacks its permission. The file is reread from disk on each event.
 */
package com.bravador.rings;

import de.tr7zw.itemnbtapi.NBTItem;

import java.io.File;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.inventory.ItemStack;

public class Crafting implements Listener {

	File configFile;
	FileConfiguration config;
	
	@EventHandler
	public void onCraftEvent(CraftItemEvent e) {
		configFile = new File(Main.getPlugin().getDataFolder(), "config.yml");
    	config = YamlConfiguration.loadConfiguration(configFile);
	}
	
	@EventHandler
	public void onPreCraftEvent(PrepareItemCraftEvent e) {
		configFile = new File(Main.getPlugin().getDataFolder(), "config.yml");
    	config = YamlConfiguration.loadConfiguration(configFile);
		try {
			// getRecipe() is null when the grid matches no recipe, and the resulting exception
			// ends the handler without changing the grid.
			if(e.getRecipe().getResult() == null) {
				return;
			}
		} catch (NullPointerException e2) {
			return;
		}
		
		NBTItem nbti = new NBTItem(e.getRecipe().getResult());
		if(!nbti.hasKey("Namex")) {
			return;
		}
		
		String name = nbti.getString("Namex");
		
		// A missing craftable key reads as false, so the result is blanked unless the section sets
		// it to true.
		if(!config.getBoolean(name + ".craftable")) {
			e.getInventory().setResult(new ItemStack(Material.AIR));
			return;
		}
		
		if(config.contains(name + ".needPerm")) {
			// For example, needPerm: vip makes the required node rings.vip.
			String perm = "rings." + config.getString(name + ".needPerm");
			if(!e.getView().getPlayer().hasPermission(perm)) {
				e.getInventory().setResult(new ItemStack(Material.AIR));
				return;
			}
		}
	}
	
}
