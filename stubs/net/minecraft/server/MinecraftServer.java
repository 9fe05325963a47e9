// Stand-in for the host's net.minecraft.server.MinecraftServer.
package net.minecraft.server;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

import com.mojang.authlib.GameProfile;
import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.GameProfileCache;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.fml.ModLoader;

/**
 * A server over one world folder, driven by the host: start, tick (the host calls it 20 times a
 * second), stop. Saved data lives in worldDir/data (the nether's in worldDir/DIM-1/data).
 */
public class MinecraftServer implements Executor {
    private final Path worldDir;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    private final GameProfileCache profileCache;
    private final RegistryAccess registryAccess = new RegistryAccess() { };
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private Commands commands;
    private int tickCount;

    public MinecraftServer(Path worldDir) {
        this.worldDir = worldDir;
        this.profileCache = new GameProfileCache(worldDir.resolveSibling("usercache.json"));
    }

    /** Loads the mods' server configs, creates the levels (their saved data loads on first use) and the commands. */
    public void start() {
        ModLoader.loadServerConfigs();
        levels.clear();
        levels.put(Level.f_46428_, new ServerLevel(this, Level.f_46428_, worldDir.resolve("data")));
        levels.put(Level.f_46429_, new ServerLevel(this, Level.f_46429_, worldDir.resolve("DIM-1").resolve("data")));
        commands = new Commands();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.m_82094_()));
    }

    /** One tick: queued tasks, players, levels, between the two server tick events. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, () -> true, this));
        for (int n = tasks.size(); n > 0; n--) tasks.poll().run();
        for (ServerPlayer player : List.copyOf(playerList.m_11314_())) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
            player.m_8119_();
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        }
        for (ServerLevel level : levels.values()) level.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, () -> true, this));
        tickCount++;
    }

    /** Logs every player out, saves the dirty saved data and posts ServerStoppedEvent. */
    public void stop() {
        for (ServerPlayer player : List.copyOf(playerList.m_11314_())) logout(player);
        tasks.clear();
        for (ServerLevel level : levels.values()) level.m_8895_().m_78151_();
        MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent(this));
    }

    /** A player joins the overworld, offline mode: the UUID comes from the name. */
    public ServerPlayer login(String name) {
        return login(name, player -> { });
    }

    /** As login(name), with the setup (e.g. the permission level) run before the login event. */
    public ServerPlayer login(String name, Consumer<ServerPlayer> setup) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        GameProfile profile = new GameProfile(id, name);
        profileCache.m_10991_(profile);
        ServerPlayer player = new ServerPlayer(this, m_129783_(), profile);
        playerList.add(player);
        setup.accept(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    public void logout(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        player.m_9230_();
        playerList.remove(player);
    }

    /** getPlayerList */
    public PlayerList m_6846_() {
        return playerList;
    }

    /** overworld */
    public ServerLevel m_129783_() {
        return levels.get(Level.f_46428_);
    }

    /** getLevel */
    public ServerLevel m_129880_(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    /** getTickCount */
    public int m_129921_() {
        return tickCount;
    }

    /** getCommands */
    public Commands m_129892_() {
        return commands;
    }

    /** getProfileCache */
    public GameProfileCache m_129927_() {
        return profileCache;
    }

    /** registryAccess */
    public RegistryAccess m_206579_() {
        return registryAccess;
    }

    /** getPlayerCount */
    public int m_7416_() {
        return playerList.m_11314_().size();
    }

    /** getPlayerNames */
    public String[] m_7641_() {
        return playerList.m_11314_().stream().map(player -> player.m_36316_().getName()).toArray(String[]::new);
    }

    /** Queues the task for the next tick. */
    @Override
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** tell: queues the task for the next tick */
    public void m_6937_(TickTask task) {
        tasks.add(task);
    }
}
