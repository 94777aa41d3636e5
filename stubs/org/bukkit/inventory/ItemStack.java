// Stand-in for Bukkit's ItemStack.
package org.bukkit.inventory;

import java.util.EnumMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;

public class ItemStack
{
  public final Material type;
  public int amount;
  public final short data;
  public final Map<Enchantment, Integer> enchantments = new EnumMap<>(Enchantment.class);

  public ItemStack(Material type, int amount)
  {
    this(type, amount, (short)0);
  }

  public ItemStack(Material type, int amount, short data)
  {
    this.type = type;
    this.amount = amount;
    this.data = data;
  }

  public void addUnsafeEnchantments(Map<Enchantment, Integer> enchantments)
  {
    this.enchantments.putAll(enchantments);
  }

  public String toString()
  {
    // Prints amount TYPE:data and enchantments, where Bukkit prints ItemStack{TYPE x amount}.
    return amount + " " + type + ":" + data + (enchantments.isEmpty() ? "" : " " + enchantments);
  }
}
