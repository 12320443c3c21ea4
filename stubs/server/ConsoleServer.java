// Stand-in for a Minecraft 1.12 server: loads the plug-in from its plugin.yml and takes console lines (see README).
package server;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class ConsoleServer implements Server, PluginManager, BukkitScheduler {

	private final File folder;
	private final Map<String, ConsolePlayer> players = new LinkedHashMap<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final Map<String, ShapedRecipe> recipes = new LinkedHashMap<>();
	private final List<Consumer<Object>> handlers = new ArrayList<>();
	private final List<Runnable> tasks = new ArrayList<>();
	private long tick;
	private JavaPlugin plugin;

	private final CommandSender console = new CommandSender() {

		@Override
		public void sendMessage(String message) {
			System.out.println(message);
		}

		@Override
		public boolean hasPermission(String name) {
			return true;
		}
	};

	public ConsoleServer(File folder) {
		this.folder = folder;
	}

	/** Usage: ConsoleServer <server folder>, then one line at a time on standard input. */
	public static void main(String[] args) throws Exception {
		ConsoleServer server = new ConsoleServer(new File(args[0]));
		server.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			try {
				if (!server.run(line)) {
					break;
				}
			} catch (RuntimeException e) {
				System.out.println(e);
			}
		}
		server.stop();
	}

	/** Loads the plug-in named by plugin.yml on the class path and enables it. */
	public void start() throws ReflectiveOperationException {
		Map<?, ?> description = new Yaml().load(ConsoleServer.class.getResourceAsStream("/plugin.yml"));
		String name = (String) description.get("name");
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new PluginDescriptionFile(name, String.valueOf(description.get("version"))), new File(folder, "plugins/" + name));
		for (Object command : ((Map<?, ?>) description.get("commands")).keySet()) {
			commands.put((String) command, new PluginCommand());
		}
		Bukkit.setServer(this);
		plugin.onEnable();
	}

	public void stop() {
		plugin.onDisable();
	}

	/** Carries out one console line; false for stop. */
	public boolean run(String line) {
		String[] words = line.trim().split("\\s+");
		switch (words[0]) {
		case "stop":
			return false;
		case "join":
			players.put(words[1], new ConsolePlayer(words[1], Arrays.asList(words).subList(2, words.length)));
			break;
		case "as":
			command(players.get(words[1]), Arrays.copyOfRange(words, 2, words.length));
			break;
		case "craft":
			craft(players.get(words[1]), Arrays.copyOfRange(words, 2, words.length));
			break;
		case "tick":
			for (int i = Integer.parseInt(words[1]); i > 0; i--) {
				for (Runnable task : new ArrayList<>(tasks)) {
					task.run();
				}
				tick++;
			}
			break;
		case "look":
			players.get(words[1]).look();
			break;
		default:
			command(console, words);
		}
		return true;
	}

	private void command(CommandSender sender, String[] words) {
		PluginCommand command = commands.get(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command: " + words[0]);
		} else {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	/** The grid is given top row first; the first recipe that it matches gives the result. */
	private void craft(ConsolePlayer player, String[] names) {
		Table table = new Table();
		for (ShapedRecipe recipe : recipes.values()) {
			if (table.recipe == null && matches(recipe, names)) {
				table.recipe = recipe;
			}
		}
		table.result = table.recipe == null ? new ItemStack(Material.AIR) : table.recipe.getResult();
		fire(new PrepareItemCraftEvent(table, new InventoryView() {

			@Override
			public HumanEntity getPlayer() {
				return player;
			}
		}));
		System.out.println(player.name + " crafts " + describe(table.result));
		if (table.result.getType() != Material.AIR) {
			// Here CraftItemEvent follows straight after the prepare event and carries nothing; in
			// Bukkit it fires only when the player takes the result, and it carries the inventory
			// and recipe.
			fire(new CraftItemEvent());
			player.inventory.addItem(table.result);
		}
	}

	private static boolean matches(ShapedRecipe recipe, String[] grid) {
		String[] shape = recipe.getShape();
		Map<Character, ItemStack> ingredients = recipe.getIngredientMap();
		for (int i = 0; i < 9; i++) {
			ItemStack ingredient = ingredients.get(shape[i / 3].charAt(i % 3));
			// Unlike Bukkit, where a smaller shaped recipe also matches when shifted within the
			// grid, here all nine cells must match in place.
			if ((ingredient == null ? Material.AIR : ingredient.getType()) != Material.valueOf(grid[i])) {
				return false;
			}
		}
		return true;
	}

	private void fire(Object event) {
		for (Consumer<Object> handler : handlers) {
			handler.accept(event);
		}
	}

	private static String describe(ItemStack item) {
		Meta meta = (Meta) item.getItemMeta();
		return item.getType() + (meta.name == null ? "" : " \"" + meta.name + "\"") + (meta.lore == null ? "" : " " + meta.lore)
				+ (meta.tags.isEmpty() ? "" : " " + meta.tags);
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public BukkitScheduler getScheduler() {
		return this;
	}

	@Override
	public Player getPlayer(String name) {
		return players.get(name);
	}

	@Override
	public Collection<? extends Player> getOnlinePlayers() {
		return players.values();
	}

	/** A recipe added under a key already present replaces the one before. */
	@Override
	public boolean addRecipe(Recipe recipe) {
		ShapedRecipe shaped = (ShapedRecipe) recipe;
		recipes.put(shaped.getKey().toString(), shaped);
		return true;
	}

	@Override
	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}

	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) {
				// Handlers run in registration order for each event whose type fits the method's
				// parameter; Bukkit also orders them by priority and honours ignoreCancelled.
				handlers.add(event -> {
					if (method.getParameterTypes()[0].isInstance(event)) {
						try {
							method.invoke(listener, event);
						} catch (ReflectiveOperationException e) {
							throw new IllegalStateException(e);
						}
					}
				});
			}
		}
	}

	/** The task runs after delay ticks, then every period ticks. */
	@Override
	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		long[] next = {tick + delay};
		tasks.add(() -> {
			if (next[0] == tick) {
				next[0] += period;
				task.run();
			}
		});
		return tasks.size();
	}

	private class ConsolePlayer implements Player {

		private final String name;
		private final Set<String> permissions;
		private final Table inventory = new Table();
		/** Amplifier and the tick at which it runs out, by effect. */
		private final Map<PotionEffectType, long[]> effects = new LinkedHashMap<>();

		ConsolePlayer(String name, List<String> permissions) {
			this.name = name;
			this.permissions = new HashSet<>(permissions);
		}

		void look() {
			for (ItemStack item : inventory) {
				if (item != null) {
					System.out.println(name + " holds " + describe(item));
				}
			}
			effects.forEach((type, effect) -> {
				if (effect[1] > tick) {
					System.out.println(name + " has " + type.getName() + " " + effect[0] + " for " + (effect[1] - tick) + " ticks");
				}
			});
		}

		@Override
		public PlayerInventory getInventory() {
			return inventory;
		}

		@Override
		public boolean hasPermission(String name) {
			// Only names given at join count; unlike Bukkit, there are no ops or permission
			// defaults.
			return permissions.contains(name);
		}

		@Override
		public void sendMessage(String message) {
			System.out.println(name + ": " + message);
		}

		@Override
		public boolean addPotionEffect(PotionEffect effect) {
			effects.put(effect.getType(), new long[] {effect.getAmplifier(), tick + effect.getDuration()});
			return true;
		}

		@Override
		public void removePotionEffect(PotionEffectType type) {
			effects.remove(type);
		}
	}

	/** A player's 36 slots, or a crafting grid's result and the recipe it matches. */
	private static class Table implements PlayerInventory, CraftingInventory {

		private final ItemStack[] slots = new ItemStack[36];
		private ItemStack result;
		private Recipe recipe;

		@Override
		public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
			HashMap<Integer, ItemStack> left = new HashMap<>();
			for (int i = 0; i < items.length; i++) {
				// Each item takes its own empty slot, unlike Bukkit, which first merges an item
				// into similar stacks.
				int free = Arrays.asList(slots).indexOf(null);
				if (free < 0) {
					left.put(i, items[i]);
				} else {
					slots[free] = items[i];
				}
			}
			return left;
		}

		@Override
		public ListIterator<ItemStack> iterator() {
			return Arrays.asList(slots).listIterator();
		}

		@Override
		public void setResult(ItemStack newResult) {
			result = newResult;
		}

		@Override
		public Recipe getRecipe() {
			return recipe;
		}
	}

	/** An item's meta; its tags stand for the item's NBT. */
	public static class Meta implements ItemMeta {

		private String name;
		private List<String> lore;
		private final Map<Enchantment, Integer> enchants = new HashMap<>();
		private final Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
		public final Map<String, String> tags = new LinkedHashMap<>();

		public Meta copy() {
			Meta copy = new Meta();
			copy.name = name;
			copy.lore = lore;
			copy.enchants.putAll(enchants);
			copy.flags.addAll(flags);
			copy.tags.putAll(tags);
			return copy;
		}

		@Override
		public void setDisplayName(String name) {
			this.name = name;
		}

		@Override
		public void setLore(List<String> lore) {
			this.lore = new ArrayList<>(lore);
		}

		@Override
		public boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
			return !Integer.valueOf(level).equals(enchants.put(ench, level));
		}

		@Override
		public void addItemFlags(ItemFlag... itemFlags) {
			flags.addAll(Arrays.asList(itemFlags));
		}
	}
}
