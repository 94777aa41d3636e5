// Stand-in for Bukkit's FileConfiguration.
package org.bukkit.configuration.file;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration
{
  public final Map<String, Object> map;

  public FileConfiguration(InputStream in)
  {
    map = new Yaml().load(in);
  }

  public boolean contains(String path)
  {
    return map.containsKey(path);
  }

  public List<String> getStringList(String path)
  {
    return (List<String>)map.get(path);
  }

  public double getDouble(String path)
  {
    // A missing key throws here, where Bukkit's getDouble falls back to a default or 0.
    return ((Number)map.get(path)).doubleValue();
  }

  public List<Map<?, ?>> getMapList(String path)
  {
    return (List<Map<?, ?>>)map.get(path);
  }
}
