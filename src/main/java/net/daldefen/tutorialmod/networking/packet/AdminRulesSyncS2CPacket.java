/*
 * Sends the full list of economy rule settings to ClientAdminPackets.acceptRules. Each EconomyRule
 * becomes a record holding its key, current value, configured default, whether an override is
 * stored, its type name, a description and its allowed choices. The wire format is count-prefixed
 * at two levels, once for the rules and once for each rule's choices. The buffer constructor reads
 * exactly what toBytes writes.
 */
package net.daldefen.tutorialmod.networking.packet;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.daldefen.tutorialmod.client.ClientAdminPackets;
import net.daldefen.tutorialmod.config.EconomyConfig;
import net.daldefen.tutorialmod.economy.EconomyRule;
import net.daldefen.tutorialmod.economy.EconomyRuleOverridesSavedData;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class AdminRulesSyncS2CPacket {
    private final List<Data> rules;

    public AdminRulesSyncS2CPacket(EconomyRuleOverridesSavedData settings) {
        this.rules = new ArrayList<>();
        // There is one entry per EconomyRule constant, in declaration order. value comes from the
        // saved data, defaultValue from EconomyConfig, and overridden reflects only whether
        // getOverride is present.
        for (EconomyRule setting : EconomyRule.values()) {
            rules.add(new Data(
                    setting.key(),
                    settings.get(setting),
                    EconomyConfig.ruleDefault(setting),
                    settings.getOverride(setting).isPresent(),
                    setting.type().name(),
                    setting.description(),
                    List.of(setting.choices())
            ));
        }
    }

    public AdminRulesSyncS2CPacket(FriendlyByteBuf buf) {
        int count = buf.m_130242_();
        this.rules = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            String key = buf.m_130277_();
            String value = buf.m_130277_();
            String defaultValue = buf.m_130277_();
            boolean modified = buf.readBoolean();
            String type = buf.m_130277_();
            String description = buf.m_130277_();
            // Choices carry their own count. A rule with no choices writes 0, and the inner loop
            // reads nothing; a rule with two choices is followed by exactly two strings.
            int choiceCount = buf.m_130242_();
            List<String> choices = new ArrayList<>(choiceCount);
            for (int choiceIndex = 0; choiceIndex < choiceCount; choiceIndex++) {
                choices.add(buf.m_130277_());
            }
            rules.add(new Data(key, value, defaultValue, modified, type, description, choices));
        }
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130130_(rules.size());
        for (Data rule : rules) {
            buf.m_130070_(rule.key());
            buf.m_130070_(rule.value());
            buf.m_130070_(rule.defaultValue());
            // This boolean sits between defaultValue and type, matching the fourth read in the
            // buffer constructor. Moving it shifts the decoding of every later field.
            buf.writeBoolean(rule.overridden());
            buf.m_130070_(rule.type());
            buf.m_130070_(rule.description());
            buf.m_130130_(rule.choices().size());
            for (String choice : rule.choices()) {
                buf.m_130070_(choice);
            }
        }
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientAdminPackets.acceptRules(rules)));
        return true;
    }

    /**
     * type holds the name() of the rule's type constant, so the client receives that name as a
     * plain string.
     */
    public record Data(
            String key,
            String value,
            String defaultValue,
            boolean overridden,
            String type,
            String description,
            List<String> choices
    ) {}
}
