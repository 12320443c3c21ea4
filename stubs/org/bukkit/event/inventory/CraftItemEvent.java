// Stand-in for the Bukkit 1.12.2 API: only the members that Rings and the stand-in server call.
package org.bukkit.event.inventory;

/** Fired when a player takes a crafted result; Rings reads nothing from it. */
public class CraftItemEvent {
}
