// Stand-in for a Bukkit server: loads one plug-in, enables it and takes console lines.
package stub;

import java.io.*;
import java.lang.reflect.Method;
import java.net.*;
import java.util.*;
import java.util.concurrent.*;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.*;
import org.bukkit.scheduler.BukkitRunnable;

public class StubServer implements Server, ConsoleCommandSender, PluginManager {
    private final File folder;
    private final PrintStream out;
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, OnlinePlayer> players = new LinkedHashMap<>();
    private final List<Listener> listeners = new ArrayList<>();

    public StubServer(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        Bukkit.setServer(this);
        BukkitRunnable.scheduler = Executors.newScheduledThreadPool(4, task -> {
            Thread thread = new Thread(task);
            thread.setDaemon(true);
            return thread;
        });
    }

    // Takes the plug-in's jar; the working directory is the server's.
    public static void main(String[] args) throws Exception {
        StubServer server = new StubServer(new File("."), System.out);
        server.load(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, StubServer.class.getClassLoader()));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            server.console(line);
        }
        server.stop();
    }

    public void load(ClassLoader loader) throws Exception {
        PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
        for (String name : description.getCommands().keySet()) {
            // Only command names are registered; Bukkit also registers the aliases listed in
            // plugin.yml.
            commands.put(name.toLowerCase(), new PluginCommand(name));
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(this, description, new File(folder, "plugins/" + description.getName()));
        plugin.onEnable();
    }

    // One-shot tasks still run; repeating ones end.
    public void stop() throws InterruptedException {
        // Plugins are not disabled here, whereas Bukkit calls onDisable on shutdown.
        BukkitRunnable.scheduler.shutdown();
        BukkitRunnable.scheduler.awaitTermination(1, TimeUnit.MINUTES);
    }

    // join NAME [op] [PIECE]... [items=N] [effect=TYPE]... [PERMISSION]..., show NAME, as NAME COMMAND, or a command.
    public void console(String line) throws Exception {
        String[] words = line.trim().split(" +");
        if (words[0].equals("join")) {
            OnlinePlayer player = new OnlinePlayer(words);
            players.put(words[1].toLowerCase(), player);
            PlayerJoinEvent event = new PlayerJoinEvent(player);
            for (Listener listener : listeners) {
                for (Method method : listener.getClass().getMethods()) {
                    // Only public methods are seen; Bukkit also calls declared non-public handlers
                    // and orders them by priority.
                    if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                        method.invoke(listener, event);
                    }
                }
            }
        } else if (words[0].equals("show")) {
            out.println(getPlayer(words[1]));
        } else if (words[0].equals("as")) {
            dispatch(getPlayer(words[1]), words, 2);
        } else {
            dispatch(this, words, 0);
        }
    }

    private void dispatch(CommandSender sender, String[] words, int first) {
        String label = words[first].replaceFirst("^/", "");
        PluginCommand command = getPluginCommand(label);
        if (command == null) {
            out.println("Unknown command: " + label);
        } else {
            command.execute(sender, label, Arrays.copyOfRange(words, first + 1, words.length));
        }
    }

    // Colour codes are left out.
    public void sendMessage(String message) { out.println(message.replaceAll("\u00A7.", "")); }

    public boolean hasPermission(String name) { return true; }

    /**
     * Exact name in any case; Bukkit also accepts a name prefix, picking the closest match.
     */
    public Player getPlayer(String name) { return players.get(name.toLowerCase()); }

    public PluginManager getPluginManager() { return this; }

    public ConsoleCommandSender getConsoleSender() { return this; }

    public Collection<? extends Player> getOnlinePlayers() { return players.values(); }

    public PluginCommand getPluginCommand(String name) { return commands.get(name.toLowerCase()); }

    /**
     * Keeps the listener but ignores the plugin; Bukkit ties handlers to it and refuses a disabled
     * plugin.
     */
    public void registerEvents(Listener listener, Plugin plugin) { listeners.add(listener); }

    private class OnlinePlayer implements Player, PlayerInventory {
        private final List<String> pieces = Arrays.asList("helmet", "chestplate", "leggings", "boots");
        private final String name;
        private final ItemStack[] armor = new ItemStack[4];
        private final ItemStack[] slots = new ItemStack[36];
        private final List<PotionEffect> effects = new ArrayList<>();
        private final Set<String> permissions = new HashSet<>();
        private boolean op;

        OnlinePlayer(String[] words) {
            name = words[1];
            for (String word : Arrays.copyOfRange(words, 2, words.length)) {
                if (word.equals("op")) {
                    op = true;
                } else if (pieces.contains(word)) {
                    armor[pieces.indexOf(word)] = new ItemStack();
                } else if (word.startsWith("items=")) {
                    Arrays.fill(slots, 0, Integer.parseInt(word.substring(6)), new ItemStack());
                } else if (word.startsWith("effect=")) {
                    effects.add(new PotionEffect(new PotionEffectType(word.substring(7)) { }));
                } else {
                    permissions.add(word.toLowerCase());
                }
            }
        }

        public String getName() { return name; }

        public boolean isOp() { return op; }

        public void sendMessage(String message) { StubServer.this.sendMessage("[" + name + "] " + message); }

        /**
         * Ops pass every check; in Bukkit an op lacks a permission whose default is false.
         */
        public boolean hasPermission(String name) { return op || permissions.contains(name.toLowerCase()); }

        public PlayerInventory getInventory() { return this; }

        public Collection<PotionEffect> getActivePotionEffects() { return new ArrayList<>(effects); }

        public void removePotionEffect(PotionEffectType type) { effects.removeIf(effect -> effect.getType() == type); }

        public ItemStack getHelmet() { return armor[0]; }

        public void setHelmet(ItemStack helmet) { armor[0] = helmet; }

        public ItemStack getChestplate() { return armor[1]; }

        public void setChestplate(ItemStack chestplate) { armor[1] = chestplate; }

        public ItemStack getLeggings() { return armor[2]; }

        public void setLeggings(ItemStack leggings) { armor[2] = leggings; }

        public ItemStack getBoots() { return armor[3]; }

        public void setBoots(ItemStack boots) { armor[3] = boots; }

        public int firstEmpty() { return Arrays.asList(slots).indexOf(null); }

        /**
         * Each item takes a whole empty slot; Bukkit first merges items into matching stacks.
         */
        public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
            HashMap<Integer, ItemStack> left = new HashMap<>();
            for (int i = 0; i < items.length; i++) {
                int slot = firstEmpty();
                if (slot < 0) {
                    left.put(i, items[i]);
                } else {
                    slots[slot] = items[i];
                }
            }
            return left;
        }

        // What show NAME prints.
        public String toString() {
            String text = name + " wears";
            for (int i = 0; i < armor.length; i++) {
                text += armor[i] == null ? "" : " " + pieces.get(i);
            }
            text += "; slots taken: " + (slots.length - Collections.frequency(Arrays.asList(slots), null)) + "; effects:";
            for (PotionEffect effect : effects) {
                text += " " + effect.getType().getName();
            }
            return text;
        }
    }
}
