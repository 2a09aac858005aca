// Bukkit stand-in.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class JavaPlugin {
    private final Bukkit server = Bukkit.getServer();
    private final File dataFolder = new File(server.pluginsFolder, server.description.getString("name"));
    private final Map<String, Command> commands = new HashMap<>();
    private YamlConfiguration config;

    public File getDataFolder() { return dataFolder; }
    public Bukkit getServer() { return server; }
    public Logger getLogger() { return Logger.getLogger(dataFolder.getName()); }
    public void onEnable() {}
    public void onDisable() {}

    /**
     * Reads only the data folder's file, whereas Bukkit also uses the jar's config.yml as
     * defaults.
     */
    public YamlConfiguration getConfig() { return config != null ? config : (config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"))); }

    public Command getCommand(String name) { return server.description.contains("commands." + name) ? commands.computeIfAbsent(name, k -> new Command()) : null; }

    public void saveDefaultConfig() {
        dataFolder.mkdirs();
        try (InputStream in = getClass().getResourceAsStream("/config.yml")) { Files.copy(in, new File(dataFolder, "config.yml").toPath()); }
        catch (FileAlreadyExistsException e) {}
        catch (IOException e) { throw new UncheckedIOException(e); }
    }
}
