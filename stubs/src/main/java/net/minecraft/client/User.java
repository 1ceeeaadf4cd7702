// Stand-in for Minecraft's User.
package net.minecraft.client;

import java.util.Optional;
import java.util.UUID;

public class User {
    private final String name;
    private final UUID uuid;
    private final String accessToken;

    /**
     * The xuid, client id and type are ignored.
     */
    public User(String name, UUID uuid, String accessToken, Optional<String> xuid, Optional<String> clientId, Type type) {
        this.name = name;
        this.uuid = uuid;
        this.accessToken = accessToken;
    }

    public String getName() { return name; }
    public UUID getProfileId() { return uuid; }
    public String getAccessToken() { return accessToken; }

    public enum Type { LEGACY }
}
