// Stand-in for Vault's Permission.
package net.milkbowl.vault.permission;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Permission
{
  private final Set<String> granted = new HashSet<>();

  public void grant(String playerName, String node)
  {
    granted.add(playerName + " " + node);
  }

  public boolean has(CommandSender sender, String node)
  {
    // Non-players always pass here; Vault instead asks sender.hasPermission.
    return !(sender instanceof Player) || granted.contains(((Player)sender).getName() + " " + node);
  }
}
