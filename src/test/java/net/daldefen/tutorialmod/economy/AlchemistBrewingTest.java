package net.daldefen.tutorialmod.economy;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import net.daldefen.tutorialmod.HostTest;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.brewing.PlayerBrewedPotionEvent;
import net.minecraftforge.event.brewing.PotionBrewEvent;
import org.junit.jupiter.api.Test;

class AlchemistBrewingTest extends HostTest {
    /** A brewing stand turns the first {@code changed} of three awkward potions into swiftness. */
    private static List<ItemStack> brew(int changed) {
        List<ItemStack> stand = new ArrayList<>();
        for (int i = 0; i < 3; i++) stand.add(PotionUtils.setPotion(new ItemStack(Items.POTION), "minecraft:awkward"));
        MinecraftForge.EVENT_BUS.post(new PotionBrewEvent.Pre(stand));
        for (int i = 0; i < changed; i++) PotionUtils.setPotion(stand.get(i), "minecraft:swiftness");
        MinecraftForge.EVENT_BUS.post(new PotionBrewEvent.Post(stand));
        return stand;
    }

    /** The player takes the potion out of the stand; returns what that paid. */
    private int take(ItemStack potion) {
        int before = credits(player);
        MinecraftForge.EVENT_BUS.post(new PlayerBrewedPotionEvent(player, potion));
        return credits(player) - before;
    }

    /** J12: an alchemist is paid for each potion brewed and taken; taking it again pays nothing. */
    @Test
    void brewedPotionsPayOnce() {
        run("/jobs select alchemist", "!brew");
        assertEquals(12, credits(player), "three potions brewed and taken");
        assertEquals(30, JobProgressSavedData.get(host.server).xp(player.m_20148_(), EconomyJob.ALCHEMIST));
        ItemStack potion = player.m_150109_().m_8020_(0);
        assertEquals("minecraft:swiftness", PotionUtils.getPotion(potion));
        assertEquals(0, take(potion), "a potion put back and taken again");
    }

    /** Only slots the brew changed are marked; a copied mark pays once; other jobs earn nothing. */
    @Test
    void onlyChangedSlotsAndEachMarkOnce() {
        run("/jobs select alchemist");
        List<ItemStack> stand = brew(2);
        ItemStack copy = stand.get(0).m_41777_();
        assertEquals(4, take(stand.get(0)));
        assertEquals(0, take(copy), "the copied mark was claimed already");
        assertEquals(0, take(stand.get(2)), "the brew left this slot alone");
        assertEquals(0, take(PotionUtils.setPotion(new ItemStack(Items.POTION), "minecraft:swiftness")), "not brewed");

        run("/capitalism rules set jobSwitchCooldownSeconds 0", "/jobs select miner");
        assertEquals(0, take(stand.get(1)), "not an alchemist");
    }
}
