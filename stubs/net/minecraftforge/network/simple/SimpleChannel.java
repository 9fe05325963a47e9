// Stand-in for the host's net.minecraftforge.network.simple.SimpleChannel.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Messages registered with an id, a direction, an encoder, a decoder and a handler. Sending writes
 * the id and the message into bytes, the receiving side reads the id, decodes and runs the
 * handler. A server-to-client message reaches the client only when it is for the local player;
 * the others are counted in undelivered().
 */
public class SimpleChannel {
    private final Map<Class<?>, Message<?>> byType = new HashMap<>();
    private final Map<Integer, Message<?>> byId = new HashMap<>();
    private int undelivered;

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(type, id, direction);
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        // With no known receivers the message is still encoded, so encoder errors surface, but it
        // is only counted. Forge would send it to every player.
        if (target.players() == null) {
            encode(message);
            undelivered++;
            return;
        }
        for (ServerPlayer player : target.players()) {
            ByteBuf bytes = encode(message);
            Minecraft minecraft = FMLEnvironment.dist == Dist.CLIENT ? Minecraft.m_91087_() : null;
            if (minecraft != null && minecraft.f_91074_ != null && minecraft.f_91074_.m_20148_().equals(player.m_20148_())) {
                // Delivery is a direct call, so the handler runs inside send before it returns.
                // Forge's consumerMainThread queues it on the client's main thread instead.
                receive(bytes, new NetworkEvent.Context(NetworkDirection.PLAY_TO_CLIENT, null));
            } else {
                undelivered++;
            }
        }
    }

    /** Sent by the local client's player; the server handles it with that player as sender. */
    public <M> void sendToServer(M message) {
        ByteBuf bytes = encode(message);
        // The server side handles the message at once in this call, with the local client's server
        // player as sender, and nothing crosses a connection.
        receive(bytes, new NetworkEvent.Context(NetworkDirection.PLAY_TO_SERVER, Minecraft.m_91087_().f_91074_.serverPlayer));
    }

    /** Server-to-client messages that had no local client to go to. */
    public int undelivered() {
        return undelivered;
    }

    @SuppressWarnings("unchecked")
    private <M> ByteBuf encode(M message) {
        Message<M> registered = (Message<M>) byType.get(message.getClass());
        if (registered == null) {
            throw new IllegalArgumentException("Unregistered message " + message.getClass().getName());
        }
        ByteBuf bytes = Unpooled.buffer();
        bytes.writeByte(registered.id);
        registered.encoder.accept(message, new FriendlyByteBuf(bytes));
        return bytes;
    }

    private void receive(ByteBuf bytes, NetworkEvent.Context context) {
        Message<?> registered = byId.get((int) bytes.readUnsignedByte());
        if (registered.direction != context.getDirection()) {
            throw new IllegalStateException(registered.type.getName() + " is " + registered.direction + ", sent " + context.getDirection());
        }
        registered.handle(bytes, context);
    }

    private record Message<M>(Class<M> type, int id, NetworkDirection direction, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        void handle(ByteBuf bytes, NetworkEvent.Context context) {
            handler.accept(decoder.apply(new FriendlyByteBuf(bytes)), () -> context);
        }
    }

    public class MessageBuilder<M> {
        private final Class<M> type;
        private final int id;
        private final NetworkDirection direction;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> handler;

        private MessageBuilder(Class<M> type, int id, NetworkDirection direction) {
            this.type = type;
            this.id = id;
            this.direction = direction;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        /** The handler runs on the receiving side's main thread. */
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
            this.handler = handler;
            return this;
        }

        public void add() {
            Message<M> message = new Message<>(type, id, direction, encoder, decoder, handler);
            if (byId.putIfAbsent(id, message) != null || byType.putIfAbsent(type, message) != null) {
                throw new IllegalArgumentException("Message id " + id + " or " + type.getName() + " registered twice");
            }
        }
    }
}
