/*
 * Starts a second server as a child process, sends commands on its stdin and checks that it writes
 * the default config and exits cleanly on stop. In this JVM it checks that the agent merged the
 * mod's mixins into three game classes. It also checks that a stop ends running mining sessions,
 * then fires SERVER_STARTED again so the shared server can go on serving later tests.
 */
package block.configuration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.management.ManagementFactory;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_1747;
import net.minecraft.class_3225;
import net.minecraft.class_9892;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.transformer.meta.MixinMerged;

class ServerTest {
    @Test
    void startCommandLoadsTheDefaultConfigAndStopExits() throws Exception {
        Path run = Files.createDirectories(Path.of("process"));
        // The config file is deleted so that the child process has to write the default one.
        Files.deleteIfExists(run.resolve(Console.CONFIG));
        // The child gets this JVM's java agent so that its mixins are applied too.
        String agent = ManagementFactory.getRuntimeMXBean().getInputArguments().stream().filter(a -> a.startsWith("-javaagent:")).findFirst().orElseThrow();
        String classPath = "../../classes:../../test-classes:" + Files.readString(Path.of("../classpath.txt")).trim();
        Process server = new ProcessBuilder("java", agent, "-cp", classPath, "standin.Server").directory(run.toFile()).start();
        server.getOutputStream().write("blockconfiguration validate\nstop\n".getBytes(StandardCharsets.UTF_8));
        // Closing stdin ends the input after stop.
        server.getOutputStream().close();
        String out = new String(server.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        String log = new String(server.getErrorStream().readAllBytes(), StandardCharsets.UTF_8);

        assertEquals(0, server.waitFor(), log);
        assertEquals("Configuration valid: 16 entries loaded\nServer stopped\n", out);
        assertTrue(log.contains("Loaded 16 block configurations"), log);
        // The default file written on startup must begin with its comment header.
        assertTrue(Files.readString(run.resolve(Console.CONFIG)).contains("// Default block configuration"));
    }

    @Test
    void theAgentAppliesTheServerMixins() {
        for (Class<?> target : new Class<?>[] {class_1747.class, class_9892.class, class_3225.class}) {
            // A method carrying MixinMerged from one of the mod's mixin classes proves that the
            // mixin was applied.
            assertTrue(Arrays.stream(target.getDeclaredMethods()).map(m -> m.getAnnotation(MixinMerged.class))
                    .anyMatch(merged -> merged != null && merged.mixin().startsWith("block.configuration.mixin.")), target.getName());
        }
    }

    @Test
    void stopClearsTheMiningSessions() {
        Console.run("join stopper", "give stopper minecraft:netherite_pickaxe", "setblock 9 64 0 minecraft:bedrock", "tp stopper 9 64 0", "dig stopper start 9 64 0");
        assertFalse(Console.HOST.exec("stop"));
        // SERVER_STARTED is fired again so the shared server works for the other tests.
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(Console.HOST.server);

        // No crack line after 100 ticks shows that the stop ended the bedrock session.
        assertEquals("", Console.run("tick 100"));
        Console.run("leave stopper", "setblock 9 64 0 minecraft:air");
    }
}
