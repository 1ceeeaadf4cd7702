// Stand-in for Minecraft's CommandBuildContext: handed to command registration; nothing here reads it.
package net.minecraft.commands;

/**
 * Minecraft's is an interface giving registry lookups.
 */
public class CommandBuildContext {}
