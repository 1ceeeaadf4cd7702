// Stand-in for Minecraft's Minecraft.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;
import dev.architectury.event.events.client.ClientGuiEvent;
import dev.architectury.event.events.client.ClientTickEvent;
import dev.architectury.networking.NetworkManager;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import javax.imageio.ImageIO;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class Minecraft {
    static {
        // Java 2D must run without a display, as no game window is opened here.
        System.setProperty("java.awt.headless", "true");
    }

    private static Minecraft instance;
    public LocalPlayer player;
    public ClientLevel level;
    public Screen screen;
    public final Options options = new Options();
    public final Font font = new Font();
    private User user;
    private final Window window = new Window();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private MinecraftServer server;
    private double mouseX, mouseY;

    private Minecraft(User user) { this.user = user; }
    public static Minecraft init(User user) { return instance = new Minecraft(user); }
    public static Minecraft getInstance() { return instance; }
    public User getUser() { return user; }
    public Window getWindow() { return window; }
    public MinecraftServer getSingleplayerServer() { return server; }
    public EntityRenderDispatcher getEntityRenderDispatcher() { return entityRenderDispatcher; }

    public void joinWorld(MinecraftServer server, ServerPlayer serverPlayer) {
        this.server = server;
        level = new ClientLevel(serverPlayer.serverLevel());
        player = new LocalPlayer(this, level, serverPlayer);
    }

    /** A screen takes the keys from the mappings, so opening one lets go of them. */
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            KeyMapping.releaseAll();
            screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
        }
    }

    /** The player follows its server player between the two events; what listeners changed is handed back. */
    public void tick() {
        // What client receivers queued runs here, in place of the main-thread task queue the game
        // drains each tick.
        NetworkManager.runTasks(NetworkManager.Side.S2C);
        ClientTickEvent.CLIENT_PRE.invoker().tick(this);
        ServerPlayer followed = server.getPlayerList().getPlayer(player.getUUID());
        if (followed != null) {
            player.sendChanges(followed);
            if (followed.serverLevel() != level.source()) {
                level = new ClientLevel(followed.serverLevel());
                player.setLevel(level);
            }
            player.follow(followed);
        }
        if (screen != null) screen.tick();
        ClientTickEvent.CLIENT_POST.invoker().tick(this);
        if (followed != null) player.sendChanges(followed);
    }

    /** An open screen takes a key or button, else the mappings bound to it. */
    public void pressKey(InputConstants.Key key) {
        window.setKeyDown(key.getValue(), true);
        if (screen == null) KeyMapping.set(key, true);
        else if (key.getType() == InputConstants.Type.MOUSE) screen.mouseClicked(mouseX, mouseY, key.getValue());
        else screen.keyPressed(key.getValue(), 0, 0);
    }

    public void releaseKey(InputConstants.Key key) {
        window.setKeyDown(key.getValue(), false);
        KeyMapping.set(key, false);
    }

    public void mouseMove(double x, double y) {
        mouseX = x;
        mouseY = y;
        // The game draws a frame between moves, and a screen reads the mouse as it draws.
        renderFrame();
    }

    public void mouseClick(double x, double y) {
        mouseMove(x, y);
        tap(InputConstants.getKey("key.mouse.left"));
    }

    public void pressEscape() { tap(InputConstants.getKey("key.keyboard.escape")); }

    public void tap(InputConstants.Key key) {
        pressKey(key);
        releaseKey(key);
    }

    /**
     * Draws with Java 2D into an image of the GUI-scaled size instead of the game window: a
     * backdrop, then the level's entities, the HUD event and any open screen.
     */
    public BufferedImage renderFrame() {
        BufferedImage image = new BufferedImage(window.getGuiScaledWidth(), window.getGuiScaledHeight(),
                BufferedImage.TYPE_INT_ARGB);
        GuiGraphics graphics = new GuiGraphics(image);
        graphics.fill(0, 0, image.getWidth(), image.getHeight(), 0xFF4A6A88);
        PoseStack pose = new PoseStack();
        for (Entity e : level.entitiesForRendering()) {
            entityRenderDispatcher.render(e, e.getX() - player.getX(), e.getY() - player.getY(),
                    e.getZ() - player.getZ(), e.getYRot(), 1.0F, pose, MultiBufferSource.DISCARD, LightTexture.pack(15, 15));
        }
        ClientGuiEvent.RENDER_HUD.invoker().renderHud(graphics, new DeltaTracker());
        if (screen != null) screen.render(graphics, (int) mouseX, (int) mouseY, 1.0F);
        return image;
    }

    public void saveScreenshot(Path path) {
        try {
            Files.createDirectories(path.toAbsolutePath().getParent());
            ImageIO.write(renderFrame(), "png", path.toFile());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
