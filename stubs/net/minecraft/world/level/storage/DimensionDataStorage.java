// Stand-in for the host's net.minecraft.world.level.storage.DimensionDataStorage.
package net.minecraft.world.level.storage;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;

/** The saved data of a level, by name; each is the file <dir>/<name>.dat holding {data: ...}. */
public class DimensionDataStorage {
    private final Path dir;
    private final Map<String, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(Path dir) {
        this.dir = dir;
    }

    /** computeIfAbsent: the loaded data, else loads it from its file, else creates it */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        SavedData data = cache.get(name);
        if (data == null) {
            CompoundTag tag;
            try {
                tag = NbtIo.read(file(name));
            } catch (IOException e) {
                throw new UncheckedIOException("Cannot read saved data " + name, e);
            }
            data = tag == null ? create.get() : load.apply(tag.m_128469_("data"));
            cache.put(name, data);
        }
        return (T) data;
    }

    /** save: writes every dirty data to its file */
    public void m_78151_() {
        cache.forEach((name, data) -> {
            if (!data.m_77764_()) return;
            CompoundTag tag = new CompoundTag();
            tag.m_128365_("data", data.m_7176_(new CompoundTag()));
            try {
                NbtIo.write(tag, file(name));
            } catch (IOException e) {
                throw new UncheckedIOException("Cannot save saved data " + name, e);
            }
            data.m_77760_(false);
        });
    }

    private Path file(String name) {
        return dir.resolve(name + ".dat");
    }
}
