// Bukkit API stand-in.
package org.bukkit.inventory;
public interface Inventory {
	Object getHolder();
	ItemStack[] getContents();
	void clear(int index);
	int firstEmpty();
	/**
	 * Returns void here; Bukkit's addItem is varargs and returns leftovers.
	 */
	void addItem(ItemStack item);
}
