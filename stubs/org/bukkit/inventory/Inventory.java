// Bukkit API stand-in.
package org.bukkit.inventory;
public interface Inventory {
	Object getHolder();
	ItemStack[] getContents();
	void remove(ItemStack item);
	int firstEmpty();
	void addItem(ItemStack item);
}
