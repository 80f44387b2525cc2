// Bukkit API stand-in.
package org.bukkit.block;
import org.bukkit.*;
public interface Block {
	World getWorld();
	Location getLocation();
	Material getType();
	/**
	 * Returns Object here; Bukkit returns BlockState.
	 */
	Object getState();
}
