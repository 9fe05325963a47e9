/*
 * Highlights ore positions sent by the server on the client for a limited time. accept keeps the
 * positions only if they are for the dimension the player is in, and records an expiry in game
 * ticks. The render handler runs after translucent blocks are drawn. It drops the state once the
 * level changes or time runs out, and outlines each position that still holds an ore-tagged block,
 * using the line render type defined in Outline.
 */
package net.daldefen.tutorialmod.client;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.List;
import java.util.OptionalDouble;

import net.daldefen.tutorialmod.networking.packet.OreSenseS2CPacket;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.Tags;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid="capitalism", value=Dist.CLIENT)
public class OreSenseOverlay {
    /**
     * State shared by accept and render; level ties the list to the client level it arrived in.
     */
    private static ClientLevel level; private static List<BlockPos> ores=List.of(); private static long until;
    /**
     * A duration of 500 ticks is clamped to 300, and a negative one to 0, which expires on the
     * next frame.
     */
    public static void accept(OreSenseS2CPacket p){ ClientLevel l=Minecraft.m_91087_().f_91073_; if(l==null||!l.m_46472_().m_135782_().equals(p.dimension()))return; level=l; ores=List.copyOf(p.ores()); until=l.m_46467_()+Math.max(0,Math.min(300,p.ticks())); }
    /**
     * Shifts by the negative camera position so boxes given in world coordinates land in camera
     * space. Positions whose block is no longer tagged as ore are skipped. Each box grows by 0.005
     * so its lines sit just outside the block faces, and the batch is drawn after the pose is
     * restored.
     */
    @SubscribeEvent public static void render(RenderLevelStageEvent e){if(e.getStage()!=RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS)return;Minecraft m=Minecraft.m_91087_();if(m.f_91073_==null||m.f_91073_!=level||m.f_91073_.m_46467_()>=until){ores=List.of();level=null;return;} if(ores.isEmpty())return;PoseStack s=e.getPoseStack();Vec3 c=e.getCamera().m_90583_();MultiBufferSource.BufferSource b=m.m_91269_().m_110104_(); VertexConsumer lines=b.m_6299_(Outline.TYPE); s.m_85836_(); s.m_85837_(-c.f_82479_,-c.f_82480_,-c.f_82481_); for(BlockPos p:ores){ if(!m.f_91073_.m_8055_(p).m_204336_(Tags.Blocks.ORES))continue; LevelRenderer.m_109646_(s,lines,new AABB(p).m_82400_(.005),.2f,1f,.75f,.9f);} s.m_85849_(); b.m_109912_(Outline.TYPE);} 
    /**
     * Subclasses RenderType to reach its protected state shards; the private constructor is never
     * called, and TYPE is a line type 2 px wide.
     */
    private static class Outline extends RenderType{ private Outline(){super("capitalism_ore_sense",DefaultVertexFormat.f_166851_,VertexFormat.Mode.LINES,256,false,false,()->{},()->{});} private static final RenderType TYPE=RenderType.m_173215_("capitalism_ore_sense",DefaultVertexFormat.f_166851_,VertexFormat.Mode.LINES,256,false,false,RenderType.CompositeState.m_110628_().m_173292_(f_173095_).m_110673_(new RenderStateShard.LineStateShard(OptionalDouble.of(2))).m_110685_(f_110139_).m_110663_(f_110111_).m_110687_(f_110115_).m_110661_(f_110110_).m_110691_(false));}
}
