package block.configuration;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import standin.Server;

/** The stand-in server that the tests share: a mod initializes once a JVM. Its run folder is target/test-run. */
final class Console {
    static final Path CONFIG = Path.of("config", "block-configuration.json5");
    static final Server HOST = start();

    private static Server start() {
        try {
            Files.deleteIfExists(CONFIG);
            return new Server();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Writes the config file, or with null deletes it so that the default is written, and reloads it. */
    static void useConfig(String json5) throws Exception {
        Files.deleteIfExists(CONFIG);
        if (json5 != null) {
            Files.writeString(CONFIG, json5);
        }
        run("blockconfiguration reload");
    }

    /** Runs console lines and returns what they printed. */
    static String run(String... lines) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            for (String line : lines) {
                HOST.exec(line);
            }
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }
}
