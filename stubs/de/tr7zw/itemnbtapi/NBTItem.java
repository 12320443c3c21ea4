// Stand-in for item-nbt-api's NBTItem: string tags kept in the item's meta, as on a server.
package de.tr7zw.itemnbtapi;

import java.util.Map;

import org.bukkit.inventory.ItemStack;

import server.ConsoleServer.Meta;

public class NBTItem {

	private final ItemStack item;

	/** Works on a copy: getItem() gives the tagged item back. */
	public NBTItem(ItemStack item) {
		this.item = new ItemStack(item);
	}

	public ItemStack getItem() {
		return item;
	}

	public void setString(String key, String value) {
		Meta meta = (Meta) item.getItemMeta();
		meta.tags.put(key, value);
		item.setItemMeta(meta);
	}

	public String getString(String key) {
		return tags().get(key);
	}

	public Boolean hasKey(String key) {
		return tags().containsKey(key);
	}

	private Map<String, String> tags() {
		return ((Meta) item.getItemMeta()).tags;
	}
}
