// Stand-in for Bukkit's Location.
package org.bukkit;

public class Location
{
  private final World world;
  private final String owner;

  public Location(World world, String owner)
  {
    this.world = world;
    this.owner = owner;
  }

  public World getWorld()
  {
    return world;
  }

  public String toString()
  {
    // Bukkit's Location prints world and coordinates instead.
    return owner + "'s feet";
  }
}
