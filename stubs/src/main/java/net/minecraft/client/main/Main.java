// Stand-in for Minecraft's client entry point.
package net.minecraft.client.main;

import static net.minecraft.world.InteractionHand.MAIN_HAND;

import com.mojang.blaze3d.platform.InputConstants;
import dev.architectury.event.events.common.LifecycleEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Optional;
import java.util.Random;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.client.User;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

public final class Main {
    public final MinecraftServer server;
    public final ServerPlayer player;
    public final Minecraft mc;

    public Main(Path worldDir) {
        String name = "Player" + (100 + new Random().nextInt(900));
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        // A second world in the same process keeps the client and its session, as a game does.
        mc = Minecraft.getInstance() != null ? Minecraft.getInstance()
                : Minecraft.init(new User(name, id, "0", Optional.empty(), Optional.empty(), User.Type.LEGACY));
        ModLoader.load(Dist.CLIENT);
        server = new MinecraftServer(worldDir);
        LifecycleEvent.SERVER_STARTING.invoker().stateChanged(server);
        LifecycleEvent.SERVER_STARTED.invoker().stateChanged(server);
        User user = mc.getUser();
        player = new ServerPlayer(server, server.overworld(), user.getName(), user.getProfileId());
        // The client joins first, so it is there to answer what the server sends a joining player.
        mc.joinWorld(server, player);
        server.getPlayerList().placeNewPlayer(player);
    }

    /**
     * Unlike the game's entry point, this reads command lines from standard input and plays them
     * against an in-process server and client until 'quit' or end of input.
     */
    public static void main(String[] args) throws IOException {
        Main game = new Main(Path.of(args.length > 0 ? args[0] : "run/world"));
        System.out.println("Joined as " + game.player.getName().getString() + ". Type a line; 'quit' saves and exits.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && game.run(line.trim())) {}
        game.quit();
    }

    /**
     * Runs one input line; it returns false only for quit, and a line that throws is reported
     * rather than ending the session.
     */
    public boolean run(String line) {
        if (line.startsWith("/")) server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), line);
        if (line.isEmpty() || line.startsWith("/")) return true;
        String[] a = line.split("\\s+");
        try {
            switch (a[0]) {
                case "tick" -> tick(a.length > 1 ? Integer.parseInt(a[1]) : 1);
                case "press" -> mc.pressKey(InputConstants.getKey(a[1]));
                case "release" -> mc.releaseKey(InputConstants.getKey(a[1]));
                case "tap" -> mc.tap(InputConstants.getKey(a[1]));
                case "mouse" -> mc.mouseMove(Double.parseDouble(a[1]), Double.parseDouble(a[2]));
                case "click" -> mc.mouseClick(Double.parseDouble(a[1]), Double.parseDouble(a[2]));
                case "esc" -> mc.pressEscape();
                case "shot" -> {
                    mc.saveScreenshot(Path.of(a[1]));
                    System.out.println("Saved " + a[1]);
                }
                case "face" -> {
                    player.setYRot(Float.parseFloat(a[1]));
                    player.setXRot(Float.parseFloat(a[2]));
                }
                case "slot" -> player.getInventory().selected = Integer.parseInt(a[1]);
                case "use" -> use();
                case "stopuse" -> player.releaseUsingItem();
                case "useon" -> useOn(new BlockPos(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3])));
                case "interact" -> interact(entity(a[1]));
                case "attack" -> player.attack(entity(a[1]));
                case "entities" -> entities();
                case "where" -> where();
                case "quit" -> {
                    return false;
                }
                default -> System.out.println("Unknown line: " + line);
            }
        } catch (RuntimeException e) {
            System.out.println("Could not run '" + line + "': " + e);
        }
        return true;
    }

    /** The client ticks first, as its input reaches the server before the server's tick. */
    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            mc.tick();
            server.tickServer();
        }
    }

    private void use() {
        var stack = player.getItemInHand(MAIN_HAND);
        if (!stack.isEmpty()) {
            // Calls the item's use directly on the server player, without the game-mode checks
            // such as cooldowns, and puts the returned stack back in hand.
            player.setItemInHand(MAIN_HAND, stack.getItem().use(player.level(), player, MAIN_HAND).getObject());
        }
    }

    private void useOn(BlockPos pos) {
        var level = player.serverLevel();
        var hit = new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false);
        var result = level.getBlockState(pos).useWithoutItem(level, player, hit);
        var stack = player.getItemInHand(MAIN_HAND);
        // Unlike the server's own handling, the block's item-specific use step is skipped; only
        // useWithoutItem and then the item's useOn are tried.
        if (!result.consumesAction() && !stack.isEmpty()) {
            result = stack.getItem().useOn(new UseOnContext(player, MAIN_HAND, hit));
        }
        System.out.println("Use on " + pos.toShortString() + ": " + result);
    }

    private void interact(Entity target) {
        var result = target.interact(player, MAIN_HAND);
        var stack = player.getItemInHand(MAIN_HAND);
        if (!result.consumesAction() && !stack.isEmpty() && target instanceof LivingEntity living) {
            result = stack.getItem().interactLivingEntity(stack, player, living, MAIN_HAND);
        }
        System.out.println("Interact with " + target.getId() + ": " + result);
    }

    private Entity entity(String id) {
        Entity e = player.level().getEntity(Integer.parseInt(id));
        if (e == null) throw new IllegalArgumentException("no entity " + id);
        return e;
    }

    private void entities() {
        for (Entity e : player.level().getEntities(player, player.getBoundingBox().inflate(32), x -> true)) {
            String health = e instanceof LivingEntity l ? String.format(" health %.1f/%.1f", l.getHealth(), l.getMaxHealth()) : "";
            System.out.printf("%d %s at %.1f %.1f %.1f%s%n", e.getId(), BuiltInRegistries.ENTITY_TYPE.getKey(e.getType()),
                    e.getX(), e.getY(), e.getZ(), health);
        }
    }

    private void where() {
        System.out.printf("%.2f %.2f %.2f in %s, health %.1f/%.1f, level %d%n", player.getX(), player.getY(), player.getZ(),
                player.level().dimension().location(), player.getHealth(), player.getMaxHealth(), player.experienceLevel);
    }

    /** Leaving fires the quit event (the mod flushes its data), then the server saves and stops. */
    public void quit() {
        server.getPlayerList().remove(player);
        server.stopServer();
        System.out.println("Saved and quit.");
    }
}
