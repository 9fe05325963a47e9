/*
 * Runs an integrated game session for tests and for a console. start loads the mods once per
 * process, builds a server on runDir/world, sets up the client on it and logs in LOCAL_PLAYER at
 * permission level 4. main queues lines from standard input and hands each one to handle between
 * 50 ms ticks. handle sends "/" lines to the client player's command path, "!" lines to action and
 * all other lines to chat; the world actions post Forge events so that mod listeners react, and
 * after client actions printScreen writes what was drawn. server, minecraft and player are set by
 * start, so start must run before handle, tick or sleep.
 */
package capitalism.example;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.FishingRodItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.brewing.PlayerBrewedPotionEvent;
import net.minecraftforge.event.brewing.PotionBrewEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import org.lwjgl.glfw.GLFW;

/**
 * The example host: does the game's part around the mod and no more. It loads the mod through the
 * stand-in's loader, runs an integrated world (server and client in this process, under the run
 * folder), logs in the local player "Dev" with op level 4 and reads lines: commands, chat, player
 * actions and the client's part. Tests drive it through {@link #handle(String)}.
 */
public final class ExampleHost {
    /**
     * Name that start logs in; the login callback sets permission level 4 on it before the client
     * joins with it.
     */
    public static final String LOCAL_PLAYER = "Dev";
    /**
     * Actions that make handle print the screen even when the open screen did not change; for
     * "shift" and the world actions the screen prints only if it changed.
     */
    private static final Set<String> CLIENT_ACTIONS = Set.of("inventory", "screen", "click", "scroll", "type", "key", "esc", "mods");
    /**
     * Static, so it outlives a host: !restart and any later ExampleHost in the same JVM skip
     * ModLoader.loadMods.
     */
    private static boolean modsLoaded;

    private final Path runDir;
    private final PrintStream out;
    /**
     * server, minecraft and player are all replaced on each start, so a reference kept from before
     * a !restart points at the stopped session.
     */
    public MinecraftServer server;
    public Minecraft minecraft;
    public ServerPlayer player;

    public ExampleHost(Path runDir, PrintStream out) {
        this.runDir = runDir;
        this.out = out;
    }

