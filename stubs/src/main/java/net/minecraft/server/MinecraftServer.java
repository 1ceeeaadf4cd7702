// Stand-in for Minecraft's MinecraftServer.
package net.minecraft.server;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import dev.architectury.event.events.common.LifecycleEvent;
import dev.architectury.event.events.common.TickEvent;
import dev.architectury.networking.NetworkManager;

import net.minecraft.commands.Commands;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;

/**
 * Levels here are the overworld plus one for each data/<namespace>/dimension/<name>.json found
 * under file-system classpath folders, with jar entries skipped, each saved under
 * dimensions/<namespace>/<name>. A tick runs only queued client-to-server network tasks, the two
 * tick events and each level's tick. Stopping fires the stopping event and saves the levels, far
 * less than Minecraft's server does.
 */
public class MinecraftServer {
    private static final Pattern DIMENSION_FILE = Pattern.compile("([^/]+)/dimension/([^/]+)\\.json");

    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    private final GameRules gameRules = new GameRules();
    private Commands commands;
    private int tickCount;

    public MinecraftServer(Path worldDir) {
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD, worldDir));
        Set<String> ids = new TreeSet<>();
        try {
            for (URL url : Collections.list(MinecraftServer.class.getClassLoader().getResources("data"))) {
                if (!url.getProtocol().equals("file")) continue;
                Path data = Path.of(url.toURI());
                try (Stream<Path> files = Files.walk(data)) {
                    files.map(f -> DIMENSION_FILE.matcher(data.relativize(f).toString().replace('\\', '/')))
                            .filter(Matcher::matches).forEach(m -> ids.add(m.group(1) + ":" + m.group(2)));
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot scan the classpath for dimensions", e);
        }
        for (String id : ids) {
            ResourceLocation loc = ResourceLocation.parse(id);
            levels.computeIfAbsent(ResourceKey.create(Registries.DIMENSION, loc), key -> new ServerLevel(this, key,
                    worldDir.resolve("dimensions").resolve(loc.getNamespace()).resolve(loc.getPath())));
        }
    }

    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
    public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }
    public PlayerList getPlayerList() { return playerList; }
    public GameRules getGameRules() { return gameRules; }
    public int getTickCount() { return tickCount; }

    public void tickServer() {
        tickCount++;
        NetworkManager.runTasks(NetworkManager.Side.C2S);
        TickEvent.SERVER_PRE.invoker().tick(this);
        levels.values().forEach(ServerLevel::tick);
        TickEvent.SERVER_POST.invoker().tick(this);
    }

    public Commands getCommands() {
        if (commands == null) commands = new Commands();
        return commands;
    }

    public void stopServer() {
        LifecycleEvent.SERVER_STOPPING.invoker().stateChanged(this);
        levels.values().forEach(ServerLevel::save);
    }
}
