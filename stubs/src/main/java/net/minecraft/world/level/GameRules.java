// Stand-in for Minecraft's GameRules: named boolean rules; nothing here changes them, so each keeps its default.
package net.minecraft.world.level;

public class GameRules {
    public static final Key RULE_KEEPINVENTORY = new Key("keepInventory", false);

    public boolean getBoolean(Key key) { return key.defaultValue(); }

    public record Key(String id, boolean defaultValue) {}
}
