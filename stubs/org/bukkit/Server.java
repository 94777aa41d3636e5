// Stand-in for the Bukkit server, with Vault's providers; main is the start (README.md).
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Server
{
  private final Map<Class<?>, Object> services = new HashMap<>();
  private final Map<Method, Listener> handlers = new HashMap<>();
  private final Map<String, Player> players = new HashMap<>();
  private final World world = new World();
  private final Permission permission = new Permission();
  private final CommandSender console = message -> System.out.println("to console: " + message);
  private final JavaPlugin plugin;

  /**
   * Unlike a Bukkit server, constructing one loads plugin.yml's main class and enables it at once;
   * the args no-economy and no-permission leave out those Vault providers.
   */
  public Server(String... args) throws Exception
  {
    if (!Arrays.asList(args).contains("no-economy")) {
      services.put(Economy.class, new Economy());
    }
    if (!Arrays.asList(args).contains("no-permission")) {
      services.put(Permission.class, permission);
    }
    PluginDescriptionFile description = new PluginDescriptionFile(Server.class.getResourceAsStream("/plugin.yml"));
    plugin = (JavaPlugin)Class.forName(description.map.get("main").toString()).newInstance();
    plugin.server = this;
    plugin.description = description;
    plugin.enabled = true;
    plugin.onEnable();
  }

  public static void main(String[] args) throws Exception
  {
    Server server = new Server(args);
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
      server.dispatch(line);
    }
    server.stop();
  }

  public void dispatch(String line) throws Exception
  {
    String[] words = line.trim().split(" +");
    CommandSender sender = console;
    // Not Bukkit commands: break NAME ID fires the event at every @EventHandler, grant adds a
    // node, and as NAME runs the rest as that player.
    if (words[0].equals("break")) {
      BlockBreakEvent event = new BlockBreakEvent(new Block(Integer.parseInt(words[2])), player(words[1]));
      for (Map.Entry<Method, Listener> handler : handlers.entrySet()) {
        if (plugin.enabled && handler.getKey().getParameterTypes()[0].isInstance(event)) {
          handler.getKey().invoke(handler.getValue(), event);
        }
      }
      return;
    }
    if (words[0].equals("grant")) {
      permission.grant(words[1], words[2]);
      return;
    }
    if (words[0].equals("as")) {
      sender = player(words[1]);
      words = Arrays.copyOfRange(words, 2, words.length);
    }
    if (plugin.enabled && ((Map<?, ?>)plugin.description.map.get("commands")).containsKey(words[0])) {
      plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
    }
  }

  private Player player(String name)
  {
    return players.computeIfAbsent(name, n -> new Player(n, world));
  }

  public void stop()
  {
    disablePlugin(plugin);
  }

  public Logger getLogger()
  {
    return Logger.getLogger("Minecraft");
  }

  /**
   * Returns this server, not a separate PluginManager as in Bukkit; getServicesManager does the
   * same.
   */
  public Server getPluginManager()
  {
    return this;
  }

  public Server getServicesManager()
  {
    return this;
  }

  public void registerEvents(Listener listener, JavaPlugin owner)
  {
    for (Method method : listener.getClass().getMethods()) {
      if (method.isAnnotationPresent(EventHandler.class)) {
        handlers.put(method, listener);
      }
    }
  }

  public void disablePlugin(JavaPlugin owner)
  {
    if (owner.enabled) {
      owner.enabled = false;
      owner.onDisable();
    }
  }

  public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service)
  {
    Object provider = services.get(service);
    return provider == null ? null : new RegisteredServiceProvider<>(service.cast(provider));
  }
}
