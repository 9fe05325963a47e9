/*
 * Builds and ships the list of candidate mobs, with their default and overridden reward settings,
 * to ClientAdminPackets.acceptMobs. The server constructor walks every registered entity type and
 * keeps those whose instance is a non-player LivingEntity. For each, it records the formula reward
 * and the stored overrides, then sorts the list. toBytes and the buffer constructor must keep the
 * same field order. AdminMobRuleUpdateC2SPacket sends a new instance of this packet after each
 * applied change.
 */
package net.daldefen.tutorialmod.networking.packet;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Supplier;

import net.daldefen.tutorialmod.client.ClientAdminPackets;
import net.daldefen.tutorialmod.economy.EconomyMobRewardRulesSavedData;
import net.daldefen.tutorialmod.economy.EconomyMobRewards;
import net.daldefen.tutorialmod.registry.ModRegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class AdminMobRulesSyncS2CPacket {
    private final List<Data> mobs;

    public AdminMobRulesSyncS2CPacket(MinecraftServer server) {
        EconomyMobRewardRulesSavedData rules = EconomyMobRewardRulesSavedData.get(server);
        this.mobs = new ArrayList<>();
        // An Entity is obtained from each type via m_20615_ with server.m_129783_(), so the reward
        // helpers can inspect a real instance. A type that throws a RuntimeException here is
        // skipped instead of aborting the whole list.
        for (EntityType<?> type : ForgeRegistries.ENTITY_TYPES) {
            Entity entity;
            try {
                entity = type.m_20615_(server.m_129783_());
            } catch (RuntimeException ignored) {
                continue;
            }
            // Non-living entities and players are excluded. The pattern variable living is what
            // the reward helpers receive.
            if (!(entity instanceof LivingEntity living) || entity instanceof Player) continue;
            ResourceLocation id = ModRegistryAccess.entityTypeKey(type);
            // Types without a registry key are skipped, because the id string is also the key into
            // the override rules.
            if (id == null) continue;
            mobs.add(new Data(
                    id.toString(),
                    type.m_20676_().getString(),
                    EconomyMobRewards.defaultRewardable(living),
                    EconomyMobRewards.generatedReward(server, living),
                    rules.enabledOverride(id.toString()),
                    rules.rewardOverride(id.toString())
            ));
        }
        // Sorting is case-insensitive by display name, with the id as tie-breaker. So "bat" lands
        // before "Cow", even though plain string order would put the upper-case C first, and two
        // types sharing a name are ordered by id.
        mobs.sort(Comparator.comparing((Data data) -> data.name().toLowerCase()).thenComparing(Data::mobId));
    }

    public AdminMobRulesSyncS2CPacket(FriendlyByteBuf buf) {
        int count = buf.m_130242_();
        this.mobs = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            // The argument order here is the read order: id, name, default flag, formula reward,
            // enabled override, reward override. It matches toBytes.
            mobs.add(new Data(buf.m_130277_(), buf.m_130277_(), buf.readBoolean(), buf.m_130242_(), buf.readInt(), buf.readInt()));
        }
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130130_(mobs.size());
        for (Data mob : mobs) {
            buf.m_130070_(mob.mobId());
            buf.m_130070_(mob.name());
            buf.writeBoolean(mob.defaultRewardable());
            buf.m_130130_(mob.formulaReward());
            buf.writeInt(mob.enabledOverride());
            buf.writeInt(mob.rewardOverride());
        }
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientAdminPackets.acceptMobs(mobs)));
        return true;
    }

    public record Data(String mobId, String name, boolean defaultRewardable, int formulaReward, int enabledOverride, int rewardOverride) {}
}
