// Stand-in for Vault's Economy.
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;

public class Economy
{
  private final Map<String, Double> balances = new HashMap<>();

  /**
   * Prints instead of returning Vault's EconomyResponse.
   */
  public void depositPlayer(String playerName, double amount)
  {
    balances.merge(playerName, amount, Double::sum);
    System.out.println(playerName + " deposit " + amount + ", balance " + balances.get(playerName));
  }
}
