// Stand-in for the Bukkit 1.12.2 API: only the members that Rings and the stand-in server call.
package org.bukkit.potion;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public abstract class PotionEffectType {

	private static final Map<String, PotionEffectType> BY_NAME = new HashMap<>();

	static {
		for (String name : ("SPEED SLOW FAST_DIGGING SLOW_DIGGING INCREASE_DAMAGE HEAL HARM JUMP CONFUSION REGENERATION"
				+ " DAMAGE_RESISTANCE FIRE_RESISTANCE WATER_BREATHING INVISIBILITY BLINDNESS NIGHT_VISION HUNGER WEAKNESS"
				+ " POISON WITHER HEALTH_BOOST ABSORPTION SATURATION GLOWING LEVITATION LUCK UNLUCK").split(" ")) {
			BY_NAME.put(name.toLowerCase(Locale.ENGLISH), new PotionEffectType(name) {
			});
		}
	}

	private final String name;

	private PotionEffectType(String name) {
		this.name = name;
	}

	/** Case does not matter; an unknown name gives null. */
	public static PotionEffectType getByName(String name) {
		return BY_NAME.get(name.toLowerCase(Locale.ENGLISH));
	}

	public String getName() {
		return name;
	}
}
