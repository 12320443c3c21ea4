/*
 * Plugin entry point that builds one shaped recipe per craftable top-level section of config.yml
 * when enabled, then starts a repeating task that applies potion effects for tagged items carried
 * by online players. Each built ring stores its section name in the Namex NBT tag, which the
 * crafting listener and the effect task both use to find its settings again. The static plugin
 * reference is assigned before the listener is registered, because the listener reaches the data
 * folder through it.
 */
package com.bravador.rings;

import de.tr7zw.itemnbtapi.NBTItem;

import java.io.File;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Main extends JavaPlugin {

	/**
	 * Null until onEnable runs; getPlugin() returns this value.
	 */
	private static Plugin plugin;
	File configFile;
	FileConfiguration config;

	public void onEnable() {
		plugin = this;
		getServer().getPluginManager().registerEvents(new Crafting(), this);
		getCommand("rings").setExecutor(new RingsCMD());
		
		if (!getDataFolder().exists()) {
			getDataFolder().mkdirs();
		}
		// The bundled default is copied only when no config.yml exists, so edits on disk are kept.
		if (!new File(getDataFolder(), "config.yml").exists()) {
			saveResource("config.yml", false);
		}
		configFile = new File(getDataFolder(), "config.yml");
		config = YamlConfiguration.loadConfiguration(configFile);
		
		// Every top-level key is visited, including plain settings such as disableCraftingAll,
		// which are skipped because they have no material entry.
		for (String ringName : config.getKeys(false)) {
			
			// When true, the loop ends on its first pass, so no ring recipe is registered.
			if(config.getBoolean("disableCraftingAll")) {
				break;
			}
			
			if (!config.contains(ringName + ".material")) {
				continue;
			}
			if (!config.getBoolean(ringName + ".craftable")) {
				continue;
			}
			try {
				ItemStack ring;

				// A DATA entry makes its int the damage value of the stack.
				if (config.contains(ringName + ".material.DATA")) {
					try {
					ring = new ItemStack(Material.getMaterial(config.getString(ringName + ".material")), 1, (byte) config.getInt(ringName + ".material.DATA"));
					} catch(Exception e) {
						System.out.println("["+ringName+"]Data Value not valid. Please fix in config");
						// Ends the whole loop, so no ring after this one is registered.
						break;
					}
				} else {
					ring = new ItemStack(Material.getMaterial(config.getString(ringName + ".material")), 1);
				}

				ItemMeta ringMeta = ring.getItemMeta();
				String display = config.getString(ringName + ".display");
				// Quotes are stripped and & colour codes translated; a missing display throws, and
				// the outer catch skips the ring.
				display = display.replace("\"", "");

				ringMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', display));

				// Lore lines must be present in order without gaps: for example, lore1 and lore3
				// without lore2 match no branch, and the item gets no lore.
				if (config.contains(ringName + ".lore1") && !config.contains(ringName + ".lore2") && !config.contains(ringName + ".lore3") && !config.contains(ringName + ".lore4")) {
					String l1 = config.getString(ringName + ".lore1");
					l1 = l1.replace("\"", "");
					ringMeta.setLore(Arrays.asList(ChatColor.translateAlternateColorCodes('&', l1)));
				} else if (config.contains(ringName + ".lore1") && config.contains(ringName + ".lore2") && !config.contains(ringName + ".lore3")) {
					String l1 = config.getString(ringName + ".lore1");
					l1 = l1.replace("\"", "");
					String l2 = config.getString(ringName + ".lore2");
					l2 = l2.replace("\"", "");
					ringMeta.setLore(Arrays.asList(ChatColor.translateAlternateColorCodes('&', l1), ChatColor.translateAlternateColorCodes('&', l2)));
				} else if (config.contains(ringName + ".lore1") && config.contains(ringName + ".lore2") && config.contains(ringName + ".lore3") && !config.contains(ringName + ".lore4")) {
					String l1 = config.getString(ringName + ".lore1");
					l1 = l1.replace("\"", "");
					String l2 = config.getString(ringName + ".lore2");
					l2 = l2.replace("\"", "");
					String l3 = config.getString(ringName + ".lore3");
					l3 = l3.replace("\"", "");
					ringMeta.setLore(Arrays.asList(ChatColor.translateAlternateColorCodes('&', l1), ChatColor.translateAlternateColorCodes('&', l2), ChatColor.translateAlternateColorCodes('&', l3)));
				} else if (config.contains(ringName + ".lore1") && config.contains(ringName + ".lore2") && config.contains(ringName + ".lore3") && config.contains(ringName + ".lore4")) {
					String l1 = config.getString(ringName + ".lore1");
					l1 = l1.replace("\"", "");
					String l2 = config.getString(ringName + ".lore2");
					l2 = l2.replace("\"", "");
					String l3 = config.getString(ringName + ".lore3");
					l3 = l3.replace("\"", "");
					String l4 = config.getString(ringName + ".lore4");
					l4 = l4.replace("\"", "");
					ringMeta.setLore(Arrays.asList(ChatColor.translateAlternateColorCodes('&', l1), ChatColor.translateAlternateColorCodes('&', l2), ChatColor.translateAlternateColorCodes('&', l3), ChatColor.translateAlternateColorCodes('&', l4)));
				}

				// A hidden enchantment makes the item glow without listing the enchantment.
				ringMeta.addEnchant(Enchantment.LURE, 1, false);
				ringMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
				ring.setItemMeta(ringMeta);

				NBTItem nbti = new NBTItem(ring);
				nbti.setString("Namex", ringName);
				// getItem() returns the tagged copy, which then becomes the recipe result.
				ring = nbti.getItem();

				// The key Rings-<name> must be unique per ring, and section names are unique YAML
				// keys.
				ShapedRecipe recipe = new ShapedRecipe(new NamespacedKey(this, "Rings-" + ringName), ring);
				recipe.shape("ABC", "DEF", "GHI");
				// Slots are numbered like a keypad: the top row takes slot7 to slot9 and the
				// bottom row slot1 to slot3. An unknown material name throws, and the ring is
				// reported and skipped.
				recipe.setIngredient('A', Material.getMaterial(config.getString(ringName + ".crafting.slot7")));
				recipe.setIngredient('B', Material.getMaterial(config.getString(ringName + ".crafting.slot8")));
				recipe.setIngredient('C', Material.getMaterial(config.getString(ringName + ".crafting.slot9")));
				recipe.setIngredient('D', Material.getMaterial(config.getString(ringName + ".crafting.slot4")));
				recipe.setIngredient('E', Material.getMaterial(config.getString(ringName + ".crafting.slot5")));
				recipe.setIngredient('F', Material.getMaterial(config.getString(ringName + ".crafting.slot6")));
				recipe.setIngredient('G', Material.getMaterial(config.getString(ringName + ".crafting.slot1")));
				recipe.setIngredient('H', Material.getMaterial(config.getString(ringName + ".crafting.slot2")));
				recipe.setIngredient('I', Material.getMaterial(config.getString(ringName + ".crafting.slot3")));
				Bukkit.addRecipe(recipe);
			} catch (Exception e) {
				System.out.println("["+ringName+"]Ring not valid. Please fix in config");
			}
		}
	
		// Runs immediately and then every 140 ticks, which is 7 seconds at 20 ticks per second.
		getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
			
			@Override
			public void run() {
				for(Player p : Bukkit.getOnlinePlayers()) {
					Inventory inv = p.getInventory();
					for(ItemStack item : inv) {
						if(item == null || item.getType() == Material.AIR) {
							continue;
						}
						NBTItem nbti = new NBTItem(item);
						if(nbti.hasKey("Namex")) {
							// Reloading here picks up config edits without a restart, at the cost
							// of one file read per tagged item per run.
							configFile = new File(getDataFolder(), "config.yml");
					    	config = YamlConfiguration.loadConfiguration(configFile);
							String key = nbti.getString("Namex");
							// A ring section without effects grants nothing.
							if(config.getConfigurationSection(key+".effects") == null) {
								continue;
							}
	
							for(String effect : config.getConfigurationSection(key+".effects").getKeys(false)) {
								try {
								// Removing the effect first lets the new one replace any existing
								// effect of that type. An exception here, such as one caused by an
								// unrecognised name, is logged, and the loop moves on to the next
								// effect.
								p.removePotionEffect(PotionEffectType.getByName(effect));
								// A duration of 180 ticks (9 seconds) outlasts the 140-tick
								// period, so the effect stays active between runs. The config
								// value is the amplifier, and a missing value reads as 0, the
								// lowest level.
								p.addPotionEffect(new PotionEffect(PotionEffectType.getByName(effect), 180, config.getInt(key+".effects."+effect), false, false));
								} catch(Exception e) {
									System.out.println("[Rings] Error. Effect " + effect + " doesn't exist");
								}
							}
						}
					}
				}
			}
		}, 0L, 140L);
	}
	
	public void onDisable() {
		
	}
	
	/**
	 * Returns null before onEnable has run.
	 */
	public static Plugin getPlugin() {
		return plugin;
	}
	
}
