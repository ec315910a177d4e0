// Stand-in for Minecraft: the key of an item data component.
package net.minecraft.core.component;

public final class DataComponentType<T> {}
