// Stand-in for the host's net.minecraft.nbt.Tag.
package net.minecraft.nbt;

import java.io.ByteArrayOutputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

/** A value of the binary tag format; each kind has an id and writes its own payload. */
public interface Tag {
    byte getId();

    void write(DataOutput out) throws IOException;

    Tag copy();

    String getAsString();

    /** sizeInBytes: the length of the written payload. */
    default int m_263179_() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            write(new DataOutputStream(bytes));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.size();
    }
}
