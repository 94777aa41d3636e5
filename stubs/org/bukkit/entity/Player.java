// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender
{
  private final String name;
  private final Location location;
  private final PlayerInventory inventory;

  public Player(String name, World world)
  {
    this.name = name;
    // The location is fixed and has no coordinates, unlike a moving Bukkit player.
    location = new Location(world, name);
    inventory = new PlayerInventory(name);
  }

  public String getName()
  {
    return name;
  }

  public Location getLocation()
  {
    return location;
  }

  public PlayerInventory getInventory()
  {
    return inventory;
  }

  public void sendMessage(String message)
  {
    System.out.println("to " + name + ": " + message);
  }

  public void sendRawMessage(String message)
  {
    sendMessage(message);
  }
}
