/*
 * Tests drive the plugin's event handlers directly with Mockito mocks instead of a running server.
 * start enables the plugin and links one dispenser block, its state and its inventory. close fakes
 * that inventory closing for a player, and click fakes a right-click on a block at a chosen
 * distance. handBack does both, in that order. Each test then checks what reached the player's
 * inventory, the world or the dispenser.
 */
package sylelix;

import static org.mockito.Mockito.*;

import org.bukkit.*;
import org.bukkit.block.*;
import org.bukkit.entity.*;
import org.bukkit.event.block.*;
import org.bukkit.event.inventory.*;
import org.bukkit.event.player.*;
import org.bukkit.inventory.*;
import org.bukkit.plugin.*;
import org.junit.*;

public class CraftinghelperTest {
	Craftinghelper plugin = new Craftinghelper();
	World world = mock(World.class);
	Location feet = mock(Location.class);
	Player player = mock(Player.class);
	Inventory playerInv = mock(Inventory.class);
	Inventory dispenserInv = mock(Inventory.class);
	ItemStack item = mock(ItemStack.class, "item");
	Block dispenserBlock = block(Material.DISPENSER, 0);

	@Before
	public void start() {
		// This must be set before onEnable so that the registration checked by
		// enableRegistersForEvents reaches this mock.
		Bukkit.pluginManager = mock(PluginManager.class);
		plugin.onEnable();
		Dispenser dispenser = mock(Dispenser.class);
		when(dispenser.getBlock()).thenReturn(dispenserBlock);
		when(dispenser.getInventory()).thenReturn(dispenserInv);
		when(dispenserBlock.getState()).thenReturn(dispenser);
		when(dispenserInv.getHolder()).thenReturn(dispenser);
		// The first call gives one empty slot, and every later call gives the item in slot 0, so
		// the slot's content differs between reads.
		when(dispenserInv.getContents()).thenReturn(new ItemStack[1], new ItemStack[] {item});
		when(player.getInventory()).thenReturn(playerInv);
		when(player.getWorld()).thenReturn(world);
		when(player.getLocation()).thenReturn(feet);
	}

	Block block(Material type, double distance) {
		Location location = mock(Location.class);
		// Every distance query on this block returns the fixed value; the tests use 1 for a
		// neighbour and 1.41 for a diagonal.
		when(location.distance(any())).thenReturn(distance);
		Block block = mock(Block.class);
		when(block.getWorld()).thenReturn(world);
		when(block.getLocation()).thenReturn(location);
		when(block.getType()).thenReturn(type);
		return block;
	}

	void close(Player who) {
		InventoryCloseEvent event = mock(InventoryCloseEvent.class);
		when(event.getPlayer()).thenReturn(who);
		when(event.getInventory()).thenReturn(dispenserInv);
		plugin.onInventoryClose(event);
	}

	void click(Block clicked) {
		PlayerInteractEvent event = mock(PlayerInteractEvent.class);
		when(event.getAction()).thenReturn(Action.RIGHT_CLICK_BLOCK);
		when(event.getPlayer()).thenReturn(player);
		when(event.getClickedBlock()).thenReturn(clicked);
		plugin.onPlayerInteract(event);
	}

	void handBack() {
		close(player);
		click(block(Material.WORKBENCH, 1));
	}

	@Test
	public void enableRegistersForEvents() {
		verify(Bukkit.pluginManager).registerEvents(plugin, plugin);
	}

	@Test
	public void changedItemGoesToPlayer() {
		handBack();
		verify(playerInv).addItem(item);
		verify(dispenserInv).clear(0);
	}

	@Test
	public void fullInventoryDropsItemAtFeet() {
		// -1 means there is no empty slot, as in Bukkit.
		when(playerInv.firstEmpty()).thenReturn(-1);
		handBack();
		verify(world).dropItemNaturally(feet, item);
	}

	@Test
	public void disableForgetsDispensers() {
		close(player);
		plugin.onDisable();
		click(block(Material.WORKBENCH, 1));
		verifyNoInteractions(playerInv);
	}

	@Test
	public void onlyCloserAdjacentListedBlocks() {
		close(player);
		click(block(Material.WORKBENCH, 1.41));
		click(block(Material.DISPENSER, 1));
		close(mock(Player.class));
		click(block(Material.WORKBENCH, 1));
		when(dispenserBlock.getState()).thenReturn(world);
		handBack();
		verifyNoInteractions(playerInv);
	}

	public static void main(String[] args) {
		CraftinghelperTest example = new CraftinghelperTest();
		example.start();
		example.handBack();
		// Prints what the plugin did to the player's inventory after one hand-back.
		System.out.println(mockingDetails(example.playerInv).getInvocations());
	}
}
