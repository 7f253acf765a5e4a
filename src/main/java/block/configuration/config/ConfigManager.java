/*
 * Loads per-block settings from a JSON5 file in the config directory into a map keyed by block id,
 * and serves that map to the rest of the mod. init must run first because it sets the path that
 * load reads. load writes a default file when none exists, rewrites the JSON5 text into plain
 * JSON, and parses each top-level object into a ConfigEntry, keeping only valid, enabled entries.
 * The new map replaces the old one in a single atomic set, so readers see the whole old map or the
 * whole new one, and a failed load leaves the previous map in place.
 */
package block.configuration.config;

import block.configuration.BlockConfiguration;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

public class ConfigManager {
    private static final String CONFIG_FILE_NAME = "block-configuration.json5";
    /**
     * Pretty printing affects only output, and this class uses Gson only for fromJson.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Starts as an empty map, so getActiveConfig and getEntry work before init, returning an empty
     * map and null.
     */
    private static final AtomicReference<Map<String, ConfigEntry>> activeConfig = new AtomicReference<>(new ConcurrentHashMap<>());
    /**
     * Null until init runs. A load before that throws on Files.exists, which the catch turns into
     * false; for example, a reload issued before server start fails.
     */
    private static Path configPath;

    public static void init(Path configDirectory) {
        configPath = configDirectory.resolve(CONFIG_FILE_NAME);
        try {
            // An existing directory is not an error. If creation fails, it is only logged and load
            // still runs, then fails on the write or read and returns false.
            Files.createDirectories(configDirectory);
        } catch (IOException e) {
            BlockConfiguration.LOGGER.error("Could not create config directory", e);
        }
        // init ignores load's result; a broken file at startup leaves the empty initial map.
        load();
    }

    public static boolean load() {
        try {
            // A failed default write is only logged, so the readString below throws and load
            // returns false.
            if (!Files.exists(configPath)) {
                generateDefault();
            }

            String content = Files.readString(configPath);
            String cleaned = preprocessJson5(content);
            // A top-level array or primitive makes getAsJsonObject throw, which aborts the load
            // through the catch below.
            JsonObject root = JsonParser.parseString(cleaned).getAsJsonObject();

            // Built separately and published only at the end, so readers never see a half-filled
            // map.
            Map<String, ConfigEntry> newConfig = new ConcurrentHashMap<>();
            java.util.List<String> allErrors = new java.util.ArrayList<>();

            for (Map.Entry<String, JsonElement> entry : root.entrySet()) {
                // A value that is not an object throws and aborts the whole load, unlike a
                // validation error, which drops only that entry.
                JsonObject entryObj = entry.getValue().getAsJsonObject();
                // Gson matches keys to field names, ignores unknown keys, and leaves omitted
                // fields at their defaults. A type mismatch such as "dropCount": "x" throws and
                // aborts the load.
                ConfigEntry configEntry = GSON.fromJson(entryObj, ConfigEntry.class);

                java.util.List<String> errors = configEntry.validate(entry.getKey());
                allErrors.addAll(errors);

                // A valid but disabled entry is dropped without a log line. An invalid entry is
                // logged whether or not it is enabled.
                if (errors.isEmpty() && configEntry.isEnabled()) {
                    newConfig.put(entry.getKey(), configEntry);
                } else if (!errors.isEmpty()) {
                    BlockConfiguration.LOGGER.warn("Config entry '{}' has errors: {}", entry.getKey(), errors);
                }
            }

            // Repeats every per-entry message in one summary line with the total count.
            if (!allErrors.isEmpty()) {
                BlockConfiguration.LOGGER.warn("Config loaded with {} error(s): {}", allErrors.size(), allErrors);
            }

            // Entries that failed validation never reach the map, yet the load still counts as a
            // success and returns true.
            activeConfig.set(newConfig);
            BlockConfiguration.LOGGER.info("Loaded {} block configurations", newConfig.size());
            return true;

        } catch (Exception e) {
            // Catching every Exception keeps a bad file from reaching the command handler; the
            // caller only sees false.
            BlockConfiguration.LOGGER.error("Failed to load config, keeping previous", e);
            return false;
        }
    }

    public static Map<String, ConfigEntry> getActiveConfig() {
        // The wrapper prevents changes through the caller. Later reloads replace the reference
        // rather than editing this map, so the view keeps showing the map it was taken from.
        return Collections.unmodifiableMap(activeConfig.get());
    }

    public static ConfigEntry getEntry(String blockId) {
        // Keys are matched exactly as written in the file, for example "minecraft:bedrock", with
        // no normalization.
        return activeConfig.get().get(blockId);
    }

