/*
 * Loads fusion recipes from config.yml into an in-memory list, registers the commands and
 * listeners, and rebuilds the state of placed cores and injectors from data.yml. Cores are diamond
 * blocks tagged with "isCore" metadata, and injectors are item frames tagged with "isInjector".
 * Bukkit keeps this metadata only in memory, so onEnable tags them again from the saved "world x y
 * z" entries and drops entries whose block or frame is gone. dataConfiguration stays null until
 * onEnable loads it, so getDataConfiguration and saveDataConfiguration are only usable after that
 * point.
 */
package mc.iaiao.fusioncrafting;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import mc.iaiao.fusioncrafting.commands.GiveCoreCommand;
import mc.iaiao.fusioncrafting.commands.GiveInjectorCommand;
import mc.iaiao.fusioncrafting.listeners.CoreListener;
import mc.iaiao.fusioncrafting.listeners.FusionCraftEndListener;
import mc.iaiao.fusioncrafting.listeners.FusionCraftStartListener;
import mc.iaiao.fusioncrafting.listeners.ItemFrameListener;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.plugin.java.JavaPlugin;

public class FusionCrafting extends JavaPlugin{

    /**
     * registerRecipe appends without checking, so the same recipe can be registered more than
     * once.
     */
    private List<FusionRecipe> recipes = new ArrayList<>();
    public void registerRecipe(FusionRecipe recipe){
        recipes.add(recipe);
    }
    /**
     * Builds a new list that leaves out every entry equal to the argument, then swaps it in. A
     * list obtained earlier from getRecipes keeps the old entries.
     */
    public void removeRecipe(FusionRecipe recipe){
        List<FusionRecipe> oldRecipes = getRecipes();
        List<FusionRecipe> newRecipes = new ArrayList<>();
        for (FusionRecipe fusionRecipe : oldRecipes) {
            if (!fusionRecipe.equals(recipe)) {
                newRecipes.add(fusionRecipe);
            }
        }
        recipes = newRecipes;
    }
    /**
     * Returns the live list itself, so changes a caller makes to it change the registered recipes.
     */
    public List<FusionRecipe> getRecipes(){
        return recipes;
    }

    /**
     * Resolved when the plugin object is constructed, to data.yml inside the plugin's data folder.
     */
    private File dataConfigurationFile = new File(getDataFolder() + File.separator + "data.yml");
    private YamlConfiguration dataConfiguration;

    public YamlConfiguration getDataConfiguration(){
        return dataConfiguration;
    }
    /**
     * An IOException is only printed, and the in-memory data is kept unchanged.
     */
    public void saveDataConfiguration(){
        try {
            dataConfiguration.save(dataConfigurationFile);
        } catch (IOException e){
            e.printStackTrace();
        }
    }

