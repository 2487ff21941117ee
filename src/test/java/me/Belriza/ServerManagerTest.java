/*
 * JUnit tests that start a StandInServer in a fresh temporary folder, load the ServerManager
 * plug-in and drive it with player and console commands and server ticks. Each test then checks
 * chat lines, blocks, locations and the YAML files under plugins/ServerManager. Steve is made op
 * and joins before each test. Playtime is read from the player's UUID-named file, and 1200 ticks
 * count as one minute.
 */
package me.Belriza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.StandInPlayer;
import standin.StandInServer;

public class ServerManagerTest {

    /**
     * A new folder for every test, so config.yml and player files never carry over between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StandInServer server;
    private StandInPlayer steve;

    @Before
    public void start() throws Exception {
        server = new StandInServer(folder.getRoot());
        // Must run before any join or command, since the join listeners and commands come from the
        // loaded plug-in.
        server.load(getClass().getClassLoader());
        // Op is granted before joining, so Steve passes every permission check in the tests.
        console("op Steve");
        steve = server.join("Steve");
    }

    private void console(String line) {
        server.dispatchCommand(server.getConsoleSender(), line);
    }

    /**
     * Newest chat line sent to the player; throws IndexOutOfBoundsException when the player has
     * received none.
     */
    private String last(StandInPlayer player) {
        return player.messages.get(player.messages.size() - 1);
    }

    /**
     * Reads the file from disk on each call, so it shows only what the plug-in has saved, not
     * unsaved changes in memory.
     */
    private FileConfiguration file(String name) {
        return YamlConfiguration.loadConfiguration(new File(folder.getRoot(), "plugins/ServerManager/" + name));
    }

    /**
     * A missing file or key gives 0, so a player never counted also reads as 0.
     */
    private int playtime(Player player) {
        return file(player.getUniqueId() + ".yml").getInt("Player.playtime");
    }

    private void assertAt(int x, int y, int z, Location location) {
        assertEquals(Arrays.asList(x, y, z), Arrays.asList(location.getBlockX(), location.getBlockY(), location.getBlockZ()));
    }

    @Test
    public void setPlaytimeSavesTheWeeklyLimit() {
        server.dispatchCommand(steve, "setplaytime 120");
        assertEquals("§aThe weekly playtime was changed to §c120§a minutes", last(steve));
        assertEquals(120, file("config.yml").getInt("week.playtime"));
    }

    @Test
    public void setStartDaySavesTheDayNumberUnderBothNames() {
        server.dispatchCommand(steve, "setstartday Saturday");
        // Saturday is stored as 6 and, below, Sunday as 0; setstartdate is a second name for the
        // same command.
        assertEquals(6, file("config.yml").getInt("week.startdate"));
        server.dispatchCommand(steve, "setstartdate Sunday");
        assertEquals("§aThe start day was changed to §cSunday", last(steve));
        assertEquals(0, file("config.yml").getInt("week.startdate"));
    }

    @Test
    public void setSpawnSavesMovesAndMarksTheSpawn() {
        World world = server.getWorld("world");
        server.dispatchCommand(steve, "setspawn 10 6 -3");
        // The block below the spawn, at y 6 minus 1, becomes bedrock while the spawn block itself
        // stays air.
        assertEquals(Material.BEDROCK, world.getBlockAt(10, 5, -3).getType());
        assertEquals(Material.AIR, world.getBlockAt(10, 6, -3).getType());
        assertAt(10, 6, -3, server.join("Alex").getLocation());

        console("tp Steve 20 5 7");
        // Without arguments the sender's own position is used, here 20 5 7 after the teleport.
        server.dispatchCommand(steve, "setspawn");
        assertEquals("§aThe spawn location was changed to §cx=20, z=7, y=5", last(steve));
        FileConfiguration config = file("config.yml");
        assertEquals(Arrays.asList(20, 5, 7), Arrays.asList(config.getInt("week.spawnx"), config.getInt("week.spawny"), config.getInt("week.spawnz")));
        assertEquals(Material.BEDROCK, world.getBlockAt(20, 4, 7).getType());
        assertAt(20, 5, 7, server.join("Bob").getLocation());
    }

    @Test
    public void spawnTakesThePlayerToTheSavedSpawn() {
        server.dispatchCommand(steve, "setspawn 10 6 -3");
        StandInPlayer alex = server.join("Alex");
        // Moving Alex away first shows that spawn teleported him rather than leaving him at his
        // join point.
        console("tp Alex 50 5 50");
        server.dispatchCommand(alex, "spawn");
        assertEquals("§aYou were teleported to the spawn", last(alex));
        assertAt(10, 6, -3, alex.getLocation());
    }

