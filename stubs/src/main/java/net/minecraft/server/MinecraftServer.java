// Stand-in for Minecraft's MinecraftServer: the levels, players and ticks of one world, driven by the caller.
package net.minecraft.server;

import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import dev.architectury.event.events.common.LifecycleEvent;
import dev.architectury.event.events.common.TickEvent;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    private static final Pattern DIMENSION_FILE = Pattern.compile("data/([^/]+)/dimension/([^/]+)\\.json");

    private final Path worldDir;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    private final GameRules gameRules = new GameRules();
    private Commands commands;
    private int tickCount;

    /** The overworld in worldDir, and each dimension found on the classpath in worldDir/dimensions/ns/path. */
    public MinecraftServer(Path worldDir) {
        this.worldDir = worldDir;
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD, worldDir));
        for (String name : findDimensions()) {
            ResourceLocation id = ResourceLocation.parse(name);
            ResourceKey<Level> key = ResourceKey.create(Registries.DIMENSION, id);
            if (!levels.containsKey(key)) {
                levels.put(key, new ServerLevel(this, key,
                        worldDir.resolve("dimensions").resolve(id.getNamespace()).resolve(id.getPath())));
            }
        }
    }

    /** Ids of every data/ns/dimension/name.json in the classpath's folders and jars. */
    private static Set<String> findDimensions() {
        Set<String> ids = new TreeSet<>();
        try {
            Enumeration<URL> roots = MinecraftServer.class.getClassLoader().getResources("data");
            while (roots.hasMoreElements()) {
                URL url = roots.nextElement();
                List<String> names = new ArrayList<>();
                if (url.getProtocol().equals("file")) {
                    Path data = Path.of(url.toURI());
                    try (Stream<Path> files = Files.walk(data)) {
                        files.forEach(f -> names.add("data/" + data.relativize(f).toString().replace('\\', '/')));
                    }
                } else if (url.getProtocol().equals("jar")) {
                    URLConnection conn = url.openConnection();
                    conn.setUseCaches(false);
                    try (JarFile jar = ((JarURLConnection) conn).getJarFile()) {
                        jar.stream().forEach(e -> names.add(e.getName()));
                    }
                }
                for (String name : names) {
                    Matcher m = DIMENSION_FILE.matcher(name);
                    if (m.matches()) {
                        ids.add(m.group(1) + ":" + m.group(2));
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot scan the classpath for dimensions", e);
        }
        return ids;
    }

    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }

    public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }

    public Iterable<ServerLevel> getAllLevels() { return Collections.unmodifiableCollection(levels.values()); }

    public PlayerList getPlayerList() { return playerList; }

    public GameRules getGameRules() { return gameRules; }

    public Path getWorldPath() { return worldDir; }

    public int getTickCount() { return tickCount; }

    public void tickServer() {
        tickCount++;
        TickEvent.SERVER_PRE.invoker().tick(this);
        levels.values().forEach(ServerLevel::tick);
        TickEvent.SERVER_POST.invoker().tick(this);
    }

    public Commands getCommands() {
        if (commands == null) {
            commands = new Commands();
        }
        return commands;
    }

    public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(this, null, 4); }

    /** Saved data, blocks and block entities of every level. */
    public void saveAll() { levels.values().forEach(ServerLevel::save); }

    public void stopServer() {
        LifecycleEvent.SERVER_STOPPING.invoker().stateChanged(this);
        saveAll();
    }
}
