// Stand-in for the Bukkit 1.12.2 API: only the members that Rings and the stand-in server call.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.ListIterator;

public interface Inventory extends Iterable<ItemStack> {

	HashMap<Integer, ItemStack> addItem(ItemStack... items);

	@Override
	ListIterator<ItemStack> iterator();
}
