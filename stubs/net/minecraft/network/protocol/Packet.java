// Stand-in for the host's net.minecraft.network.protocol.Packet.
package net.minecraft.network.protocol;

/** A game packet; the stand-in's connections only record them. */
public interface Packet<T> {
}
