// Stand-in for Bukkit's ChatColor.
package org.bukkit;

public enum ChatColor
{
  BLACK, DARK_BLUE, DARK_GREEN, DARK_AQUA, DARK_RED, DARK_PURPLE, GOLD, GRAY, DARK_GRAY, BLUE, GREEN, AQUA, RED,
  LIGHT_PURPLE, YELLOW, WHITE, MAGIC, BOLD, STRIKETHROUGH, UNDERLINE, ITALIC, RESET;

  public char getChar()
  {
    return "0123456789abcdefklmnor".charAt(ordinal());
  }

  public String toString()
  {
    return "\u00a7" + getChar();
  }
}
