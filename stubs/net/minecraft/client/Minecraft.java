// Stand-in for the host's net.minecraft.client.Minecraft.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

/**
 * The client of an integrated world. Stand-in: {@link #init} creates it for a local server,
 * {@link #join} makes a server player the local player, and the host drives it with
 * {@link #tick}, {@link #render}, {@link #keyPress}, {@link #typeText} and {@link #click}
 * (what the real game loop, keyboard and mouse handlers do).
 */
public class Minecraft {
    private static final double EYE_HEIGHT = 1.62;
    private static Minecraft instance;

    /** player */
    public LocalPlayer f_91074_;
    /** level */
    public ClientLevel f_91073_;
    /** screen */
    public Screen f_91080_;
    /** font */
    public final Font f_91062_ = new Font();
    /** gui */
    public final Gui f_91065_ = new Gui();
    /** options */
    public final Options f_91066_ = new Options();
    /** Stand-in: whether shift is held (the host sets it). */
    public boolean shiftDown;
    private final SoundManager soundManager = new SoundManager();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final Window window = new Window(480, 270);

    private Minecraft() {
    }

    /**
     * Stand-in: creates the client for the integrated server, replacing any earlier one. The
     * client reaches that server through the player it {@link #join}s as.
     */
    public static Minecraft init(MinecraftServer server) {
        instance = new Minecraft();
        return instance;
    }

    /** getInstance */
    public static Minecraft m_91087_() {
        return instance;
    }

    /** Stand-in: the given server player becomes the local player, in a client view of its level. */
    public void join(ServerPlayer player) {
        f_91073_ = new ClientLevel((ServerLevel) player.m_9236_());
        f_91074_ = new LocalPlayer(this, f_91073_, player);
    }

    /**
     * setScreen: the old screen is told it is removed, and the new one is initialised at the
     * window's GUI-scaled size. The local player's open menu follows the server player's.
     */
    public void m_91152_(Screen screen) {
        if (f_91080_ != null && screen != f_91080_) {
            f_91080_.m_7861_();
        }
        f_91080_ = screen;
        if (f_91074_ != null) {
            f_91074_.f_36096_ = f_91074_.serverPlayer.f_36096_;
        }
        if (screen != null) {
            screen.m_6575_(this, window.m_85445_(), window.m_85446_());
        }
    }

    /** getSoundManager */
    public SoundManager m_91106_() {
        return soundManager;
    }

    /** renderBuffers */
    public RenderBuffers m_91269_() {
        return renderBuffers;
    }

    /** getConnection: null while no player is in a world. */
    public ClientPacketListener m_91403_() {
        return f_91074_ == null ? null : f_91074_.f_108617_;
    }

    /** Stand-in for the game loop's client tick: the open screen ticks. */
    public void tick() {
        if (f_91080_ != null) {
            f_91080_.m_86600_();
        }
    }

    /**
     * Stand-in for one frame: the level stage (line boxes), the HUD overlay, then the open screen
     * between ScreenEvent.Render.Pre and Post. Returns what was drawn, in that order.
     */
    public GuiGraphics render(int mouseX, int mouseY) {
        GuiGraphics graphics = new GuiGraphics();
        if (f_91074_ != null) {
            MultiBufferSource.BufferSource buffers = renderBuffers.m_110104_();
            buffers.drawn.clear();
            Vec3 eye = new Vec3(f_91074_.serverPlayer.m_20185_(), f_91074_.serverPlayer.m_20186_() + EYE_HEIGHT,
                    f_91074_.serverPlayer.m_20189_());
            MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS,
                    new PoseStack(), new Camera(eye)));
            graphics.drawn.addAll(buffers.drawn);
            MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(window, graphics, 0));
        }
        if (f_91080_ != null && !MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Pre(f_91080_, graphics, mouseX, mouseY, 0))) {
            f_91080_.m_88315_(graphics, mouseX, mouseY, 0);
            MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Post(f_91080_, graphics, mouseX, mouseY, 0));
        }
        return graphics;
    }

    /** Stand-in for a key press (GLFW key code) while a screen is open; ScreenEvent.KeyPressed.Pre may cancel it. */
    public boolean keyPress(int keyCode) {
        if (f_91080_ == null || MinecraftForge.EVENT_BUS.post(new ScreenEvent.KeyPressed.Pre(f_91080_, keyCode, 0, 0))) {
            return false;
        }
        return f_91080_.m_7933_(keyCode, 0, 0);
    }

    /** Stand-in: types each character of text into the open screen. */
    public void typeText(String text) {
        for (char c : text.toCharArray()) {
            if (f_91080_ != null) {
                f_91080_.m_5534_(c, 0);
            }
        }
    }

    /** Stand-in: a left click at (x, y) on the open screen. */
    public boolean click(double x, double y) {
        return f_91080_ != null && f_91080_.m_6375_(x, y, 0);
    }
}
