// Stand-in for Bukkit's Player and its inventory.
package org.bukkit.entity;

import java.util.*;

import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

public class Player extends Entity implements CommandSender {
    public final List<ItemStack> items = new ArrayList<>();
    public ItemStack mainHand = new ItemStack(Material.AIR);
    public GameMode gameMode = GameMode.SURVIVAL;

    public Player(Location location) { super(EntityType.PLAYER, location); }
    public Player getInventory() { return this; }
    public GameMode getGameMode() { return gameMode; }
    /**
     * Just appends each stack, whereas Bukkit merges stacks and returns leftovers.
     */
    public void addItem(ItemStack... added) { items.addAll(List.of(added)); }
    public void sendMessage(String message) { System.out.println(message); }
    public ItemStack getItemInMainHand() { return mainHand; }
}
