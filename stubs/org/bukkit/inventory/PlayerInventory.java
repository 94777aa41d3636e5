// Stand-in for Bukkit's PlayerInventory.
package org.bukkit.inventory;

import java.util.HashMap;

public class PlayerInventory
{
  private final ItemStack[] slots = new ItemStack[36];
  private final String owner;

  public PlayerInventory(String owner)
  {
    this.owner = owner;
  }

  public int firstEmpty()
  {
    for (int i = 0; i < slots.length; i++) {
      if (slots[i] == null) {
        return i;
      }
    }
    return -1;
  }

  public HashMap<Integer, ItemStack> addItem(ItemStack... items)
  {
    HashMap<Integer, ItemStack> rest = new HashMap<>();
    for (int i = 0; i < items.length; i++) {
      ItemStack item = items[i];
      for (int slot = firstEmpty(); item.amount > 0 && slot != -1; slot = firstEmpty()) {
        // Only empty slots, 64 apiece; Bukkit first tops up partial stacks within each type's
        // limit.
        slots[slot] = new ItemStack(item.type, Math.min(item.amount, 64), item.data);
        slots[slot].addUnsafeEnchantments(item.enchantments);
        item.amount -= slots[slot].amount;
        System.out.println(owner + " got " + slots[slot]);
      }
      if (item.amount > 0) {
        rest.put(i, item);
      }
    }
    return rest;
  }
}