    // Strips comments and trailing commas and turns single quotes into double quotes so Gson can parse it
    private static String preprocessJson5(String json5) {
        StringBuilder sb = new StringBuilder();
        boolean inString = false;
        boolean inSingleLineComment = false;
        boolean inMultiLineComment = false;
        char prev = 0;

        for (int i = 0; i < json5.length(); i++) {
            char c = json5.charAt(i);

            // A line comment ends at the first newline, and that newline is kept so the line
            // structure survives.
            if (inSingleLineComment) {
                if (c == '\n' || c == '\r') {
                    inSingleLineComment = false;
                    sb.append(c);
                }
                continue;
            }

            if (inMultiLineComment) {
                if (c == '/' && prev == '*') {
                    inMultiLineComment = false;
                }
                prev = c;
                continue;
            }

            // String content is copied unchanged, so "//" or a single quote inside double quotes,
            // as in "a//b", is not treated as a comment or converted.
            if (inString) {
                // A quote right after a backslash does not end the string, so "a\"b" stays one
                // string. An escaped backslash escapes nothing more, so "a\\" ends at its quote.
                if (c == '"' && prev != '\\') {
                    inString = false;
                }
                sb.append(c);
                // Resetting prev after a backslash pair is what lets the following quote close the
                // string.
                prev = c == '\\' && prev == '\\' ? 0 : c;
                continue;
            }

            // Only a double quote opens a tracked string.
            if (c == '"') {
                inString = true;
                sb.append(c);
                prev = c;
            } else if (c == '/' && prev == '/') {
                // prev equals the last appended character whenever it is not 0, so the slash
                // removed here is the first half of "//".
                sb.deleteCharAt(sb.length() - 1);
                inSingleLineComment = true;
                prev = 0;
            } else if (c == '*' && prev == '/') {
                sb.deleteCharAt(sb.length() - 1);
                inMultiLineComment = true;
                prev = 0;
            } else if (c == ',' && i + 1 < json5.length()) {
                int nextNonWs = i + 1;
                // Comments between the comma and the bracket are skipped too, as they are dropped.
                while (nextNonWs < json5.length()) {
                    if (json5.charAt(nextNonWs) == ' ' || json5.charAt(nextNonWs) == '\t' || json5.charAt(nextNonWs) == '\n' || json5.charAt(nextNonWs) == '\r') {
                        nextNonWs++;
                    } else if (json5.startsWith("//", nextNonWs)) {
                        int lineEnd = json5.indexOf('\n', nextNonWs);
                        // The line comment is skipped up to its newline, which the whitespace
                        // branch then consumes.
                        nextNonWs = lineEnd < 0 ? json5.length() : lineEnd;
                    } else if (json5.startsWith("/*", nextNonWs)) {
                        int commentEnd = json5.indexOf("*/", nextNonWs + 2);
                        // An unclosed block comment runs to the end of the text, which leaves
                        // nextNonWs at the length, so the comma is kept.
                        nextNonWs = commentEnd < 0 ? json5.length() : commentEnd + 2;
                    } else {
                        break;
                    }
                }
                // For `"a": 1, // note` followed by a newline and "}", the scan passes the space,
                // the comment and the newline, finds "}", and replaces the comma with a space so
                // the output keeps its length.
                if (nextNonWs < json5.length() && (json5.charAt(nextNonWs) == '}' || json5.charAt(nextNonWs) == ']')) {
                    sb.append(' ');
                    prev = c;
                    continue;
                }
                if (!inString && c == '\'') {
                    sb.append('"');
                    prev = c;
                } else {
                    sb.append(c);
                    prev = c;
                }
            } else {
                // A single quote outside a double-quoted string is emitted as a double quote, so
                // 'stone' becomes "stone".
                if (!inString && c == '\'') {
                    sb.append('"');
                    prev = c;
                } else {
                    sb.append(c);
                    prev = c;
                }
            }
        }

        return sb.toString();
    }

