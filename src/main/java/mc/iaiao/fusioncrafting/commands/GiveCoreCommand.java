/*
 * Gives a player one item of a fixed material, named and lored from the plugin config under a key,
 * with each & turned into §, Minecraft's colour sign. The public constructor makes diamond-block
 * cores from the core section, and subclasses pass another material and key. Senders that are not
 * players only get a message.
 */
package mc.iaiao.fusioncrafting.commands;

import java.util.*;

import mc.iaiao.fusioncrafting.FusionCrafting;

import org.bukkit.Material;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class GiveCoreCommand implements CommandExecutor {

    private FusionCrafting plugin;
    private Material material;
    private String configKey;
    public GiveCoreCommand(FusionCrafting plugin){
        this(plugin, Material.DIAMOND_BLOCK, "core");
    }
    protected GiveCoreCommand(FusionCrafting plugin, Material material, String configKey){
        this.plugin = plugin;
        this.material = material;
        this.configKey = configKey;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args){
        if (!(sender instanceof Player)){
            sender.sendMessage("Only a player can use this command.");
            // Returning true keeps Bukkit from printing the command's usage text.
            return true;
        }
        List<String> lore = new ArrayList<>();
        for (String line : plugin.getConfig().getStringList(configKey + ".lore")){
            lore.add(line.replace('&', '§'));
        }
        ItemStack item = new ItemStack(material, 1);
        ItemMeta meta = item.getItemMeta();
        // The config must hold a name under the key, because the name that is read is used
        // directly. A missing lore list reads as empty.
        meta.setDisplayName(plugin.getConfig().getString(configKey + ".name").replace('&', '§'));
        meta.setLore(lore);
        item.setItemMeta(meta);
        ((Player) sender).getInventory().addItem(item);
        return true;
    }
}
