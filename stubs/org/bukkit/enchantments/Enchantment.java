// Stand-in for Bukkit's Enchantment.
package org.bukkit.enchantments;

public enum Enchantment
{
  /**
   * Only these two exist; other ids give null.
   */
  DAMAGE_ALL(16), DURABILITY(34);

  private final int id;

  Enchantment(int id)
  {
    this.id = id;
  }

  public static Enchantment getById(int id)
  {
    for (Enchantment enchantment : values()) {
      if (enchantment.id == id) {
        return enchantment;
      }
    }
    return null;
  }
}
