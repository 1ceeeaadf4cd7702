/*
 * Hooks command registration so that every time the dispatcher is built, it receives the dungeon
 * command tree, a locate branch under /torvalia, and an extension of the vanilla locate command.
 * DungeonCommands.register is also called once, directly from init, outside that callback.
 */
package dev.torvalia.command;

import dev.architectury.event.events.common.CommandRegistrationEvent;
import dev.torvalia.dungeon.DungeonCommands;

import net.minecraft.commands.Commands;

/** Registers the mod's commands: /gate, /torvalia locate and /torvalia tower. */
public final class TorvaliaCommands {
    private TorvaliaCommands() {}

    public static void init() {
        CommandRegistrationEvent.EVENT.register((dispatcher, registry, selection) -> {
            dispatcher.register(DungeonCommands.build());
            // Registering /torvalia again merges into the node /torvalia tower also uses.
            dispatcher.register(Commands.literal("torvalia").then(LocateCommand.build()));
            // The vanilla /locate structure is registered before the mods' commands, so it can be extended here.
            LocateCommand.attachToVanilla(dispatcher);
        });
        DungeonCommands.register();
    }
}
