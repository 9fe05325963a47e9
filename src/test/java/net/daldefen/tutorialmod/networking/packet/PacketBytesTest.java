/*
 * Checks that AdminPlayerActivityS2CPacket survives an encode and decode on a plain Netty buffer,
 * with no game running. roundTrip writes to and reads from the same buffer, so any bytes left
 * unread would mean the encoder and decoder disagree on the layout. Comparing the two packets
 * relies on the packet's equals.
 */
package net.daldefen.tutorialmod.networking.packet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.daldefen.tutorialmod.economy.TransactionHistory;
import net.minecraft.network.FriendlyByteBuf;
import org.junit.jupiter.api.Test;

class PacketBytesTest {
    private static AdminPlayerActivityS2CPacket roundTrip(AdminPlayerActivityS2CPacket packet) {
        ByteBuf bytes = Unpooled.buffer();
        packet.toBytes(new FriendlyByteBuf(bytes));
        AdminPlayerActivityS2CPacket read = new AdminPlayerActivityS2CPacket(new FriendlyByteBuf(bytes));
        assertEquals(0, bytes.readableBytes(), "the decoder reads every byte the encoder wrote");
        return read;
    }

    /** A history page with its statistics reads back field for field; a page of more than 16 entries is refused. */
    @Test
    void historyPageReadsBackAsWritten() {
        // The entries cover edge values: the smallest int, a negative time, an empty description,
        // non-ASCII characters and a 2048-character string.
        List<TransactionHistory.Entry> entries = List.of(
                new TransactionHistory.Entry(1_700_000_000_123L, Integer.MIN_VALUE, "Paid Bob (\u00e9\u4e2d)"),
                new TransactionHistory.Entry(-1L, 300, ""),
                new TransactionHistory.Entry(42L, -7, "x".repeat(2048)));
        // The statistic 2,147,483,655 is above Integer.MAX_VALUE, so it only reads back equal if
        // it is carried as a long.
        TransactionHistory.Statistics statistics = new TransactionHistory.Statistics(3, 300L, 2_147_483_655L, 1, 2, 3, 4);
        AdminPlayerActivityS2CPacket packet = new AdminPlayerActivityS2CPacket(UUID.randomUUID(), 5, 16, statistics, entries);
        assertEquals(packet, roundTrip(packet));

        List<TransactionHistory.Entry> tooMany = new ArrayList<>();
        for (int i = 0; i < 17; i++) tooMany.add(new TransactionHistory.Entry(i, i, "e"));
        AdminPlayerActivityS2CPacket oversized = new AdminPlayerActivityS2CPacket(UUID.randomUUID(), 0, 16, statistics, tooMany);
        // assertThrows wraps the whole round trip, so the test passes whether the write or the
        // read refuses the 17 entries.
        assertThrows(IllegalArgumentException.class, () -> roundTrip(oversized));
    }
}
