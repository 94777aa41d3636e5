/*
 * Rewards a player who breaks a block with type id 52, using settings read from config.yml: chat
 * messages, a money deposit through the Vault economy and item stacks. onEnable looks up the Vault
 * economy and permission services and registers the break listener only when both exist, so the
 * handler and the reload command can rely on them. Messages pass through parseToColor, which turns
 * %x% tokens into chat color codes.
 */
package me.talsator.SDR;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class SDR
  extends JavaPlugin
  implements Listener
{
  public final String prefix="[SDR]";
  /**
   * Set by setupEconomy during onEnable and used by the break handler to pay players.
   */
  public static Economy economy=null;
  /**
   * Set by setupPermissions and used only to check sdr.reload in onCommand.
   */
  public static Permission permission=null;
  /**
   * Assigned from the server logger in onEnable before the service checks, which log through it.
   */
  public static Logger log;
  
  public void onDisable()
  {
    System.out.println("[SDR] "+getDescription().getVersion()+"v Disabled");
  }
  
  public void onEnable()
  {
    System.out.println("[SDR] "+getDescription().getVersion()+"v Enabled");
    
    this.log=getServer().getLogger();
    
    setupEconomy();
    setupPermissions();
    // Both services are checked before the listener is registered; the early return means a plugin
    // without either never handles break events.
    if (economy==null){
      this.log.info("[SDR] No economy found,disablig plugin.");
      getServer().getPluginManager().disablePlugin(this);
      return;
    }
    if (permission == null) {
      this.log.info("[SDR] No permission found,disablig plugin.");
      getServer().getPluginManager().disablePlugin(this);
      return;
    }
    getServer().getPluginManager().registerEvents(this, this);
    // The default config is written only when no config.yml exists, so an edited file is never
    // overwritten.
    if (!new File(getDataFolder().toString()+"/config.yml").exists()) {
      saveDefaultConfig();
    }
  }
  
  public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args)
  {
    if (cmd.getName().equalsIgnoreCase("sdr"))
    {
      // With no arguments only the help text is sent, which also keeps args[0] below from being
      // read on an empty array.
      if (args.length == 0)
      {
  	    sender.sendMessage(ChatColor.GREEN+"---- SDR ----");
	    sender.sendMessage(ChatColor.GREEN+"/sdr reload >>> Reload config.");
	    return true;
      }
      
      // Only "reload" is recognised; any other first argument falls through to the final return
      // with no message.
      if (args[0].equalsIgnoreCase("reload"))
        if (permission.has(sender, "sdr.reload"))
        {
    	    reloadConfig();
    	    sender.sendMessage(ChatColor.GREEN +"[SDR]"+" Config reloaded");
        }
        else
        {
    	    sender.sendMessage(ChatColor.DARK_RED+"[SDR]"+" You don't have permission to use this command!");
    	    return true;
        }
    }
    // Returning true in every branch means Bukkit never prints the command's usage text.
    return true;
  }
    
  private boolean setupEconomy()
  {
    // Vault registers its services with the Bukkit services manager; a missing registration leaves
    // the static field null, which onEnable then checks.
    RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager().getRegistration(net.milkbowl.vault.economy.Economy.class);
    if (economyProvider != null) {
      this.economy=economyProvider.getProvider();
    }
    return this.economy != null;
  }
  
  private boolean setupPermissions()
  {
    RegisteredServiceProvider<Permission> rsp = getServer().getServicesManager().getRegistration(net.milkbowl.vault.permission.Permission.class);
    if (rsp != null) {
      this.permission=rsp.getProvider();
    }
    return this.permission != null;
  }
  
  @EventHandler
  public void BreakThatThingFAST(BlockBreakEvent event)
  {
      // Every other block type is ignored, so rewards apply only to blocks with type id 52.
      if (event.getBlock().getTypeId() != 52) {
          return;
      }
      if (event.getPlayer() instanceof Player) {
          if (getConfig().contains("messages")) {
              for (String msg : getConfig().getStringList("messages")) {
                  // %playername is replaced before color parsing, so a name can never be turned
                  // into a color code.
                  event.getPlayer().sendRawMessage(parseToColor(msg.replace("%playername",event.getPlayer().getName())));
              }
              }
          if (getConfig().contains("money")) {
              // The configured amount is deposited by player name each time such a block is
              // broken.
              economy.depositPlayer(event.getPlayer().getName(), getConfig().getDouble("money"));
          }
          if (getConfig().contains("items")) {
              // Each entry is a map with optional keys id, data, amount and enchantments. For
              // example, {id: 1, amount: 3, data: 2} becomes a stack of 3 of material 1 with data
              // value 2.
              List items = getConfig().getMapList("items");
              if (items != null) {
                  Iterator iterator = items.iterator();
                  Iterator iterator2 = null;
                  while (iterator.hasNext()) {
                      Map<Enchantment, Integer> enc = new HashMap<Enchantment, Integer>();
                      List encs = null;
                      Short data = null;
                      // Amount defaults to 1 when the entry has no amount key.
                      Integer amount = 1;
                      Material mat = null;
                      ItemStack itemstack = null;
                      Map map = (Map)iterator.next();
                      Object obj = map.get("id");
                      if (obj != null) {
                          mat = Material.getMaterial((int)obj);
                      }
                      obj = map.get("data");
                      if (obj != null) {
                          data = ((Integer)obj).shortValue();
                      }
                      obj = map.get("amount");
                      if (obj != null) {
                          amount = (int)obj;
                      }
                      obj = map.get("enchantments");
                      if (obj != null) {
                          encs = (List)obj;
                      }
                      if (encs != null) {
                          iterator2 = encs.iterator();
                          while (iterator2.hasNext()) {
                              map = (Map)iterator2.next();
                              obj = map.get("id");
                              if (obj != null) {
                          obj = map.get("level");
                          if (obj != null) {
                              // An enchantment is added only when its map has both an id and a
                              // level.
                              enc.put(Enchantment.getById((int)map.get("id")), (int)map.get("level"));
                          }
                          }
                          }
                          }
                          PlayerInventory inventory=event.getPlayer().getInventory();
                          // An entry with no id, or with an id that getMaterial cannot resolve, is
                          // skipped without giving anything.
                          if (mat == null) {
                              continue;
                          }
                          if (data != null) {
                              itemstack = new ItemStack(mat, amount, data);
                          }else{
                              itemstack = new ItemStack(mat, amount);
                          }
                          if (enc != null && !enc.isEmpty()) {
                              // Unsafe enchantments skip Bukkit's level and item-type limits, so
                              // any configured level is applied as written.
                              itemstack.addUnsafeEnchantments(enc);
                          }
                          if (itemstack != null) {
                              Location loc=event.getPlayer().getLocation();
                              // Items drop at the player's feet when no slot is empty, and so does
                              // what does not fit in the remaining space.
                              if (inventory.firstEmpty() == -1) {
                                  loc.getWorld().dropItemNaturally(loc, itemstack);
                              }else{
                                  for (ItemStack rest : inventory.addItem(itemstack).values()) {
                                      loc.getWorld().dropItemNaturally(loc, rest);
                                  }
                              }
                          }
                      }
              }
          }
      }
      
  }
   public String parseToColor(String s) {
       // Replaces each %c% token, where c is a ChatColor code character, with that color's chat
       // code. The arrays hold 22 slots, one per ChatColor value.
       String[] r = new String[22];
       ChatColor[] rt = new ChatColor[22];
       ChatColor[] values = ChatColor.values();
       int i = 0;
       for (ChatColor color : values) {
           r[i] = "%"+color.getChar()+"%";
           i++;
       }
       i = 0;
       for (ChatColor color : values) {
           rt[i] = color;
           i++;
       }
       i = 0;
       if ((rt == null) || (r == null)) {
           return s;
       }
       // r and rt are filled in the same order, so index i pairs each token with its color. For
       // example, "%a%Hi" becomes the code for the color whose character is a, followed by "Hi".
       for (String r2 : Arrays.asList(r)) {
           s = s.replace(r2, "" + rt[i]);
           i++;
       }
       return s;
   }
}
