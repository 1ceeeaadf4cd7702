// Stand-in for Minecraft's InputConstants: key names and codes, and the window's key state.
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

public final class InputConstants {
    private static final Map<String, Key> BY_NAME = new HashMap<>();

    static {
        for (char c = 'a'; c <= 'z'; c++) {
            add("key.keyboard." + c, Type.KEYSYM, GLFW.GLFW_KEY_A + c - 'a');
        }
        for (char c = '0'; c <= '9'; c++) {
            add("key.keyboard." + c, Type.KEYSYM, GLFW.GLFW_KEY_0 + c - '0');
        }
        Object[] keys = {"space", GLFW.GLFW_KEY_SPACE, "tab", GLFW.GLFW_KEY_TAB, "escape", GLFW.GLFW_KEY_ESCAPE,
            "enter", GLFW.GLFW_KEY_ENTER, "left.shift", GLFW.GLFW_KEY_LEFT_SHIFT, "right.shift", GLFW.GLFW_KEY_RIGHT_SHIFT,
            "left.alt", GLFW.GLFW_KEY_LEFT_ALT, "right.alt", GLFW.GLFW_KEY_RIGHT_ALT,
            "left.control", GLFW.GLFW_KEY_LEFT_CONTROL, "up", GLFW.GLFW_KEY_UP, "down", GLFW.GLFW_KEY_DOWN,
            "left", GLFW.GLFW_KEY_LEFT, "right", GLFW.GLFW_KEY_RIGHT};
        for (int i = 0; i < keys.length; i += 2) {
            add("key.keyboard." + keys[i], Type.KEYSYM, (Integer) keys[i + 1]);
        }
        String[] buttons = {"left", "right", "middle", "4", "5"}; // GLFW buttons 0 to 4
        for (int i = 0; i < buttons.length; i++) {
            add("key.mouse." + buttons[i], Type.MOUSE, i);
        }
    }

    private InputConstants() {}

    private static void add(String name, Type type, int code) {
        BY_NAME.put(name, new Key(name, type, code));
    }

    /** A key by its saved name; the console may leave out "key.keyboard." or "key.". */
    public static Key getKey(String name) {
        Key key = BY_NAME.getOrDefault(name, BY_NAME.getOrDefault("key.keyboard." + name, BY_NAME.get("key." + name)));
        if (key == null) {
            throw new IllegalArgumentException("Unknown key name: " + name);
        }
        return key;
    }

    public static boolean isKeyDown(long window, int code) {
        Window w = Minecraft.getInstance().getWindow();
        return w.getWindow() == window && w.isKeyDown(code);
    }

    public enum Type {
        KEYSYM, MOUSE;

        /** The named key with this code, or an unnamed one. */
        public Key getOrCreate(int code) {
            for (Key key : BY_NAME.values()) {
                if (key.type == this && key.value == code) {
                    return key;
                }
            }
            return new Key(this == MOUSE ? "key.mouse." + (code + 1) : "key.keyboard.unknown", this, code);
        }
    }

    public record Key(String name, Type type, int value) {
        public Type getType() { return type; }

        public int getValue() { return value; }

        public String getName() { return name; }

        /** "key.keyboard.left.alt" shows as "LEFT ALT", "key.mouse.5" as "MOUSE 5". */
        public Component getDisplayName() {
            String rest = name.substring(name.indexOf('.', 4) + 1).replace('.', ' ').toUpperCase();
            return Component.literal(type == Type.MOUSE ? "MOUSE " + rest : rest);
        }
    }
}
