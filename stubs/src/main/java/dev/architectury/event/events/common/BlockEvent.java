// Stand-in for Architectury's BlockEvent: a player breaking a block (nothing breaks blocks here yet).
package dev.architectury.event.events.common;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;
import dev.architectury.event.EventResult;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public interface BlockEvent {
    Event<Break> BREAK = EventFactory.createLoop();

    /**
     * xp is a plain Integer; Architectury passes a settable IntValue.
     */
    interface Break { EventResult breakBlock(Level level, BlockPos pos, BlockState state, ServerPlayer player, Integer xp); }
}
