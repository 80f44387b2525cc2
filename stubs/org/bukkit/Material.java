// Bukkit API stand-in.
package org.bukkit;
public enum Material { WORKBENCH, FENCE, NETHER_FENCE, ANVIL, DISPENSER }
