/*
 * The same giving command, but it hands out an item frame named and lored from the injector
 * section.
 */
package mc.iaiao.fusioncrafting.commands;

import mc.iaiao.fusioncrafting.FusionCrafting;

import org.bukkit.Material;

public class GiveInjectorCommand extends GiveCoreCommand {

    public GiveInjectorCommand(FusionCrafting plugin){
        super(plugin, Material.ITEM_FRAME, "injector");
    }
}