    public static void main(String[] args) throws Exception {
        // The run folder is the first argument, or "run" relative to the working directory.
        ExampleHost host = new ExampleHost(Path.of(args.length > 0 ? args[0] : "run"), System.out);
        host.start();
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        // Reads standard input on its own thread so the loop below keeps ticking while no line
        // arrives; end of input or a read error queues "!quit", which makes handle return false.
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) lines.add(line);
            } catch (Exception ignored) {
                // End of input ends the session below.
            }
            lines.add("!quit");
        });
        // A daemon, so a read still blocked on standard input does not keep the JVM alive after
        // main returns.
        reader.setDaemon(true);
        reader.start();
        // 20 ticks a second; a line is handled between two ticks.
        long next = System.nanoTime();
        while (true) {
            // Waits for a line only until the next tick is due; Math.max turns an overdue tick
            // into a zero timeout, so poll returns at once.
            String line = lines.poll(Math.max(0, next - System.nanoTime()), TimeUnit.NANOSECONDS);
            if (line != null) {
                // A handled line does not move next, so several queued lines are all handled
                // before the pending tick runs; false from handle ends the loop.
                if (!host.handle(line)) break;
                continue;
            }
            host.tick(1);
            // next moves on from its own previous value, not from the clock, so late ticks are
            // caught up: after a 200 ms stall about four ticks run back to back.
            next += 50_000_000L;
        }
        host.stop();
    }

    /** Loads the mod (once per process), starts the world and logs in the local player. */
    public void start() {
        // Set on every start, restarts included, although the mods load only once.
        ModLoader.setRunDir(runDir);
        if (!modsLoaded) {
            // Loading for Dist.CLIENT lets the mod's client-only setup run, such as its screen and
            // HUD listener registration.
            ModLoader.loadMods(Dist.CLIENT);
            modsLoaded = true;
        }
        // Each start builds a new server; a restart reuses the same world folder.
        server = new MinecraftServer(runDir.resolve("world"));
        server.start();
        minecraft = Minecraft.init(server);
        // The callback sets permission level 4 on the joining player and only then lets the client
        // join; login's result becomes player, the target of every player action.
        player = server.login(LOCAL_PLAYER, joined -> {
            joined.setPermissionLevel(4);
            minecraft.join(joined);
        });
    }

    public void stop() {
        minecraft.m_91152_(null);
        server.stop();
    }

    /** Runs the server (and the client's tick) for the given number of ticks. */
    public void tick(int ticks) {
        // Each tick runs the server, then the client; there is no pacing here, so tick(100) runs
        // as fast as it can.
        for (int i = 0; i < ticks; i++) {
            server.tick();
            minecraft.tick();
        }
    }

    /** Lets the server run for that long, at 20 ticks a second. */
    public void sleep(double seconds) {
        long start = System.nanoTime();
        // Runs Math.round(seconds * 20) ticks: 1.5 gives 30, 0.02 rounds to 0 and a negative value
        // runs none.
        for (int i = 1; i <= Math.round(seconds * 20); i++) {
            tick(1);
            // Each deadline counts from start, so time spent inside a tick shortens the next wait
            // instead of adding to it.
            long wait = start + i * 50_000_000L - System.nanoTime();
            if (wait > 0) LockSupport.parkNanos(wait);
        }
    }

    /** Handles one line; false once the session should end. */
    public boolean handle(String line) {
        // Blank lines and lines starting with # are skipped without an echo and keep the session
        // going.
        line = line.strip();
        if (line.isEmpty() || line.startsWith("#")) return true;
        out.println("> " + line);
        // Kept so that a screen change caused by a command, chat or action is noticed below.
        Screen before = minecraft.f_91080_;
        boolean more = true;
        boolean client = false;
        if (line.startsWith("/")) {
            // The slash is removed: "/time set day" sends "time set day".
            minecraft.f_91074_.f_108617_.m_246623_(line.substring(1));
        } else if (!line.startsWith("!")) {
            // Plain text is chat from the local player, so ServerChatEvent listeners see it.
            chat(player, line);
        } else {
            // Splits at the first space only: "!give diamond 5" gives the name "give" and the
            // argument "diamond 5"; the name is lower-cased, and with no space the argument is
            // empty.
            String[] words = line.substring(1).split(" ", 2);
            String name = words[0].toLowerCase(Locale.ROOT);
            try {
                // A RuntimeException from an action, such as a bad number or an unknown item, is
                // printed as "! message"; more stays true, so the session goes on.
                more = action(name, words.length > 1 ? words[1].strip() : "");
            } catch (RuntimeException e) {
                out.println("! " + e.getMessage());
            }
            // Set even when the action threw, so a failed click still prints the screen.
            client = CLIENT_ACTIONS.contains(name);
        }
        // After the client's part, and whenever the open screen changed, the screen is printed.
        if (more && (client || minecraft.f_91080_ != before)) printScreen();
        // On !quit more is false and no screen is printed.
        return more;
    }

    /**
     * Only "quit" returns false; an unknown name prints a message and returns true.
     */
    private boolean action(String name, String arg) {
        switch (name) {
            // Logs in another player by name; no permission level is set, and the player field
            // keeps the local player.
            case "join" -> server.login(arg);
            case "op" -> player.setPermissionLevel(Integer.parseInt(arg));
            case "give" -> give(arg);
            case "break" -> breakBlock(arg);
            case "place" -> place(arg);
            // Prints the registry key of the block at the X Y Z given.
            case "block" -> out.println("block: " + ForgeRegistries.BLOCKS.getKey(player.m_9236_().m_8055_(position(arg.split(" "), 0)).m_60734_()));
            case "trample" -> trample();
            // Only the exact argument "lava" casts into lava; any other argument, or none, casts
            // into water.
            case "fish" -> fish(arg.equals("lava"));
            case "kill" -> kill(arg);
            // Only posts the death event for the local player, with a DamageSource built from two
            // nulls; its result is ignored and nothing else is done to the player.
            case "die" -> MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(player, new DamageSource(null, null)));
            case "brew" -> brew();
            // The ticks run inside this call, so main handles no other line until they finish.
            case "sleep" -> sleep(Double.parseDouble(arg));
            // The mods are not loaded again, since modsLoaded stays true.
            case "restart" -> {
                stop();
                start();
            }
            case "quit" -> {
                return false;
            }
            case "inventory" -> minecraft.m_91152_(new InventoryScreen(minecraft.f_91074_));
            // Does nothing itself; being in CLIENT_ACTIONS makes handle print the current screen.
            case "screen" -> { }
            case "click" -> click(arg);
            case "scroll" -> scroll(arg);
            // Any argument other than "on" clears the flag.
            case "shift" -> minecraft.shiftDown = arg.equals("on");
            case "type" -> minecraft.typeText(arg);
            // "!key enter" presses GLFW_KEY_ENTER.
            case "key" -> minecraft.keyPress(keyCode(arg));
            case "esc" -> minecraft.keyPress(GLFW.GLFW_KEY_ESCAPE);
            case "mods" -> {
                // The factory's screen function gets the client and the screen open now.
                ConfigScreenHandler.ConfigScreenFactory factory = ModLoader.configScreenFactory("capitalism");
                minecraft.m_91152_(factory.screenFunction().apply(minecraft, minecraft.f_91080_));
            }
            default -> out.println("! unknown action !" + name);
        }
        return true;
    }

    /** Chat as the game sends it: the event first, then, unless cancelled, to every player. */
    public void chat(ServerPlayer sender, String text) {
        // The chat line reads "<name> text", e.g. "<Dev> hello".
        Component message = Component.m_237113_("<" + sender.m_36316_().getName() + "> " + text);
        // post returns true when a listener cancelled the event, and then no player gets the
        // message.
        if (MinecraftForge.EVENT_BUS.post(new ServerChatEvent(sender, text, message))) return;
        // The same Component goes to every player in the list, the sender included.
        for (ServerPlayer each : server.m_6846_().m_11314_()) each.m_213846_(message);
    }

    private void give(String arg) {
        String[] parts = arg.split(" ");
        // The count defaults to 1: "!give diamond 5" makes five, "!give diamond" one; an unknown
        // item throws before anything is added.
        ItemStack stack = new ItemStack(item(parts[0]), parts.length > 1 ? Integer.parseInt(parts[1]) : 1);
        if (!player.m_150109_().m_36054_(stack)) out.println("! inventory full");
    }

    /** The block in front of the player: two blocks to the south. */
    private BlockPos front() {
        return player.m_20183_().m_7918_(0, 0, 2);
    }

    /** The position X Y Z that the words hold from the index on, or the block in front when they hold none. */
    private BlockPos position(String[] words, int from) {
        // No words from that index on means the block in front; otherwise three integers must
        // follow, e.g. "stone 4 64 -2" read from index 1 gives 4,64,-2, and missing or non-numeric
        // ones throw.
        if (words.length <= from) return front();
        return new BlockPos(Integer.parseInt(words[from]), Integer.parseInt(words[from + 1]), Integer.parseInt(words[from + 2]));
    }

    private void breakBlock(String arg) {
        String[] words = arg.split(" ");
        Block block = block(words[0]);
        BlockPos pos = position(words, 1);
        // Crops are set at their maximum age, so listeners see a fully grown crop; any other block
        // uses its default state.
        BlockState state = block instanceof CropBlock crop ? crop.getStateForAge(crop.getMaxAge()) : block.m_49966_();
        // The block is set first, so the break call below acts on it.
        player.m_9236_().m_7731_(pos, state, 3);
        if (!player.f_8941_.m_9280_(pos)) out.println("! the block stays");
    }

    /** Places the block at the position, or in front on a stone block. */
    private void place(String arg) {
        String[] words = arg.split(" ");
        Level level = player.m_9236_();
        BlockPos pos = position(words, 1);
        // With only a block name, stone goes under the target first; that stone is not undone if
        // the placement is cancelled.
        if (words.length == 1) level.m_7731_(pos.m_7495_(), block("stone").m_49966_(), 3);
        // Taken before the new block is set, so a cancelled place event can put back what was
        // there.
        BlockSnapshot snapshot = BlockSnapshot.create(level.m_46472_(), level, pos);
        level.m_7731_(pos, block(words[0]).m_49966_(), 3);
        // onBlockPlace returns true when cancelled; the snapshot is then restored.
        if (ForgeEventFactory.onBlockPlace(player, snapshot, Direction.UP)) {
            snapshot.restore(true, false);
            out.println("! the block was not placed");
        }
    }

    /** The player lands on farmland in front: the game's trample event, then dirt unless it was cancelled. */
    private void trample() {
        Level level = player.m_9236_();
        BlockPos pos = front();
        BlockState farmland = block("farmland").m_49966_();
        // Farmland is set first so the trample event sees it at that position; the event carries a
        // fall distance of 1.5F.
        level.m_7731_(pos, farmland, 3);
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.FarmlandTrampleEvent(level, pos, farmland, 1.5F, player))) {
            out.println("trample cancelled: the farmland stays");
        } else {
            level.m_7731_(pos, block("dirt").m_49966_(), 3);
            out.println("trampled: the farmland turned to dirt");
        }
    }

    /** Uses the rod in hand: casts into water (or lava, in the nether) in front, or reels in. */
    private void fish(boolean lava) {
        // Without a FishingRodItem in the stack from m_21205_, only the hint is printed.
        if (!(player.m_21205_().m_41720_() instanceof FishingRodItem)) {
            out.println("! hold a fishing rod first (!give fishing_rod)");
            return;
        }
        // While f_36083_ is null, the liquid is prepared first: the player moves to 0.5, 64, 0.5
        // of the level chosen by lava if it is in another level, and lava or water is set one
        // block below front().
        if (player.f_36083_ == null) {
            ServerLevel level = server.m_129880_(lava ? Level.f_46429_ : Level.f_46428_);
            if (player.m_9236_() != level) player.m_8999_(level, 0.5, 64, 0.5, 0, 0);
            player.m_9236_().m_7731_(front().m_7495_(), block(lava ? "lava" : "water").m_49966_(), 3);
        }
        player.f_8941_.m_6261_(player, player.m_9236_(), player.m_21205_(), InteractionHand.MAIN_HAND);
        // If f_36083_ is set after the use call, it is moved to the centre of the liquid block:
        // block 3,63,7 gives 3.5,63.5,7.5.
        if (player.f_36083_ != null) {
            BlockPos water = front().m_7495_();
            player.f_36083_.m_6034_(water.m_123341_() + 0.5, water.m_123342_() + 0.5, water.m_123343_() + 0.5);
        }
    }

    private void kill(String arg) {
        ResourceLocation id = id(arg);
        // "!kill zombie" looks up minecraft:zombie; an unknown id and an entity that is not a
        // LivingEntity are both rejected below.
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.containsKey(id) ? ForgeRegistries.ENTITY_TYPES.getValue(id) : null;
        Entity entity = type == null ? null : type.m_20615_(player.m_9236_());
        if (!(entity instanceof LivingEntity living)) {
            out.println("! no such mob: " + arg);
            return;
        }
        // The mob is placed at the player's position plus 2 on z before it is added to the level.
        living.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_() + 2);
        player.m_9236_().m_7967_(living);
        // The player is both entities of the DamageSource; if the death event is cancelled the mob
        // stays in the level and nothing is printed.
        if (!MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(living, new DamageSource(player, player)))) {
            LivingExperienceDropEvent drop = new LivingExperienceDropEvent(living, player, 5);
            // The drop starts at 5; a cancelled drop prints 0, otherwise whatever amount the
            // listeners left.
            out.println("experience dropped: " + (MinecraftForge.EVENT_BUS.post(drop) ? 0 : drop.getDroppedExperience()));
            living.m_146870_();
        }
    }

    /** A brewing stand turns three awkward potions and sugar into swiftness, which the player takes. */
    private void brew() {
        List<ItemStack> stand = new ArrayList<>();
        // Slots 0 to 2 hold the potions and slot 3 the sugar, as the Pre event sees them.
        for (int i = 0; i < 3; i++) stand.add(PotionUtils.setPotion(new ItemStack(item("potion")), "minecraft:awkward"));
        stand.add(new ItemStack(item("sugar")));
        MinecraftForge.EVENT_BUS.post(new PotionBrewEvent.Pre(stand));
        // The results are set whatever Pre's listeners did, each slot's current stack turned to
        // swiftness.
        for (int i = 0; i < 3; i++) stand.set(i, PotionUtils.setPotion(stand.get(i), "minecraft:swiftness"));
        stand.set(3, ItemStack.f_41583_);
        MinecraftForge.EVENT_BUS.post(new PotionBrewEvent.Post(stand));
        for (int i = 0; i < 3; i++) {
            // Each result gets its own event and is then added to the inventory; a false return
            // from the add is ignored.
            MinecraftForge.EVENT_BUS.post(new PlayerBrewedPotionEvent(player, stand.get(i)));
            player.m_150109_().m_36054_(stand.get(i));
        }
    }

    /**
     * Clicks the widget with that number or label; failing that, the point X,Y, the drawn text with
     * that label (rows that a screen draws and handles itself) or the drawn item with that id (a slot).
     */
    private void click(String arg) {
        Screen screen = minecraft.f_91080_;
        if (screen == null) throw new IllegalStateException("no screen is open");
        List<AbstractWidget> widgets = visibleWidgets(screen);
        // A number picks by 1-based position in printScreen's list: "!click 2" is the second
        // widget; 0 or a number past the end throws.
        AbstractWidget widget = arg.matches("\\d+") ? widgets.get(Integer.parseInt(arg) - 1) : null;
        // Two passes: exact = 1 needs a label equal to the argument, exact = 0 one containing it,
        // both ignoring case; in each pass the first widget in order wins.
        for (int exact = 1; exact >= 0 && widget == null; exact--) {
            for (AbstractWidget each : widgets) {
                String label = each.m_6035_().getString().toLowerCase(Locale.ROOT);
                if (exact == 1 ? label.equals(arg.toLowerCase(Locale.ROOT)) : label.contains(arg.toLowerCase(Locale.ROOT))) {
                    widget = each;
                    break;
                }
            }
        }
        if (widget != null) {
            minecraft.click(widget.m_252754_() + widget.m_5711_() / 2.0, widget.m_252907_() + widget.m_93694_() / 2.0);
            return;
        }
        // Only digits and a comma, no spaces or signs: "!click 120,45" clicks at 120,45.
        if (arg.matches("\\d+,\\d+")) {
            String[] at = arg.split(",");
            minecraft.click(Integer.parseInt(at[0]), Integer.parseInt(at[1]));
            return;
        }
        // The null check covers an argument that does not form an item id.
        ResourceLocation itemId = ResourceLocation.m_135820_(arg.toLowerCase(Locale.ROOT));
        // Each drawn line is split as "kind x,y rest"; a text line matches when rest equals the
        // argument ignoring case, an item line when rest starts with the id and a space.
        for (String drawn : minecraft.render(-1, -1).drawn) {
            String[] parts = drawn.split(" ", 3);
            if (parts.length == 3 && (parts[0].equals("text") && parts[2].equalsIgnoreCase(arg)
                    || parts[0].equals("item") && itemId != null && parts[2].startsWith(itemId + " "))) {
                String[] at = parts[1].split(",");
                // The click lands one unit past the drawn position on each axis: "text 30,50 Sell
                // all" with "!click sell all" clicks at 31,51.
                minecraft.click(Integer.parseInt(at[0]) + 1, Integer.parseInt(at[1]) + 1);
                return;
            }
        }
        // handle prints this as "! nothing labelled" and the argument.
        throw new IllegalArgumentException("nothing labelled " + arg);
    }

    /**
     * Turns the mouse wheel DELTA notches (below 0 scrolls down) at X,Y, or at the middle of the
     * screen: one scroll a notch, as the game sends them.
     */
    private void scroll(String arg) {
        Screen screen = minecraft.f_91080_;
        if (screen == null) throw new IllegalStateException("no screen is open");
        String[] words = arg.split(" ");
        // With no X,Y the point is half of the screen's f_96543_ and f_96544_, written as strings
        // and parsed back below.
        String[] at = words.length > 1 ? words[1].split(",") : new String[] { "" + screen.f_96543_ / 2, "" + screen.f_96544_ / 2 };
        int notches = Integer.parseInt(words[0]);
        // One call per notch, with the sign as the amount: "!scroll -3" sends three calls of -1,
        // "!scroll 2 100,40" two of +1 at 100,40, and 0 sends none.
        for (int i = 0; i < Math.abs(notches); i++) screen.m_6050_(Integer.parseInt(at[0]), Integer.parseInt(at[1]), Math.signum(notches));
    }

    private static List<AbstractWidget> visibleWidgets(Screen screen) {
        // Only children with f_93624_ set, in children() order; printScreen's numbers and click's
        // numeric choice both come from this list, so they agree.
        return screen.children().stream().filter(widget -> widget.f_93624_).toList();
    }

    private static int keyCode(String name) {
        try {
            // "page_up" reads GLFW_KEY_PAGE_UP; a name with no such field throws, and handle
            // prints the message.
            return GLFW.class.getField("GLFW_KEY_" + name.toUpperCase(Locale.ROOT)).getInt(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no key named " + name);
        }
    }

    /** Prints the HUD and the open screen as text: what was drawn, then the numbered widgets. */
    public void printScreen() {
        GuiGraphics graphics = minecraft.render(-1, -1);
        Screen screen = minecraft.f_91080_;
        out.println("== " + (screen == null ? "no screen" : screen.getClass().getSimpleName() + " \"" + screen.m_96636_().getString() + "\""));
        for (String drawn : graphics.drawn) out.println("   " + drawn);
        if (screen == null) return;
        int n = 1;
        for (AbstractWidget widget : visibleWidgets(screen)) {
            // Widgets whose f_93623_ is false are still numbered, only marked "(inactive)".
            out.println("   [" + n++ + "] " + widget.getClass().getSimpleName() + " \"" + widget.m_6035_().getString() + "\""
                    + (widget.f_93623_ ? "" : " (inactive)"));
        }
    }

    private static ResourceLocation id(String name) {
        // "zombie" becomes minecraft:zombie; "capitalism:x" is used as given.
        return name.contains(":") ? new ResourceLocation(name) : new ResourceLocation("minecraft", name);
    }

    private static Item item(String name) {
        Item item = ForgeRegistries.ITEMS.getValue(id(name));
        // A lookup that yields Items.f_41852_ counts as no item, like null; block below treats
        // Blocks.f_50016_ the same way.
        if (item == null || item == Items.f_41852_) throw new IllegalArgumentException("no such item: " + name);
        return item;
    }

    private static Block block(String name) {
        Block block = ForgeRegistries.BLOCKS.getValue(id(name));
        if (block == null || block == Blocks.f_50016_) throw new IllegalArgumentException("no such block: " + name);
        return block;
    }
}
