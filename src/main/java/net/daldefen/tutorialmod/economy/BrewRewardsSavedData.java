/*
 * Keeps, per server, the set of brew token UUIDs that have already paid out. The set is stored
 * under "capitalism_brew_rewards" as a list of UUID strings.
 */
package net.daldefen.tutorialmod.economy;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

public final class BrewRewardsSavedData extends SavedData {
    private final Set<UUID> claimed = new HashSet<>();

    public static BrewRewardsSavedData get(MinecraftServer server) {
        return server.m_129783_().m_8895_().m_164861_(BrewRewardsSavedData::load, BrewRewardsSavedData::new, "capitalism_brew_rewards");
    }

    /**
     * Returns true only the first time a token is seen, and calls m_77762_ only in that case.
     */
    public boolean claim(UUID token) {
        if (!claimed.add(token)) return false;
        m_77762_();
        return true;
    }

    public static BrewRewardsSavedData load(CompoundTag root) {
        BrewRewardsSavedData data = new BrewRewardsSavedData();
        // 8 is the NBT string tag type. Entries that are not valid UUID strings are skipped
        // instead of failing the load.
        ListTag list = root.m_128437_("claimed", 8);
        for (int i = 0; i < list.size(); i++) {
            try {
                data.claimed.add(UUID.fromString(list.m_128778_(i)));
            } catch (IllegalArgumentException ignored) {
            }
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag root) {
        ListTag list = new ListTag();
        for (UUID token : claimed) {
            list.add(StringTag.m_129297_(token.toString()));
        }
        root.m_128365_("claimed", list);
        return root;
    }
}