    @Test
    public void ptimeShowsTheRemainingMinutes() {
        server.dispatchCommand(steve, "setplaytime 120");
        StandInPlayer alex = server.join("Alex");
        // 1200 ticks count one minute for Alex, so 120 minus 1 leaves 119.
        server.tick(1200);
        server.dispatchCommand(alex, "ptime");
        assertEquals(Arrays.asList("§aYou can still play §c119 §aminutes in the current week"), alex.messages);

        server.dispatchCommand(steve, "ptime Alex");
        assertEquals("§aThe Player §cAlex §ahas still §c119 §aminutes remaining in the current week", last(steve));
        console("ptime Alex");
        assertEquals("§aThe Player §cAlex §ahas still §c119 §aminutes remaining in the current week", server.consoleMessages.get(server.consoleMessages.size() - 1));
        // The answer is the same after Alex quits, so the query does not need him online.
        server.quit(alex);
        server.dispatchCommand(steve, "ptime Alex");
        assertEquals("§aThe Player §cAlex §ahas still §c119 §aminutes remaining in the current week", last(steve));

        // Only new messages count: Steve, op and online through the ticks, still has 120, and two
        // arguments get the usage line.
        int before = steve.messages.size();
        server.dispatchCommand(steve, "ptime");
        server.dispatchCommand(steve, "ptime a b");
        assertEquals(Arrays.asList("§aYou can still play §c120 §aminutes in the current week", "§aYou can use §c/ptime §aor §c/ptime [Player]"),
                steve.messages.subList(before, steve.messages.size()));
    }

    @Test
    public void ptimeClearResetsThePlaytime() {
        server.dispatchCommand(steve, "setplaytime 120");
        StandInPlayer alex = server.join("Alex");
        server.tick(2400);
        assertEquals(2, playtime(alex));
        // Carl gets only this node and is not op, so the permission check itself is tested.
        console("perm Carl servermanager.ptimeclear");
        StandInPlayer carl = server.join("Carl");
        server.dispatchCommand(carl, "ptimeclear");
        assertEquals("§cPlease use §a /ptimeclear [Player]", last(carl));
        server.dispatchCommand(carl, "ptimeclear Alex");
        assertEquals("§aThe playtime of §cAlex §awas resetted", last(carl));
        assertEquals(0, playtime(alex));
        // Alex plays another minute and quits; the clear must still reach his file while he is
        // offline.
        server.tick(1200);
        server.quit(alex);
        server.dispatchCommand(carl, "ptimeclear Alex");
        assertEquals("§aThe playtime of §cAlex §awas resetted", last(carl));
        assertEquals(0, playtime(alex));
    }

    @Test
    public void setPlotLaysAWoolSquareOnceAroundThePlayer() {
        World world = server.getWorld("world");
        server.dispatchCommand(steve, "setplot");
        // Scans 67 by 67 columns, one beyond the square on each side, at heights 3 to 6, so wool
        // anywhere else fails.
        for (int x = -33; x <= 33; x++) {
            for (int z = -33; z <= 33; z++) {
                // The edge lies exactly 32 from x 0, z 0 and only at y 4; for Alex below at 100 5
                // 100 that gives 132 4 100.
                boolean border = Math.max(Math.abs(x), Math.abs(z)) == 32;
                for (int y = 3; y <= 6; y++) {
                    assertEquals(x + "," + y + "," + z, border && y == 4, world.getBlockAt(x, y, z).getType() == Material.WOOL);
                }
            }
        }
        // A second setplot by the same player is refused.
        server.dispatchCommand(steve, "setplot");
        assertEquals("§cYou have already set a plot", last(steve));

        StandInPlayer alex = server.join("Alex");
        console("tp Alex 100 5 100 world_nether");
        // Alex's plot goes into his own world, the nether; the overworld block at that spot stays
        // grass.
        server.dispatchCommand(alex, "setplot");
        assertEquals(Material.WOOL, server.getWorld("world_nether").getBlockAt(132, 4, 100).getType());
        assertEquals(Material.GRASS, world.getBlockAt(132, 4, 100).getType());
    }

    @Test
    public void ecOpensThePlayersOwnEnderChest() {
        StandInPlayer alex = server.join("Alex");
        server.dispatchCommand(steve, "ec");
        assertSame(steve.getEnderChest(), steve.openInventory);
        assertNotSame(alex.getEnderChest(), steve.openInventory);
    }

