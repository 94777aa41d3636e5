// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin
{
  public Server server;
  public PluginDescriptionFile description;
  public boolean enabled;
  private FileConfiguration config;

  public abstract void onEnable();

  public abstract void onDisable();

  public abstract boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args);

  public Server getServer()
  {
    return server;
  }

  public PluginDescriptionFile getDescription()
  {
    return description;
  }

  public File getDataFolder()
  {
    return new File("plugins", description.map.get("name").toString());
  }

  public FileConfiguration getConfig()
  {
    if (config == null) {
      reloadConfig();
    }
    return config;
  }

  public void reloadConfig()
  {
    File file = new File(getDataFolder(), "config.yml");
    // Reads the data-folder file if present, else the jar's config.yml, and never sets the jar
    // copy as defaults as Bukkit's reloadConfig does.
    try (InputStream in = file.exists() ? new FileInputStream(file) : getClass().getResourceAsStream("/config.yml")) {
      config = new FileConfiguration(in);
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
  }

  public void saveDefaultConfig()
  {
    File file = new File(getDataFolder(), "config.yml");
    getDataFolder().mkdirs();
    try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
      if (!file.exists()) {
        Files.copy(in, file.toPath());
      }
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
  }
}
