/*
 * JUnit tests that run the SDR plugin through the stub Server and check everything the stubs print
 * to System.out. capture and restore swap System.out for the shared out buffer around every test,
 * so each assertion reads the whole printed log of that test. config optionally rewrites
 * plugins/SDR/config.yml and returns its current text, and the file stays on disk from one Server
 * to the next. run feeds console-style lines to a Server's dispatch and hands the Server back, so
 * more lines can follow on the same players and balances.
 */
package me.talsator.SDR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SDRTest
{
  private final File config = new File("plugins/SDR/config.yml");
  private final ByteArrayOutputStream out = new ByteArrayOutputStream();
  /**
   * Kept so restore can put the real stdout back after each test.
   */
  private final PrintStream stdout = System.out;

  @Before
  public void capture()
  {
    System.setOut(new PrintStream(out, true));
  }

  @After
  public void restore()
  {
    System.setOut(stdout);
  }

  /**
   * Writes yaml to the config file first when it is non-null, creating plugins/SDR if needed, then
   * returns the file's text; with null the file must already exist or readAllBytes throws.
   */
  private String config(String yaml) throws Exception
  {
    if (yaml != null) {
      config.getParentFile().mkdirs();
      Files.write(config.toPath(), yaml.getBytes());
    }
    return new String(Files.readAllBytes(config.toPath()));
  }

  private Server run(Server server, String... lines) throws Exception
  {
    for (String line : lines) {
      server.dispatch(line);
    }
    return server;
  }

  @Test
  public void enableWritesDefaultConfigOnlyWhenAbsentAndNeedsEconomy() throws Exception
  {
    // Deleting first means the following enable starts with no config file, so the assertion sees
    // whatever that enable wrote.
    config.delete();
    new Server().stop();
    assertTrue(config(null).contains("%playername"));
    config("money: 5\n");
    new Server().stop();
    // A second enable must leave an existing file exactly as it was written.
    assertEquals("money: 5\n", config(null));
    out.reset();
    // The static field is cleared so nothing from an earlier test remains; with the no-economy
    // server, the break and sdr lines must print nothing between Enabled and Disabled.
    SDR.economy = null;
    run(new Server("no-economy"), "break Steve 52", "sdr").stop();
    assertEquals("[SDR] 1.0v Enabled\n[SDR] 1.0v Disabled\n", out.toString());
  }

  @Test
  public void helpListsReload() throws Exception
  {
    run(new Server(), "sdr");
    assertTrue(out.toString().contains("to console: \u00a7a/sdr reload >>> Reload config."));
  }

  @Test
  public void reloadReadsConfigAgainOnlyWithNode() throws Exception
  {
    config("money: 5\n");
    Server server = run(new Server(), "break Steve 52");
    config("money: 7\n");
    // Trace: the first break paid 5 (balance 5); Steve's first reload is refused for lack of
    // sdr.reload, so the next break still pays 5 (balance 10); after grant the reload reads money:
    // 7 and the last break makes 17.
    run(server, "as Steve sdr reload", "break Steve 52", "grant Steve sdr.reload", "as Steve sdr reload", "break Steve 52");
    assertTrue(out.toString().endsWith("balance 5.0\nto Steve: \u00a74[SDR] You don't have permission to use this command!\n"
        + "Steve deposit 5.0, balance 10.0\nto Steve: \u00a7a[SDR] Config reloaded\nSteve deposit 7.0, balance 17.0\n"));
  }

  @Test
  public void spawnerGivesRewards() throws Exception
  {
    config.delete();
    // With no config file, block 1 must print nothing, and 52 must give the message, 100.0 and the
    // two item stacks shown.
    run(new Server(), "break Steve 1", "break Steve 52");
    assertTrue(out.toString().endsWith("Enabled\nto Steve: \u00a76Steve \u00a7abroke a spawner!\n"
        + "Steve deposit 100.0, balance 100.0\nSteve got 2 DIAMOND:0\nSteve got 1 DIAMOND_SWORD:0 {DAMAGE_ALL=2, DURABILITY=1}\n"));
    // Trace: on Alex's first break 1 diamond takes one slot and 35 slots of 64 take 2240 swords,
    // so 74 drop; the second break finds no empty slot, so all of it drops.
    config("items:\n- id: 264\n- id: 276\n  amount: 2314\n");
    run(new Server(), "break Alex 52", "break Alex 52");
    assertTrue(out.toString().contains("Alex got 1 DIAMOND:0\n"));
    assertTrue(out.toString().endsWith("dropped 74 DIAMOND_SWORD:0 at Alex's feet\n"
        + "dropped 1 DIAMOND:0 at Alex's feet\ndropped 2314 DIAMOND_SWORD:0 at Alex's feet\n"));
  }
}