    @Test
    public void playtimeIsCountedEveryMinuteAndKicksAtTheLimit() {
        StandInPlayer alex = server.join("Alex");
        console("perm Carl Servermanager.noplaytime");
        StandInPlayer carl = server.join("Carl");
        // With no limit set yet, a minute passes without Alex being counted.
        server.tick(1200);
        assertEquals(0, playtime(alex));

        server.dispatchCommand(steve, "setplaytime 2");
        server.dispatchCommand(steve, "setstartday Friday");
        // With a limit of 2, Alex reaches 2 after two minutes and stays online; the third minute
        // kicks him.
        server.tick(2400);
        assertEquals(2, playtime(alex));
        assertTrue(server.getOnlinePlayers().contains(alex));
        server.tick(1200);
        assertFalse(server.getOnlinePlayers().contains(alex));
        assertTrue(server.consoleMessages.contains("Alex was kicked: §cYou were kicked, because your playtime is expired! Try it on §aFriday §cagain!"));
        // Carl, holding the no-playtime node, and Steve, as op, are never counted.
        assertEquals(0, playtime(carl));
        assertEquals(0, playtime(steve));
        assertTrue(server.getOnlinePlayers().contains(carl));
    }

    @Test
    public void playtimesAreResetOnceOnTheStartDayFromOneMinutePastMidnight() {
        Calendar day = Calendar.getInstance();
        // Skipped during 00:00 itself, since the reset only applies from one minute past midnight.
        assumeTrue(day.get(Calendar.HOUR_OF_DAY) > 0 || day.get(Calendar.MINUTE) > 0);
        SimpleDateFormat dayName = new SimpleDateFormat("EEEE", Locale.ENGLISH);
        server.dispatchCommand(steve, "setplaytime 120");
        // Tomorrow as start day, so no reset happens and Alex's first minute counts 1.
        day.add(Calendar.DATE, 1);
        server.dispatchCommand(steve, "setstartday " + dayName.format(day.getTime()));
        StandInPlayer alex = server.join("Alex");
        server.tick(1200);
        assertEquals(1, playtime(alex));

        day.add(Calendar.DATE, -1);
        // Switching to today resets Alex to 0 within 20 ticks, yet the next minute counts 1, so
        // the reset fires only once.
        server.dispatchCommand(steve, "setstartday " + dayName.format(day.getTime()));
        server.tick(20);
        assertEquals(0, playtime(alex));
        server.tick(1200);
        assertEquals(1, playtime(alex));
    }

    @Test
    public void joiningCreatesThePlayersFileOnceAndAnnouncesJoinAndQuit() {
        server.dispatchCommand(steve, "setplaytime 120");
        StandInPlayer alex = server.join("Alex");
        assertTrue(file(alex.getUniqueId() + ".yml").isSet("Player.playtime"));
        server.tick(1200);
        server.quit(alex);
        // Rejoining keeps the counted minute, so an existing file is not overwritten.
        alex = server.join("Alex");
        assertEquals(1, playtime(alex));
        assertTrue(server.consoleMessages.containsAll(Arrays.asList("§aThe Player §cAlex §ajoined the server", "§aThe Player §cAlex §aleft the server")));
    }

    @Test
    public void playersWithoutTheRightAreRefused() {
        StandInPlayer alex = server.join("Alex");
        for (String command : Arrays.asList("setplaytime 5", "setspawn", "ptime Steve", "ptimeclear Steve")) {
            server.dispatchCommand(alex, command);
        }
        // ptime with a name gives a non-op the usage hint instead of the permission message.
        assertEquals(Arrays.asList("§cYou have no permissions to use this command", "§cYou have no permissions to use this command",
                "§cYou have no permissions to use this command", "§cPlease use /ptime", "§cYou have no permissions to use this command"), alex.messages);
        // None of the refused commands wrote a week section to config.yml.
        assertFalse(file("config.yml").isSet("week"));
    }

    @Test
    public void badArgumentsChangeNothing() {
        server.dispatchCommand(steve, "spawn");
        assertEquals("§cThe spawn is not set, please contact a admin", last(steve));
        server.dispatchCommand(steve, "setplaytime abc");
        assertEquals("§cThe number have to be integer", last(steve));
        server.dispatchCommand(steve, "setstartday Funday");
        assertEquals("§aPlease type §c/setstartdate [Monday, Tuesday, Wednesday, Thursday, Friday, Saturday, Sunday]", last(steve));
        console("tp Steve 0 5 0 world_nether");
        server.dispatchCommand(steve, "setspawn");
        assertEquals("§cThe spawn can only be set in the overworld", last(steve));
        // None of the bad arguments, nor the nether spawn, wrote a week section.
        assertFalse(file("config.yml").isSet("week"));
    }

    @Test
    public void consoleAnswersForANameWithoutAFile() {
        console("ptime Nobody");
        console("ptimeclear Nobody");
        assertEquals(Arrays.asList("§cThe Player §aNobody §cdoes not exist", "§cThe Player §aNobody §cdoes not exist"),
                server.consoleMessages.subList(server.consoleMessages.size() - 2, server.consoleMessages.size()));
        // Neither query created a file for the unknown name.
        assertFalse(new File(folder.getRoot(), "plugins/ServerManager/" + server.getOfflinePlayer("Nobody").getUniqueId() + ".yml").exists());
    }
}
