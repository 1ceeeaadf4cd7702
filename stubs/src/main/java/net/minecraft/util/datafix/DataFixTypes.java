// Stand-in for Minecraft's DataFixTypes: only names which data-fixer a saved file would use.
package net.minecraft.util.datafix;

public enum DataFixTypes { SAVED_DATA_COMMAND_STORAGE }
