// Stand-in for the Bukkit 1.12.2 API: only the members that Rings and the stand-in server call.
package org.bukkit;

public enum Material {
	AIR, BLAZE_POWDER, DIAMOND, EMERALD, GOLD_INGOT, GOLD_NUGGET, GOLDEN_CARROT, SUGAR;

	public static Material getMaterial(String name) {
		for (Material material : values()) {
			if (material.name().equals(name)) {
				return material;
			}
		}
		return null;
	}
}
