// Stand-in host, not Minecraft and not a real Bukkit server: no network, no physics, no terrain beyond a flat ground.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.bukkit.OfflinePlayer;

// java -jar bukkit-standin.jar PLUGIN.jar...: loads the plug-ins, then runs the lines typed on standard input
public final class Console {
    private static final Pattern PLAYER_COMMAND = Pattern.compile("(\\S+): /(.*)");

    private Console() {
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File("."));
        for (String jar : args) {
            server.load(new URLClassLoader(new URL[] {new File(jar).toURI().toURL()}, Console.class.getClassLoader()));
        }
        final BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    lines.add(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        long nextTick = System.nanoTime();
        while (!server.stopped) {
            String line = lines.poll(Math.max(0, nextTick - System.nanoTime()), TimeUnit.NANOSECONDS);
            try {
                if (line == null) {
                    nextTick += TimeUnit.MILLISECONDS.toNanos(50);
                    server.tick(1);
                } else {
                    run(server, line.trim());
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    private static void run(StandInServer server, String line) {
        Matcher playerCommand = PLAYER_COMMAND.matcher(line);
        String name = playerCommand.matches() ? playerCommand.group(1) : line.replaceFirst("^(join|quit) ", "");
        OfflinePlayer player = server.getOfflinePlayer(name);
        if (line.startsWith("join ")) {
            server.join(name);
        } else if ((line.startsWith("quit ") || playerCommand.matches()) && !(player instanceof StandInPlayer)) {
            System.out.println(name + " is not online");
        } else if (line.startsWith("quit ")) {
            server.quit((StandInPlayer) player);
        } else if (playerCommand.matches()) {
            server.dispatchCommand((StandInPlayer) player, playerCommand.group(2));
        } else if (!line.isEmpty()) {
            server.dispatchCommand(server.getConsoleSender(), line);
        }
    }
}
