/*
 * Tracks which player last closed each dispenser and what it held then, and lets that player pull
 * out any items changed since by right-clicking a crafting table, fence, nether fence or anvil
 * next to it. Closing stores the snapshot; interacting compares the current slots with it and
 * moves each differing item to the player. Entries stay until the plugin is disabled.
 */
package sylelix;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Dispenser;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class Craftinghelper extends JavaPlugin implements Listener {
// Dispenser block -> { player who last closed it, its contents at that moment }
private HashMap<Block,Object[]> dispenserMap = new HashMap<Block,Object[]>();

	public void onEnable() {
		// Without this registration neither handler below receives events.
		Bukkit.getPluginManager().registerEvents(this, this);
	}
	
	public void onDisable() {
		dispenserMap.clear();
	}
	
	@EventHandler
	public void onInventoryClose(InventoryCloseEvent event) {
		Inventory inventory = event.getInventory();
		if (inventory.getHolder() instanceof Dispenser) {
			ItemStack[] dispenserItems = inventory.getContents();
			Dispenser dispenser = (Dispenser) inventory.getHolder();
			Block dispenserBlock = dispenser.getBlock();
			// Replaces any earlier entry for this block, so only the most recent closer can claim
			// items later.
			dispenserMap.put(dispenserBlock, new Object[] {event.getPlayer(),dispenserItems});
		}
	}
	
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent event) {
		if (event.getAction() == Action.RIGHT_CLICK_BLOCK) {
			Player player = event.getPlayer();
			Block clickedBlock = event.getClickedBlock();
			for (Block dispenserBlock : dispenserMap.keySet()) {
				// Checked first because Location.distance throws when the two locations are in
				// different worlds.
				if (clickedBlock.getWorld().equals(dispenserBlock.getWorld())) {
					// A limit of 1 accepts the dispenser's own block and its six face neighbours;
					// a diagonal neighbour is about 1.41 away and is skipped.
					if (clickedBlock.getLocation().distance(dispenserBlock.getLocation()) <= 1) {
						if (clickedBlock.getType() == Material.WORKBENCH || clickedBlock.getType() == Material.FENCE || clickedBlock.getType() == Material.NETHER_FENCE || clickedBlock.getType() == Material.ANVIL) {
							if (dispenserMap.get(dispenserBlock)[0].equals(player) && dispenserBlock.getState() instanceof Dispenser) {
								Dispenser dispenser = (Dispenser) dispenserBlock.getState();
								Inventory dispenserInv = dispenser.getInventory();
								ItemStack[] currentItems = dispenserInv.getContents();
								ItemStack[] previousItems = (ItemStack[]) dispenserMap.get(dispenserBlock)[1];
								// Hand back every slot that changed since the dispenser was last closed
								for (int i = 0; i < currentItems.length; i++) {
									ItemStack currentItem = currentItems[i];
									ItemStack previousItem = previousItems[i];
									// isSimilar ignores stack size, so a slot that only grew or
									// shrank counts as unchanged; an emptied slot is null and
									// skipped.
									if (currentItem != null && !currentItem.isSimilar(previousItem)) {
										// firstEmpty returns -1 when no slot is free, so the stack
										// is dropped at the player instead.
										if (player.getInventory().firstEmpty() == -1) {
											dispenserInv.clear(i);
											player.getWorld().dropItemNaturally(player.getLocation(), currentItem);
										}
										else {
											dispenserInv.clear(i);
											player.getInventory().addItem(currentItem);
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}
}