    /**
     * The default text is only written here. load then reads and parses it like any user file, so
     * its // comments depend on preprocessJson5.
     */
    private static void generateDefault() {
        String defaultConfig = """
                {
                    // Default block configuration
                    // Configure blocks with custom mining behavior

                    "minecraft:bedrock": {
                        "enabled": true,
                        "miningMode": "FIXED_TICKS",
                        "fixedTicks": 600,
                        "requiredTool": "pickaxe",
                        "requiredTier": "netherite",
                        "requireSilkTouch": false,
                        "dropItem": "minecraft:bedrock",
                        "dropCount": 1,
                        "explosionResistant": true
                    },
                    "minecraft:end_portal_frame": {
                        "enabled": true,
                        "miningMode": "FIXED_TICKS",
                        "fixedTicks": 200,
                        "requiredTool": "pickaxe",
                        "requiredTier": "netherite",
                        "dropItem": "minecraft:end_portal_frame",
                        "dropCount": 1,
                        "explosionResistant": true
                    },
                    "minecraft:end_portal": {
                        "enabled": true,
                        "miningMode": "FIXED_TICKS",
                        "fixedTicks": 100,
                        "dropItem": "minecraft:end_portal",
                        "dropCount": 1,
                        "explosionResistant": true
                    },
                    "minecraft:nether_portal": {
                        "enabled": true,
                        "miningMode": "FIXED_TICKS",
                        "fixedTicks": 100,
                        "dropItem": "minecraft:obsidian",
                        "dropCount": 0,
                        "explosionResistant": false
                    },
                    "minecraft:end_gateway": {
                        "enabled": true,
                        "miningMode": "FIXED_TICKS",
                        "fixedTicks": 100,
                        "dropItem": "minecraft:end_gateway",
                        "dropCount": 1,
                        "preserveBlockEntity": true,
                        "explosionResistant": true
                    },
                    "minecraft:reinforced_deepslate": {
                        "enabled": true,
                        "miningMode": "FIXED_TICKS",
                        "fixedTicks": 400,
                        "requiredTool": "pickaxe",
                        "requiredTier": "netherite",
                        "dropItem": "minecraft:reinforced_deepslate",
                        "dropCount": 1,
                        "explosionResistant": true
                    },
                    "minecraft:barrier": {
                        "enabled": true,
                        "miningMode": "FIXED_TICKS",
                        "fixedTicks": 300,
                        "dropItem": "minecraft:barrier",
                        "dropCount": 1,
                        "explosionResistant": true
                    },
                    "minecraft:light": {
                        "enabled": true,
                        "miningMode": "VANILLA",
                        "dropItem": "minecraft:light",
                        "dropCount": 1,
                        "explosionResistant": true
                    },
                    "minecraft:command_block": {
                        "enabled": true,
                        "miningMode": "FIXED_TICKS",
                        "fixedTicks": 100,
                        "requiredTool": "pickaxe",
                        "requiredTier": "netherite",
                        "dropItem": "minecraft:command_block",
                        "dropCount": 1,
                        "explosionResistant": true,
                        "protectionBehavior": "OPERATOR_ONLY"
                    },
                    "minecraft:chain_command_block": {
                        "enabled": true,
                        "miningMode": "FIXED_TICKS",
                        "fixedTicks": 100,
                        "requiredTool": "pickaxe",
                        "requiredTier": "netherite",
                        "dropItem": "minecraft:chain_command_block",
                        "dropCount": 1,
                        "explosionResistant": true,
                        "protectionBehavior": "OPERATOR_ONLY"
                    },
                    "minecraft:repeating_command_block": {
                        "enabled": true,
                        "miningMode": "FIXED_TICKS",
                        "fixedTicks": 100,
                        "requiredTool": "pickaxe",
                        "requiredTier": "netherite",
                        "dropItem": "minecraft:repeating_command_block",
                        "dropCount": 1,
                        "explosionResistant": true,
                        "protectionBehavior": "OPERATOR_ONLY"
                    },
                    "minecraft:structure_block": {
                        "enabled": true,
                        "miningMode": "FIXED_TICKS",
                        "fixedTicks": 100,
                        "requiredTool": "pickaxe",
                        "requiredTier": "netherite",
                        "dropItem": "minecraft:structure_block",
                        "dropCount": 1,
                        "explosionResistant": true
                    },
                    "minecraft:jigsaw": {
                        "enabled": true,
                        "miningMode": "FIXED_TICKS",
                        "fixedTicks": 100,
                        "requiredTool": "pickaxe",
                        "requiredTier": "netherite",
                        "dropItem": "minecraft:jigsaw",
                        "dropCount": 1,
                        "explosionResistant": true
                    },
                    "minecraft:spawner": {
                        "enabled": true,
                        "miningMode": "FIXED_TICKS",
                        "fixedTicks": 300,
                        "requiredTool": "pickaxe",
                        "requiredTier": "netherite",
                        "requireSilkTouch": false,
                        "dropItem": "minecraft:spawner",
                        "dropCount": 1,
                        "preserveBlockEntity": true,
                        "explosionResistant": true
                    },
                    "minecraft:trial_spawner": {
                        "enabled": true,
                        "miningMode": "FIXED_TICKS",
                        "fixedTicks": 300,
                        "requiredTool": "pickaxe",
                        "requiredTier": "netherite",
                        "dropItem": "minecraft:trial_spawner",
                        "dropCount": 1,
                        "preserveBlockEntity": true,
                        "explosionResistant": true
                    },
                    "minecraft:vault": {
                        "enabled": true,
                        "miningMode": "FIXED_TICKS",
                        "fixedTicks": 200,
                        "requiredTool": "pickaxe",
                        "requiredTier": "netherite",
                        "dropItem": "minecraft:vault",
                        "dropCount": 1,
                        "preserveBlockEntity": true,
                        "explosionResistant": true
                    }
                }
                """;

        try {
            // Runs only when the file is absent. A write failure is logged but not rethrown, and
            // the caller's next read then fails.
            Files.writeString(configPath, defaultConfig);
            BlockConfiguration.LOGGER.info("Generated default configuration");
        } catch (IOException e) {
            BlockConfiguration.LOGGER.error("Failed to generate default config", e);
        }
    }
}
