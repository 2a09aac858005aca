package mc.iaiao.fusioncrafting;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/** A null button or injector base means any. Equality stays Object's: only the same recipe is equal. */
public record FusionRecipe(Material getButton, Material getInjectorBase, boolean isShaped, List<ItemStack> getLeft, List<ItemStack> getRight, ItemStack getBase, ItemStack getResult){

    @Override
    public boolean equals(Object other){
        return this == other;
    }
    @Override
    public int hashCode(){
        return System.identityHashCode(this);
    }
}
