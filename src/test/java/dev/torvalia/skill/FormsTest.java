/*
 * Tests the forms and effects that class skills put on the player and what the client shows of
 * them: the avatar's bar and element frame, rage that ends on time, the ranger's grapple and the
 * quiver drawn while arrows are carried. as() sets class and elements, refills mana and syncs.
 * cast() sends slot 1 and returns what two ticks print. drawn() renders the local player and
 * records each render type used, so tests can check what was drawn without looking at pixels.
 */
package dev.torvalia.skill;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;
import dev.architectury.networking.NetworkManager;
import dev.torvalia.Game;
import dev.torvalia.data.ClientFormData;
import dev.torvalia.data.ClientGrappleData;
import dev.torvalia.data.PlayerDataStore;
import dev.torvalia.data.Progression;
import dev.torvalia.network.UseSkillPayload;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class FormsTest {
    private final Main game = Game.get();
    /**
     * The local player's id, the key into the client form and grapple data.
     */
    private final java.util.UUID me = game.player.getUUID();

    private void as(String classId, String... elements) {
        var data = PlayerDataStore.of(game.player);
        data.classId = classId;
        data.level = 1;
        data.elements.clear();
        data.elements.addAll(List.of(elements));
        Progression.save(game.player, data);
        Mana.set(game.player, Mana.max(game.player));
        game.player.getInventory().clearContent();
        // Faces straight ahead and gives two ticks for the saved data and mana to reach the
        // client.
        Game.run("face 0 0", "tick 2");
        game.mc.setScreen(null);
    }

    private String cast() {
        NetworkManager.sendToServer(new UseSkillPayload(1));
        return Game.run("tick 2");
    }

    private List<String> drawn() {
        List<String> types = new ArrayList<>();
        // Each render type's name is recorded and its geometry discarded, so nothing reaches the
        // screen.
        game.mc.getEntityRenderDispatcher().render(game.mc.player, 0, 0, 0, 0, 1, new PoseStack(), type -> {
            types.add(type.name());
            return MultiBufferSource.DISCARD.getBuffer(type);
        }, 0);
        return types;
    }

    @AfterEach
    void plain() {
        as("");
    }

    @Test
    void anAvatarShowsItsBarAndElementFrame() {
        as("mage", "frost");
        cast();
        var bar = ClientFormData.bar(me);
        Game.run("tick 20");
        assertEquals("avatar", bar.name());
        // Twenty ticks later the avatar bar has run down.
        assertTrue(ClientFormData.bar(me).fraction() < bar.fraction());
        // The frost frame is one of four numbered textures.
        assertTrue(drawn().stream().anyMatch(t -> t.matches(".*textures/entity/form/frost_[0-3].png")));
    }

    @Test
    void rageEndsOnTime() {
        as("warrior");
        cast();
        assertEquals("rage", ClientFormData.bar(me).name());
        // After formTicks both the form and its bar are gone on the client.
        Game.run("tick " + SkillConfig.formTicks);
        assertNull(ClientFormData.of(me));
        assertNull(ClientFormData.bar(me));
    }

    @Test
    void aGrappleHoldsWithinTheRopeUntilASneakOrDeath() {
        as("ranger");
        // Looking 45 degrees down gives the grapple a surface to hold.
        Game.run("face 0 45");
        cast();
        var line = ClientGrappleData.of(me);
        assertTrue(drawn().contains("leash"));
        Game.run("press key.keyboard.s", "tick 40");
        // Backing away for 40 ticks never stretches past the rope length, within 0.05.
        assertTrue(game.player.position().distanceTo(new Vec3(line.x(), line.y(), line.z())) < line.rope() + 0.05);
        Game.run("release key.keyboard.s", "press key.keyboard.left.shift", "tick 3", "release key.keyboard.left.shift");
        assertNull(ClientGrappleData.of(me));
        // Twenty ticks pass before the next cast, which is then ended by death.
        Game.run("tick 20");
        cast();
        Game.run("/kill", "tick");
        assertNull(ClientGrappleData.of(me));
    }

    @Test
    void aGrappleWithNothingInReachIsRefused() {
        as("ranger");
        // Straight up there is nothing within reach, so the cast is refused and no mana is spent.
        Game.run("face 0 -90");
        assertTrue(cast().contains("Nothing to grapple within 24 blocks."));
        assertEquals(Mana.max(game.player), Mana.get(game.player));
    }

    @Test
    void aRangerWithArrowsCarriesAQuiver() {
        as("ranger");
        Game.run("/give @s minecraft:arrow 3", "tick 2");
        // Arrows in the inventory add the quiver render type; without arrows it is not drawn.
        assertTrue(drawn().contains("entity_cutout_no_cull torvalia:textures/entity/quiver.png"));
        game.player.getInventory().clearContent();
        Game.run("tick 2");
        assertFalse(drawn().stream().anyMatch(t -> t.contains("quiver")));
    }
}
