// Stand-in host, not Minecraft and not a real Bukkit server: no network, no physics, no terrain beyond a flat ground.
package standin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager, BukkitScheduler {
    public final List<String> consoleMessages = new ArrayList<String>();
    final Set<String> ops = new HashSet<String>();
    private final Map<String, Set<String>> permissions = new HashMap<String, Set<String>>();
    private final File folder;
    private final Map<String, World> worlds = new LinkedHashMap<String, World>();
    private final Map<String, StandInPlayer> players = new LinkedHashMap<String, StandInPlayer>();
    private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
    private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
    private final List<Listener> listeners = new ArrayList<Listener>();
    private final List<Task> tasks = new ArrayList<Task>();
    private long currentTick;
    private Location spawn;
    boolean stopped;

    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        @Override
        public void sendMessage(String message) {
            consoleMessages.add(message);
            System.out.println(strip(message));
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public boolean isOp() {
            return true;
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }
    };

    public StandInServer(File folder) {
        this.folder = folder;
        worlds.put("world", new StandInWorld("world", World.Environment.NORMAL));
        worlds.put("world_nether", new StandInWorld("world_nether", World.Environment.NETHER));
        worlds.put("world_the_end", new StandInWorld("world_the_end", World.Environment.THE_END));
        spawn = new Location(getWorld("world"), 0, 5, 0);
        Bukkit.setServer(this);
    }

    static String strip(String message) {
        return message.replaceAll("§.", "");
    }

    static UUID offlineUuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    Set<String> permissions(String name) {
        String key = name.toLowerCase(Locale.ENGLISH);
        if (!permissions.containsKey(key)) {
            permissions.put(key, new HashSet<String>());
        }
        return permissions.get(key);
    }

    // reads plugin.yml from the loader, as a server does from a plug-in's jar, and enables the plug-in
    @SuppressWarnings("unchecked")
    public JavaPlugin load(ClassLoader loader) throws Exception {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        Map<String, PluginCommand> own = new HashMap<String, PluginCommand>();
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
        for (Map.Entry<String, Map<String, Object>> entry : declared.entrySet()) {
            PluginCommand command = new PluginCommand(entry.getKey());
            own.put(entry.getKey(), command);
            commands.put(entry.getKey().toLowerCase(Locale.ENGLISH), command);
            Object aliases = entry.getValue() == null ? null : entry.getValue().get("aliases");
            if (aliases instanceof String) {
                aliases = Arrays.asList(aliases);
            }
            if (aliases instanceof List) {
                for (Object alias : (List<Object>) aliases) {
                    commands.put(alias.toString().toLowerCase(Locale.ENGLISH), command);
                }
            }
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader).newInstance();
        plugin.init(new File(folder, "plugins/" + description.get("name")), own);
        plugins.add(plugin);
        plugin.onEnable();
        return plugin;
    }

    public void stop() {
        if (!stopped) {
            stopped = true;
            for (JavaPlugin plugin : plugins) {
                plugin.onDisable();
            }
        }
    }

    public StandInPlayer join(String name) {
        StandInPlayer player = new StandInPlayer(this, name, spawn);
        players.put(name.toLowerCase(Locale.ENGLISH), player);
        PlayerJoinEvent event = new PlayerJoinEvent(player, "§e" + name + " joined the game");
        fire(event);
        if (event.getJoinMessage() != null) {
            console.sendMessage(event.getJoinMessage());
        }
        return player;
    }

    public void quit(StandInPlayer player) {
        players.remove(player.getName().toLowerCase(Locale.ENGLISH));
        PlayerQuitEvent event = new PlayerQuitEvent(player, "§e" + player.getName() + " left the game");
        fire(event);
        if (event.getQuitMessage() != null) {
            console.sendMessage(event.getQuitMessage());
        }
    }

    /**
     * Handlers run in registration order, and each listener's public methods are scanned on every
     * event; EventPriority and ignoreCancelled are ignored here, unlike Bukkit, which orders
     * handlers by priority and can skip cancelled events.
     */
    private void fire(Object event) {
        for (Listener listener : new ArrayList<Listener>(listeners)) {
            for (Method method : listener.getClass().getMethods()) {
                Class<?>[] parameters = method.getParameterTypes();
                if (method.isAnnotationPresent(EventHandler.class) && parameters.length == 1 && parameters[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (ReflectiveOperationException e) {
                        // An exception thrown by a handler is rethrown wrapped and stops the
                        // remaining handlers, unlike Bukkit, which logs the failure and goes on to
                        // the next handler.
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    // runs the repeating tasks that fall due in the next ticks, 20 ticks a second
    public void tick(long ticks) {
        for (long i = 0; i < ticks; i++) {
            currentTick++;
            for (Task task : new ArrayList<Task>(tasks)) {
                if (task.next == currentTick) {
                    task.next += task.period;
                    task.runnable.run();
                }
            }
        }
    }

    @Override
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        tasks.add(new Task(task, currentTick + Math.max(1, delay), period));
        return tasks.size();
    }

    private static final class Task {
        private final Runnable runnable;
        private final long period;
        private long next;

        private Task(Runnable runnable, long next, long period) {
            this.runnable = runnable;
            this.next = next;
            this.period = period;
        }
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        listeners.add(listener);
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return new ArrayList<StandInPlayer>(players.values());
    }

    @Override
    public OfflinePlayer getOfflinePlayer(final String name) {
        StandInPlayer online = players.get(name.toLowerCase(Locale.ENGLISH));
        if (online != null) {
            return online;
        }
        return new OfflinePlayer() {
            @Override
            public String getName() {
                return name;
            }

            @Override
            public UUID getUniqueId() {
                return offlineUuid(name);
            }
        };
    }

    @Override
    public World getWorld(String name) {
        return worlds.get(name);
    }

    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().replaceFirst("^/", "").split("\\s+");
        String label = words[0].toLowerCase(Locale.ENGLISH);
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        PluginCommand command = commands.get(label);
        if (command != null) {
            command.execute(sender, label, args);
            return true;
        }
        // Only these five built-ins exist, and perm is not a vanilla command; any other label
        // without a plugin command gets "Unknown command" and false.
        boolean own = Arrays.asList("setworldspawn", "op", "perm", "tp", "stop").contains(label);
        StandInPlayer target = args.length > 0 ? players.get(args[0].toLowerCase(Locale.ENGLISH)) : null;
        if (own && !sender.isOp()) {
            sender.sendMessage("§cYou do not have permission to use this command");
        } else if (label.equals("setworldspawn") && args.length == 3) {
            // A coordinate that is not a number throws NumberFormatException out of
            // dispatchCommand instead of sending an error message to the sender.
            spawn = new Location(getWorld("world"), Integer.parseInt(args[0]), Integer.parseInt(args[1]), Integer.parseInt(args[2]));
            sender.sendMessage("Set the world spawn point to (" + args[0] + ", " + args[1] + ", " + args[2] + ")");
        } else if (label.equals("op") && args.length == 1) {
            ops.add(args[0].toLowerCase(Locale.ENGLISH));
            sender.sendMessage("Made " + args[0] + " a server operator");
        } else if (label.equals("perm") && args.length == 2) {
            permissions(args[0]).add(args[1].toLowerCase(Locale.ENGLISH));
            sender.sendMessage("Gave " + args[0] + " the permission " + args[1]);
        } else if (label.equals("tp") && target != null && (args.length == 4 || args.length == 5)) {
            World world = args.length == 5 ? getWorld(args[4]) : target.getLocation().getWorld();
            target.teleport(new Location(world, Double.parseDouble(args[1]), Double.parseDouble(args[2]), Double.parseDouble(args[3])));
            sender.sendMessage("Teleported " + target.getName() + " to " + args[1] + " " + args[2] + " " + args[3] + " in " + world.getName());
        } else if (label.equals("stop")) {
            stop();
        } else {
            sender.sendMessage(own ? "Usage: setworldspawn X Y Z, op NAME, perm NAME NODE, tp NAME X Y Z [WORLD], stop" : "Unknown command");
            return false;
        }
        return true;
    }
}
