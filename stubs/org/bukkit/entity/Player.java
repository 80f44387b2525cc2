// Bukkit API stand-in.
package org.bukkit.entity;
import org.bukkit.*;
import org.bukkit.inventory.Inventory;
public interface Player {
	/**
	 * Returns Inventory here; Bukkit returns PlayerInventory.
	 */
	Inventory getInventory();
	World getWorld();
	Location getLocation();
}
