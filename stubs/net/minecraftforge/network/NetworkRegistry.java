// Stand-in for the host's net.minecraftforge.network.NetworkRegistry.
package net.minecraftforge.network;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {
    public static class ChannelBuilder {
        private Supplier<String> version;
        private Predicate<String> clientAcceptedVersions;
        private Predicate<String> serverAcceptedVersions;

        /**
         * The name is ignored here, whereas Forge registers the channel under it and rejects a
         * second channel with the same name.
         */
        public static ChannelBuilder named(ResourceLocation name) {
            return new ChannelBuilder();
        }

        public ChannelBuilder networkProtocolVersion(Supplier<String> version) {
            this.version = version;
            return this;
        }

        public ChannelBuilder clientAcceptedVersions(Predicate<String> accepted) {
            this.clientAcceptedVersions = accepted;
            return this;
        }

        public ChannelBuilder serverAcceptedVersions(Predicate<String> accepted) {
            this.serverAcceptedVersions = accepted;
            return this;
        }

        /** Client and server here are the same build, so each side must accept its own version. */
        public SimpleChannel simpleChannel() {
            String own = version.get();
            if (!clientAcceptedVersions.test(own) || !serverAcceptedVersions.test(own)) {
                throw new IllegalStateException("Channel refuses its own protocol version " + own);
            }
            return new SimpleChannel();
        }
    }
}
