// Stand-in for Bukkit's Material.
package org.bukkit;

public enum Material
{
  /**
   * Only these two types exist, so other ids give null.
   */
  DIAMOND(264), DIAMOND_SWORD(276);

  private final int id;

  Material(int id)
  {
    this.id = id;
  }

  public static Material getMaterial(int id)
  {
    for (Material material : values()) {
      if (material.id == id) {
        return material;
      }
    }
    return null;
  }
}
