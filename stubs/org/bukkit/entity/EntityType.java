// Bukkit stand-in.
package org.bukkit.entity;

public enum EntityType { ITEM_FRAME, PLAYER }
