// Stand-in for Minecraft: a namespaced resource name.
package net.minecraft.resources;

public record Identifier(String namespace, String path) {}
