// Stand-in for the Minecraft server, the host, with Bukkit's Server folded in.
package org.bukkit;

import java.io.*;
import java.lang.reflect.Method;
import java.util.*;

import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.event.block.*;
import org.bukkit.event.hanging.*;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.java.JavaPlugin;

public class Bukkit {
    private static Bukkit server;
    private final Map<String, World> worlds = new HashMap<>();
    public final Map<List<Object>, MetadataValue> metadata = new HashMap<>();
    public final File pluginsFolder;
    public YamlConfiguration description;
    private final Map<Method, Listener> handlers = new LinkedHashMap<>();
    private final List<Map.Entry<Long, Runnable>> tasks = new ArrayList<>();
    private long ticks;
    private JavaPlugin plugin;

    public Bukkit(File pluginsFolder, World... worlds) {
        this.pluginsFolder = pluginsFolder;
        for (World world : worlds) this.worlds.put(world.getName(), world);
        server = this;
    }

    public static Bukkit getServer() { return server; }
    public static World getWorld(String name) { return server.worlds.get(name); }
    public Bukkit getPluginManager() { return this; }
    public Bukkit getScheduler() { return this; }
    public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) { tasks.add(Map.entry(ticks + delay, task)); }
    public void stop() { plugin.onDisable(); }

    public JavaPlugin load() throws ReflectiveOperationException {
        description = YamlConfiguration.loadConfiguration(new InputStreamReader(getClass().getResourceAsStream("/plugin.yml")));
        plugin = (JavaPlugin) Class.forName(description.getString("main")).getConstructor().newInstance();
        plugin.onEnable();
        return plugin;
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method method : listener.getClass().getMethods()) if (method.isAnnotationPresent(EventHandler.class)) handlers.put(method, listener);
    }

    /**
     * Calls every registered handler whose parameter type fits, in registration order, with no
     * priorities or cancellation checks, unlike Bukkit's per-event handler lists.
     */
    public void callEvent(Object event) {
        handlers.forEach((method, listener) -> {
            try { if (method.getParameterTypes()[0].isInstance(event)) method.invoke(listener, event); }
            catch (ReflectiveOperationException e) { throw new IllegalStateException(e); }
        });
    }

    // The host's actions, as a player makes them.
    public void tick(int count) { for (int i = 0; i < count; i++, ticks++) for (var task : List.copyOf(tasks)) if (task.getKey() <= ticks + 1 && tasks.remove(task)) task.getValue().run(); }
    /**
     * Always turns the block to air, whereas Bukkit leaves it when the break is cancelled.
     */
    public void breakBlock(Block block) { callEvent(new BlockBreakEvent(block, false)); block.setType(Material.AIR); }
    public void rightClick(Player player, Block block) { callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, block)); }
    public void command(CommandSender sender, String name) { plugin.getCommand(name).execute(sender, name, new String[0]); }

    public Block placeBlock(Player player, Location at) {
        at.getBlock().setType(player.getItemInMainHand().getType());
        callEvent(new BlockPlaceEvent(at.getBlock(), player.getItemInMainHand(), false));
        return at.getBlock();
    }

    public ItemFrame placeFrame(Player player, Location at) {
        ItemFrame frame = new ItemFrame(at);
        callEvent(new HangingPlaceEvent(frame, player));
        return frame;
    }

    public void breakFrame(Player player, ItemFrame frame) {
        HangingBreakByEntityEvent event = new HangingBreakByEntityEvent(frame, player);
        callEvent(event);
        if (!event.isCancelled()) frame.remove();
    }
}
