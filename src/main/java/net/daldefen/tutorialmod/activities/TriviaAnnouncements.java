/*
 * Delays a trivia announcement behind a player's chat handling. afterPlayerChat schedules a
 * TickTask on the server, and that task reads the TaskChainer field of the player's connection by
 * reflection and passes the announcement to after. A failed field access becomes an
 * IllegalStateException.
 */
package net.daldefen.tutorialmod.activities;

import java.lang.reflect.Field;
import java.util.concurrent.CompletableFuture;

import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.util.TaskChainer;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;

public final class TriviaAnnouncements {
    private TriviaAnnouncements() {}
    /**
     * The nested holder class defers the field lookup until first use and keeps the result
     * afterwards.
     */
    private static final class ConnectionChain { private static final Field FIELD = ObfuscationReflectionHelper.findField(ServerGamePacketListenerImpl.class, "f_241681_"); }
    /**
     * The chain supplies the executor, and the announcement runs on it through
     * CompletableFuture.runAsync.
     */
    public static void after(TaskChainer chain, Runnable announcement) { chain.m_241849_(executor -> CompletableFuture.runAsync(announcement, executor)); }
    // Queues the announcement on the player's connection task chain so it is sent after their chat message.
    public static void afterPlayerChat(ServerPlayer player, Runnable announcement) {
        player.f_8924_.m_6937_(new TickTask(player.f_8924_.m_129921_(), () -> {
            try { after((TaskChainer) ConnectionChain.FIELD.get(player.f_8906_), announcement); }
            catch (IllegalAccessException e) { throw new IllegalStateException("Cannot queue trivia announcement after player chat", e); }
        }));
    }
}
