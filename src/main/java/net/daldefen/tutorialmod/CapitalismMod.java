package net.daldefen.tutorialmod;

import net.daldefen.tutorialmod.client.ClientConfigScreen;
import net.daldefen.tutorialmod.client.ClientQuickSellKey;
import net.daldefen.tutorialmod.client.CreditsHudOverlay;
import net.daldefen.tutorialmod.client.InventoryShopButton;
import net.daldefen.tutorialmod.config.ClientConfig;
import net.daldefen.tutorialmod.config.EconomyConfig;
import net.daldefen.tutorialmod.networking.ModMessages;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * The mod's entry point: the network channel, both configs and, on the client, the config screen
 * and the screen and HUD listeners. Every other listener registers itself with
 * Mod.EventBusSubscriber.
 */
@Mod("capitalism")
public class CapitalismMod {
    public CapitalismMod(FMLJavaModLoadingContext context) {
        ModMessages.register();
        context.registerConfig(ModConfig.Type.CLIENT, ClientConfig.SPEC);
        context.registerConfig(ModConfig.Type.SERVER, EconomyConfig.SPEC);
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
            ClientConfigScreen.registerConfigScreen(context);
            MinecraftForge.EVENT_BUS.register(InventoryShopButton.class);
            MinecraftForge.EVENT_BUS.register(CreditsHudOverlay.class);
            MinecraftForge.EVENT_BUS.register(ClientQuickSellKey.class);
        });
    }
}
