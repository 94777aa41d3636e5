// Stand-in for Bukkit's World.
package org.bukkit;

import org.bukkit.inventory.ItemStack;

public class World
{
  /**
   * Prints instead of spawning and returning an Item as Bukkit does.
   */
  public void dropItemNaturally(Location location, ItemStack item)
  {
    System.out.println("dropped " + item + " at " + location);
  }
}
