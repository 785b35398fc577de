// Stand-in for the Paper server: it loads one plugin as Paper does and runs commands on it.
package dev.hugo.standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public final class StandInServer {
    private final File pluginsFolder;
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final World world = new World();
    private final CommandSender console = new CommandSender("CONSOLE");
    private JavaPlugin plugin;

    public StandInServer(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws IOException, ReflectiveOperationException {
        StandInServer server = new StandInServer(new File("plugins"));
        server.load(Path.of(args[0]));
        for (String name : Arrays.copyOfRange(args, 1, args.length)) {
            server.join(name);
        }
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            int colon = line.indexOf(": /");
            server.dispatch(colon < 0 ? server.console : server.players.get(line.substring(0, colon)),
                line.substring(colon + 1));
            server.tick(20);
            server.report();
        }
        server.disable();
        server.report();
    }

    public void load(Path jar) throws IOException, ReflectiveOperationException {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toUri().toURL()}, getClass().getClassLoader());
        ConfigurationSection description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new ConfigurationSection(YamlConfiguration.read(in));
        }
        for (String command : description.getConfigurationSection("commands").getKeys(false)) {
            commands.put(command, new PluginCommand());
        }
        // Unlike Paper, a missing name, version or main is not rejected here; only commands, name
        // and main are read from plugin.yml.
        String name = description.getString("name", null);
        plugin = (JavaPlugin) loader.loadClass(description.getString("main", null)).getDeclaredConstructor().newInstance();
        plugin.init(name, new File(pluginsFolder, name), commands);
        // onLoad is not called before onEnable, unlike Paper.
        plugin.onEnable();
    }

    public void disable() {
        // Only onDisable runs; Paper also cancels the plugin's tasks and unregisters its
        // listeners, which this does not do.
        plugin.onDisable();
    }

    public Player join(String name) {
        // No join event is fired here, unlike Paper.
        Player player = new Player(name, new Location(world, 0, 64, 0, 0, 0));
        players.put(name, player);
        return player;
    }

    public void dispatch(CommandSender sender, String line) {
        String[] words = line.strip().split(" ");
        String label = words[0].replaceFirst("^/", "");
        PluginCommand command = commands.get(label);
        if (command == null) {
            sender.sendMessage("Unknown command: " + label);
        } else {
            command.execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
        }
    }

    public List<String> tabComplete(CommandSender sender, String line) {
        String[] words = line.split(" ", -1);
        return commands.get(words[0]).tabComplete(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /**
     * Only the scheduler advances; no world, entity or effect ticks happen, unlike Paper.
     */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            scheduler.tick();
        }
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    public CommandSender getConsole() {
        return console;
    }

    // Messages are cleared once printed, so each report shows only what the last line caused.
    private void report() {
        List<CommandSender> receivers = new ArrayList<>(players.values());
        receivers.add(0, console);
        for (CommandSender receiver : receivers) {
            for (String message : receiver.getMessages()) {
                print(receiver.getName() + " <- " + message);
            }
            receiver.getMessages().clear();
        }
        for (Player player : players.values()) {
            List<ItemStack> items = Arrays.stream(player.getInventory().getContents()).filter(Objects::nonNull).toList();
            print(player.getName() + " holds " + items + "; effects " + player.getActivePotionEffects());
        }
    }

    private static void print(String line) {
        System.out.println(line.replaceAll("\u00a7.", ""));
    }
}