    @Override
    public void onEnable(){
        // Writes the bundled config.yml if none exists, so the "recipes" section can be read
        // below.
        saveDefaultConfig();

        getCommand("giveinjector").setExecutor(new GiveInjectorCommand(this));
        getCommand("givecore").setExecutor(new GiveCoreCommand(this));

        getServer().getPluginManager().registerEvents(new ItemFrameListener(this), this);
        getServer().getPluginManager().registerEvents(new CoreListener(this), this);
        getServer().getPluginManager().registerEvents(new Crafter(this), this);
        getServer().getPluginManager().registerEvents(new FusionCraftStartListener(this), this);
        getServer().getPluginManager().registerEvents(new FusionCraftEndListener(), this);

        ConfigurationSection recipes = getConfig().getConfigurationSection("recipes");

        // Each key names the result material and is upper-cased, so "diamond_sword" becomes
        // DIAMOND_SWORD.
        for (String resultName : recipes.getKeys(false)){
            ConfigurationSection recipe = recipes.getConfigurationSection(resultName);

            // null means any button is accepted; it applies when the key is missing or set to
            // "ANY" in any letter case, such as "any".
            Material button = null;
            if (recipe.contains("button")) {
                if (!recipe.getString("button").toUpperCase().equals("ANY")) {
                    button = Material.valueOf(recipe.getString("button").toUpperCase());
                }
            }
            Material injectorBaseMaterial = null;
            if (recipe.contains("injector-base")) {
                if (!recipe.getString("injector-base").toUpperCase().equals("ANY")) {
                    injectorBaseMaterial = Material.valueOf(recipe.getString("injector-base").toUpperCase());
                }
            }
            ItemStack result = new ItemStack(Material.valueOf(resultName.toUpperCase()));
            List<ItemStack> left = new ArrayList<>();
            List<ItemStack> right = new ArrayList<>();
            // Every left and right entry becomes a single ItemStack of amount 1. The names are
            // passed to Material.valueOf as written, without upper-casing.
            for (String material : recipe.getStringList("left")){
                left.add(new ItemStack(Material.valueOf(material)));
            }
            for (String material : recipe.getStringList("right")){
                right.add(new ItemStack(Material.valueOf(material)));
            }
            // A missing "shaped" key reads as false.
            boolean shaped = recipe.getBoolean("shaped");
            ItemStack base = new ItemStack(Material.valueOf(recipe.getString("base")));
            registerRecipe(new FusionRecipe(button, injectorBaseMaterial, shaped, left, right, base, result));
        }

        // loadConfiguration gives an empty configuration when data.yml does not exist. The two
        // lists are then created so later getStringList calls find them, and the save writes the
        // file.
        dataConfiguration = YamlConfiguration.loadConfiguration(dataConfigurationFile);
        if (!dataConfiguration.contains("savedCores")){
            dataConfiguration.set("savedCores", new ArrayList<String>());
        }
        if (!dataConfiguration.contains("savedInjectors")){
            dataConfiguration.set("savedInjectors", new ArrayList<String>());
        }
        saveDataConfiguration();

        // Saved entries have the form "world x y z"; drop those whose core block is gone
        List<String> savedCores = dataConfiguration.getStringList("savedCores");
        List<String> newCores = new ArrayList<>();
        for (String s : savedCores){
            String[] savedData = s.split(" ");
            World world = Bukkit.getWorld(savedData[0]);
            // Entries whose world is not loaded at startup are left out of newCores, so they are
            // removed from data.yml for good.
            if (world == null){
                continue;
            }
            // Stored values come from Location getters, for example "world 10.0 64.0 -3.0".
            double x = Double.parseDouble(savedData[1]);
            double y = Double.parseDouble(savedData[2]);
            double z = Double.parseDouble(savedData[3]);
            Location loc = new Location(world, x, y, z);
            Block fusionCore = loc.getBlock();
            // Only a position that still holds a diamond block is tagged again and kept.
            if (fusionCore.getType().equals(Material.DIAMOND_BLOCK)){
                fusionCore.setMetadata("isCore", new FixedMetadataValue(this, true));
                newCores.add(s);
            }
        }
        dataConfiguration.set("savedCores", newCores);

        List<String> savedInjectors = dataConfiguration.getStringList("savedInjectors");
        List<String> newInjectors = new ArrayList<>();
        for (String s : savedInjectors){
            String[] savedData = s.split(" ");
            World world = Bukkit.getWorld(savedData[0]);
            if (world == null){
                continue;
            }
            double x = Double.parseDouble(savedData[1]);
            double y = Double.parseDouble(savedData[2]);
            double z = Double.parseDouble(savedData[3]);
            Location loc = new Location(world, x, y, z);

            // Only entities in the chunk containing the saved position are searched for the
            // matching frame.
            Chunk chunk = world.getChunkAt(loc);

            for (Entity entity : chunk.getEntities()){
                if (entity.getType().equals(EntityType.ITEM_FRAME)){
                    Location frameLoc = new Location(world, entity.getLocation().getX(), entity.getLocation().getY(), entity.getLocation().getZ());
                    // frameLoc is rebuilt without yaw and pitch, so Location.equals compares only
                    // world and position. Each frame at the spot adds the entry again, so two
                    // frames there store it twice.
                    if (loc.equals(frameLoc)) {
                        entity.setMetadata("isInjector", new FixedMetadataValue(this, true));
                        newInjectors.add(s);
                    }
                }
            }
        }

        dataConfiguration.set("savedInjectors", newInjectors);
        // Persists the pruned core and injector lists.
        saveDataConfiguration();

        getLogger().info("Done!");
    }

    @Override
    public void onDisable(){
        // The listeners only call set on the data configuration, so their changes reach disk here
        // or at the next save.
        saveDataConfiguration();
    }
}
