package dev.torvalia.client;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.User;

/**
 * Dev-only offline session pin. An offline name's uuid derives from the name,
 * so a randomly numbered "Player###" dev name would join under a new uuid each
 * run. This reflectively swaps such a session for one named Player896 (offline
 * uuid, legacy type, same token). Every failure keeps the vanilla session.
 */
final class DevUser {
    static final String NAME = "Player896";

    private DevUser() {}

    /** Swaps the session once; later calls read the user field and return. */
    static void pin() {
        try {
            Minecraft minecraft = Minecraft.getInstance();
            if (minecraft == null) {
                return;
            }
            Field field = Minecraft.class.getDeclaredField("user");
            field.setAccessible(true);
            User old = (User) field.get(minecraft);
            // Names other than "Player" plus 1 to 3 digits are left alone. The pinned name itself
            // is also skipped, which makes repeat calls no-ops.
            if (old == null
                    || !old.getName().matches("Player[0-9]{1,3}")
                    || old.getName().equals(NAME)) {
                return;
            }
            String token = old.getAccessToken();
            // A null token or one of 8 characters or fewer is treated as an offline placeholder.
            if (token != null && token.length() > 8) {
                // A real token means a real session; never rename it.
                return;
            }
            // A name-based uuid over "OfflinePlayer:" plus the name, so Player896 gets the same
            // uuid on every run.
            UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + NAME).getBytes(StandardCharsets.UTF_8));
            // The old token is carried over unchanged.
            field.set(minecraft, new User(NAME, id, token, Optional.empty(), Optional.empty(), User.Type.LEGACY));
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            // Leave the session alone.
        }
    }
}
