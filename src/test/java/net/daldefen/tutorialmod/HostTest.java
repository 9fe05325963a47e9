package net.daldefen.tutorialmod;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import capitalism.example.ExampleHost;
import net.daldefen.tutorialmod.economy.Economy;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.TestInfo;

/**
 * Runs each test in a fresh world of the example host, which loads the mod as the host does.
 * Lines go through ExampleHost.handle, as they would from its console.
 */
public abstract class HostTest {
    protected final ByteArrayOutputStream output = new ByteArrayOutputStream();
    protected ExampleHost host;
    protected Path runDir;
    protected ServerPlayer player;

    @BeforeEach
    void startHost(TestInfo test) throws IOException {
        runDir = Path.of("target", "test-run", getClass().getSimpleName() + "-" + test.getTestMethod().orElseThrow().getName());
        if (Files.exists(runDir)) {
            try (Stream<Path> files = Files.walk(runDir)) {
                for (Path file : files.sorted(Comparator.reverseOrder()).toList()) Files.delete(file);
            }
        }
        host = new ExampleHost(runDir, new PrintStream(output, true, StandardCharsets.UTF_8));
        host.start();
        player = host.player;
    }

    @AfterEach
    void stopHost() {
        host.stop();
    }

    /** Handles the lines and returns what was printed for them, by the host and the stand-in. */
    protected String run(String... lines) {
        return capture(() -> {
            for (String line : lines) host.handle(line);
        });
    }

    /** Runs the action and returns what the host and the stand-in (System.out) printed meanwhile. */
    protected String capture(Runnable action) {
        output.reset();
        PrintStream console = System.out;
        System.setOut(new PrintStream(output, true, StandardCharsets.UTF_8));
        try {
            action.run();
        } finally {
            System.setOut(console);
        }
        return output.toString(StandardCharsets.UTF_8);
    }

    protected ServerPlayer join(String name) {
        host.handle("!join " + name);
        return host.server.m_6846_().m_11255_(name);
    }

    protected static int credits(ServerPlayer player) {
        return Economy.getCredits(player);
    }

    /** Everything the player was sent so far, one message a line. */
    protected static String received(ServerPlayer player) {
        return String.join("\n", player.received);
    }
}
