/*
 * Handles the rings command: each call first reloads config.yml from the plugin's data folder,
 * then, for senders with rings.give, prints help, registers crafting recipes for configured rings,
 * or gives a named ring to an online player. Recipe registration and giving build the item the
 * same way. Each ring gets a material with an optional DATA value, a display name, up to four lore
 * lines with & colour codes, a hidden Lure enchantment and an NBT string Namex holding the ring's
 * config key. Both paths read top-level sections keyed by ring name, so a config edit reaches give
 * on the next command.
 */
package com.bravador.rings;

import de.tr7zw.itemnbtapi.NBTItem;

import java.io.File;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Registered as the executor for the rings command; the argument count picks the branch, and every
 * branch returns true.
 */
public class RingsCMD implements CommandExecutor {
	
		/**
		 * Overwritten at the start of every onCommand, so it only ever points at the current data
		 * folder's config.yml.
		 */
		File configFile;
		/**
		 * Reloaded from disk on each command and shared by the reload and give branches within
		 * that call.
		 */
		FileConfiguration config;

	/**
	 * The config is read before the permission check, so every invocation re-parses the file even
	 * when the sender is refused.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

		//Config file inside the plugin's data folder
		configFile = new File(Main.getPlugin().getDataFolder(), "config.yml");
		//Finally load configuration file as config
		config = YamlConfiguration.loadConfiguration(configFile);
		// One permission gates help, reload and give alike; without it the sender gets only the
		// message at the end.
		if(sender.hasPermission("rings.give")) {
		// With no arguments the command prints version and usage lines taken from the plugin
		// description.
		if(args.length == 0) {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&dRings Version "+ Main.getPlugin().getDescription().getVersion()));
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&dMade by SampleDev "));
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&dReload command: &6/rings reload"));
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&dGive ring command: &6/rings give <Player> <Ring Name in Config>"));
			return true;
		}
		// A single argument is either reload or a give typed without a player.
		if (args.length == 1) {
			if(args[0].equalsIgnoreCase("reload")) {
			
		       	 // Any exception during reload ends it with an error message. Recipes added before
		       	 // the failure stay registered.
		       	 try {
						// Top-level keys only (getKeys(false)), so each ring is one section such
						// as ringname.material, ringname.display, ringname.crafting.slot1.
						for (String ring : config.getKeys(false)) {

                            // When disableCraftingAll is true, the loop stops at its first key, so
                            // this loop adds no recipes.
                            if(config.getBoolean("disableCraftingAll")) {
                                // Prints to standard output, not to the sender.
                                System.out.println("break");
                                break;
                            }

                            // Only sections with both a material and craftable: true get a recipe.
                            // Top-level settings such as disableCraftingAll are skipped here.
                            if(config.contains(ring + ".material") && config.getBoolean(ring + ".craftable")) {
							ItemStack ringItem;
								// DATA sits under the material path, so the config holds the
								// material name and a separate material.DATA entry.
								if (config.contains(ring + ".material" + ".DATA")) {
									try {
										// The int is cast to a byte, so values outside -128..127
										// wrap, for example 300 becomes 44. An exception here ends
										// the whole loop, so later rings get no recipe this run.
										ringItem = new ItemStack(Material.getMaterial(config.getString(ring + ".material")), 1, (byte) config.getInt(ring + ".material" + ".DATA"));
									} catch (Exception e) {
										System.out.println("[" + ring + "]" + "Data Value not valid. Please fix in config");
										break;
									}
								} else {
									ringItem = new ItemStack(Material.getMaterial(config.getString(ring + ".material")), 1);
								}
							// A ring section needs a display entry; if it is missing, getString
							// gives null, replace throws, and the outer catch reports the reload
							// error.
							ItemMeta ringMeta = ringItem.getItemMeta();
							String display = config.getString(ring + ".display");
							// Double quotes are stripped from display and lore text before & codes
							// become colours.
							display = display.replace("\"", "");
							ringMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', display));
							// Lore is taken from lore1 upward; this loop has no fallback branch,
							// so a layout matching none of these conditions leaves the item
							// without lore.
							if (config.contains(ring + ".lore1") && !config.contains(ring + ".lore2") && !config.contains(ring + ".lore3") && !config.contains(ring + ".lore4")) {
								String l1 = config.getString(ring + ".lore1");
								l1 = l1.replace("\"", "");
								ringMeta.setLore(Arrays.asList(ChatColor.translateAlternateColorCodes('&', l1)));
							} else if (config.contains(ring + ".lore1") && config.contains(ring + ".lore2") && !config.contains(ring + ".lore3")) {
								String l1 = config.getString(ring + ".lore1");
								l1 = l1.replace("\"", "");
								String l2 = config.getString(ring + ".lore2");
								l2 = l2.replace("\"", "");
								ringMeta.setLore(Arrays.asList(ChatColor.translateAlternateColorCodes('&', l1), ChatColor.translateAlternateColorCodes('&', l2)));
							} else if (config.contains(ring + ".lore1") && config.contains(ring + ".lore2") && config.contains(ring + ".lore3") && !config.contains(ring + ".lore4")) {
								String l1 = config.getString(ring + ".lore1");
								l1 = l1.replace("\"", "");
								String l2 = config.getString(ring + ".lore2");
								l2 = l2.replace("\"", "");
								String l3 = config.getString(ring + ".lore3");
								l3 = l3.replace("\"", "");
								ringMeta.setLore(Arrays.asList(ChatColor.translateAlternateColorCodes('&', l1), ChatColor.translateAlternateColorCodes('&', l2), ChatColor.translateAlternateColorCodes('&', l3)));
							} else if (config.contains(ring + ".lore1") && config.contains(ring + ".lore2") && config.contains(ring + ".lore3") && config.contains(ring + ".lore4")) {
								String l1 = config.getString(ring + ".lore1");
								l1 = l1.replace("\"", "");
								String l2 = config.getString(ring + ".lore2");
								l2 = l2.replace("\"", "");
								String l3 = config.getString(ring + ".lore3");
								l3 = l3.replace("\"", "");
								String l4 = config.getString(ring + ".lore4");
								l4 = l4.replace("\"", "");
								ringMeta.setLore(Arrays.asList(ChatColor.translateAlternateColorCodes('&', l1), ChatColor.translateAlternateColorCodes('&', l2), ChatColor.translateAlternateColorCodes('&', l3), ChatColor.translateAlternateColorCodes('&', l4)));
							}
							// Lure plus HIDE_ENCHANTS gives the item an enchantment glow without
							// showing the enchantment; the false argument keeps Bukkit's level
							// limit in force.
							ringMeta.addEnchant(Enchantment.LURE, 1, false);
							ringMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
							ringItem.setItemMeta(ringMeta);

							// The NBT wrapper returns a new stack, so ringItem must be replaced by
							// getItem or the Namex tag is lost.
							NBTItem nbti = new NBTItem(ringItem);
							nbti.setString("Namex", ring);
							ringItem = nbti.getItem();
							// The recipe key is Rings- plus the config key, so each ring name maps
							// to one recipe key.
							ShapedRecipe recipe = new ShapedRecipe(new NamespacedKey(Main.getPlugin(), "Rings-" + ring), ringItem);
							// Rows map slots like a numeric keypad: slot7, slot8, slot9 form the
							// top row and slot1, slot2, slot3 the bottom, so slot7 is the top-left
							// cell.
							recipe.shape("ABC", "DEF", "GHI");
							recipe.setIngredient('A', Material.getMaterial(config.getString(ring + ".crafting" + ".slot7")));
							recipe.setIngredient('B', Material.getMaterial(config.getString(ring + ".crafting" + ".slot8")));
							recipe.setIngredient('C', Material.getMaterial(config.getString(ring + ".crafting" + ".slot9")));
							recipe.setIngredient('D', Material.getMaterial(config.getString(ring + ".crafting" + ".slot4")));
							recipe.setIngredient('E', Material.getMaterial(config.getString(ring + ".crafting" + ".slot5")));
							recipe.setIngredient('F', Material.getMaterial(config.getString(ring + ".crafting" + ".slot6")));
							recipe.setIngredient('G', Material.getMaterial(config.getString(ring + ".crafting" + ".slot1")));
							recipe.setIngredient('H', Material.getMaterial(config.getString(ring + ".crafting" + ".slot2")));
							recipe.setIngredient('I', Material.getMaterial(config.getString(ring + ".crafting" + ".slot3")));
							Bukkit.addRecipe(recipe);
							// Sent once per recipe added, so reloading three craftable rings shows
							// Reloaded! three times.
							sender.sendMessage(ChatColor.GREEN + "Reloaded!");
						}}
					} catch (Exception e) {
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cReload stopped at a ring that is not valid. Please fix in config"));
				}
		       	// Returned whether the loop finished, stopped early or failed.
		       	return true;
			}
			// Any other single argument, including give alone, is treated as a give with no
			// player.
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cPlease specify a player. Correct syntax: /rings give <Player> <Ring>"));
			return true;
		}
		else if (args.length == 2) {
			// Two arguments get this reply whatever the first one is.
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cPlease specify a ring to give. Correct syntax: /rings give <Player> <Ring>"));
			return true;
		}
		else if (args.length == 3) {
			// Only give is accepted with three arguments; the ring name is case sensitive because
			// it is used directly as a config path.
			if(args[0].equalsIgnoreCase("give")) {
				// The player must be online; an offline name falls through to the not-online
				// message.
				if (Bukkit.getServer().getPlayer(args[1]) != null) {
					Player player = Main.getPlugin().getServer().getPlayer(args[1]);
					String ring = args[2];
			// The ring name must match a top-level config key that has a material, exactly as typed.
			if(config.contains(ring + ".material")) {
						ItemStack itemStack;
							// The DATA value is cast to a byte exactly as in the reload branch,
							// but a failure here ends only this command.
							if (config.contains(ring + ".material" + ".DATA")) {
								try {
									itemStack = new ItemStack(Material.getMaterial(config.getString(ring + ".material")), 1, (byte) config.getInt(ring + ".material" + ".DATA"));
								}
								catch(Exception e) {
									sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cData Value not valid. Please fix in config"));

									return true;
								}
							} else {
								itemStack = new ItemStack(Material.getMaterial(config.getString(ring + ".material")), 1);
							}
						// Unlike reload, a missing display entry is not caught in this branch and
						// propagates out of onCommand.
						ItemMeta itemStackMeta = itemStack.getItemMeta();
						String display = config.getString(ring + ".display");
						display = display.replace("\"", "");
						itemStackMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', display));
						if (config.contains(ring + ".lore1") && !config.contains(ring+".lore2") && !config.contains(ring+".lore3") && !config.contains(ring+".lore4")) {
							String l1 = config.getString(ring + ".lore1");
							l1 = l1.replace("\"", "");
							itemStackMeta.setLore(Arrays.asList(ChatColor.translateAlternateColorCodes('&', l1)));
						}
						else if (config.contains(ring + ".lore1") && config.contains(ring+".lore2") && !config.contains(ring+".lore3")) {
							String l1 = config.getString(ring + ".lore1");
							l1 = l1.replace("\"", "");
							String l2 = config.getString(ring + ".lore2");
							l2 = l2.replace("\"", "");
							itemStackMeta.setLore(Arrays.asList(ChatColor.translateAlternateColorCodes('&', l1), ChatColor.translateAlternateColorCodes('&', l2)));
						}
						else if (config.contains(ring + ".lore1") && config.contains(ring+".lore2") && config.contains(ring+".lore3") && !config.contains(ring+".lore4")) {
							String l1 = config.getString(ring + ".lore1");
							l1 = l1.replace("\"", "");
							String l2 = config.getString(ring + ".lore2");
							l2 = l2.replace("\"", "");
							String l3 = config.getString(ring + ".lore3");
							l3 = l3.replace("\"", "");
							itemStackMeta.setLore(Arrays.asList(ChatColor.translateAlternateColorCodes('&', l1), ChatColor.translateAlternateColorCodes('&', l2), ChatColor.translateAlternateColorCodes('&', l3)));
						}
						else if (config.contains(ring + ".lore1") && config.contains(ring+".lore2") && config.contains(ring+".lore3") && config.contains(ring+".lore4")) {
							String l1 = config.getString(ring + ".lore1");
							l1 = l1.replace("\"", "");
							String l2 = config.getString(ring + ".lore2");
							l2 = l2.replace("\"", "");
							String l3 = config.getString(ring + ".lore3");
							l3 = l3.replace("\"", "");
							String l4 = config.getString(ring + ".lore4");
							l4 = l4.replace("\"", "");
							itemStackMeta.setLore(Arrays.asList(ChatColor.translateAlternateColorCodes('&', l1), ChatColor.translateAlternateColorCodes('&', l2), ChatColor.translateAlternateColorCodes('&', l3), ChatColor.translateAlternateColorCodes('&', l4)));
						}
						else {
							// Reached when lore1 is absent or the lore keys are not contiguous.
							itemStackMeta.setLore(Arrays.asList(ChatColor.translateAlternateColorCodes('&', "&4Error translating lore"), ChatColor.translateAlternateColorCodes('&', "&4Please fix in config")));
						}
						// The item is finished exactly as in reload so that given and crafted
						// rings match, including the Namex tag below.
						itemStackMeta.addEnchant(Enchantment.LURE,1,false);
						itemStackMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
						itemStack.setItemMeta(itemStackMeta);

						NBTItem nbti = new NBTItem(itemStack);
						nbti.setString("Namex",ring);
						itemStack = nbti.getItem();
						// addItem returns whatever does not fit, so a full inventory receives no ring
						// and the sender is told.
						if(!player.getInventory().addItem(itemStack).isEmpty()) {
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cThe target player's inventory is full"));
						}
			} else {
				// Reached when the ring key has no material entry, including names that differ
				// only in case.
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cThere are no rings with this name"));}
				return true;
				}
				// Reached only when getPlayer returned null for the name in the second argument.
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cThe target player is not online"));
				return true;
				}
			// Three arguments whose first is not give, e.g. /rings take Steve ruby.
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cWrong arguments. Correct syntax: /rings give <Player> <Ring>"));
			return true;
			}
		// Four or more arguments are refused without looking at their content.
		sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cToo many arguments"));
		return true;	
			}
		// Sent to any sender lacking rings.give, including for the bare help command.
		sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&4You do not have the permission to execute this command"));
		return true;
	}}
