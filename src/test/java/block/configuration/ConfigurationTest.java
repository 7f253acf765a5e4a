/*
 * Drives the blockconfiguration console command on the shared Console server and compares its
 * printed output for list, validate, inspect, reload and the operator check. It also calls
 * ConfigEntry.validate directly on Gson-parsed entries to pin each error message and their order.
 * Tests that write a config file depend on the after-each step to put the default back before the
 * next test.
 */
package block.configuration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import block.configuration.config.ConfigEntry;

import com.google.gson.Gson;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ConfigurationTest {
    /**
     * All test classes share one server, so a config written here would otherwise stay loaded for
     * the next test.
     */
    @AfterEach
    void restoreDefault() throws Exception {
        Console.useConfig(null);
    }

    @Test
    void listValidateAndInspectTheLoadedEntries() {
        String list = Console.run("blockconfiguration list");
        assertTrue(list.startsWith("Configured blocks (16):\n"), list);
        assertTrue(list.contains("  minecraft:light [VANILLA]\n") && list.contains("  minecraft:bedrock [FIXED_TICKS]\n"), list);
        // 17 lines is the header plus one line for each of the 16 entries.
        assertEquals(17, list.lines().count());

        assertEquals("Configuration valid: 16 entries loaded\n", Console.run("blockconfiguration validate"));
        assertEquals("""
                Configuration for minecraft:bedrock:
                  Mode: FIXED_TICKS
                  Tool: pickaxe
                  Tier: netherite
                  Silk Touch: false
                  Drop: minecraft:bedrock x1
                  Explosion Resistant: true
                """, Console.run("blockconfiguration inspect \"minecraft:bedrock\""));
        assertEquals("No configuration for minecraft:stone\n", Console.run("blockconfiguration inspect \"minecraft:stone\""));
    }

    @Test
    void anUnquotedIdIsRefusedAndTheServerGoesOn() {
        // The bare word stops at ':', so the next character is not a space and the dispatcher
        // refuses the line.
        String refused = Console.run("blockconfiguration inspect minecraft:bedrock");
        assertTrue(refused.startsWith("Expected whitespace"), refused);
        assertTrue(Console.run("blockconfiguration unknown").startsWith("Unknown or incomplete command"));
        // A refused command leaves the loaded config in place: all 16 entries are still there.
        assertEquals("Configuration valid: 16 entries loaded\n", Console.run("blockconfiguration validate"));
    }

    @Test
    void reloadReadsTheEditedJson5AndLeavesOutBadAndDisabledEntries() throws Exception {
        // The file uses JSON5 forms: line and block comments (one holding quotes and "//"),
        // single-quoted keys and trailing commas.
        Files.writeString(Console.CONFIG, """
                {
                    // a comment with "quotes", and a URL-like http://x
                    /* a block
                       comment */
                    'minecraft:stone': {'miningMode': 'FIXED_TICKS', 'fixedTicks': 20, 'requiredTool': 'pickaxe', // the tool
                    },
                    "minecraft:obsidian": {"miningMode": "fast"},
                    "minecraft:dirt": {"dropCount": -1},
                    "minecraft:chest": {"enabled": false, "miningMode": "FIXED_TICKS", "fixedTicks": 5},
                }
                """);

        assertEquals("Configuration reloaded\n", Console.run("blockconfiguration reload"));
        // Only stone is kept: "fast" is not a valid miningMode, dirt has a negative dropCount and
        // chest is disabled.
        assertEquals("Configured blocks (1):\n  minecraft:stone [FIXED_TICKS]\n", Console.run("blockconfiguration list"));
        assertTrue(Console.run("blockconfiguration inspect \"minecraft:stone\"").contains("  Tool: pickaxe\n"));
    }

    @Test
    void aFileThatDoesNotParseKeepsThePreviousConfig() throws Exception {
        // The JSON is cut off mid-value, so parsing fails.
        Files.writeString(Console.CONFIG, "{ \"minecraft:stone\": { \"miningMode\": ");

        assertEquals("Configuration reload failed, keeping previous\n", Console.run("blockconfiguration reload"));
        assertEquals("Configuration valid: 16 entries loaded\n", Console.run("blockconfiguration validate"));
    }

    @Test
    void onlyOperatorsMayUseTheCommand() {
        // A non-operator does not get the literal, so parsing fails at position 0.
        String refused = Console.run("join guest", "command guest blockconfiguration list");
        assertTrue(refused.endsWith("Unknown or incomplete command at position 0: <--[HERE]\n"), refused);
        assertTrue(Console.run("op guest", "command guest blockconfiguration list", "leave guest").startsWith("Configured blocks (16):\n"));
    }

    @Test
    void validateReportsEveryError() {
        // Gson accepts unquoted keys here. Every rule is checked and all four errors come back in
        // order, each prefixed with the id: fixedTicks 0 is not positive, 2305 is over the 2304
        // limit, 'obsidian' has no namespace and 'copper' is not a tier.
        ConfigEntry entry = new Gson().fromJson("{miningMode: 'FIXED_TICKS', fixedTicks: 0, dropCount: 2305, dropItem: 'obsidian', requiredTier: 'copper'}", ConfigEntry.class);
        assertEquals(List.of("x: Fixed ticks must be positive", "x: dropCount too large (>2304)", "x: Invalid dropItem identifier 'obsidian'",
                "x: Invalid requiredTier 'copper'"), entry.validate("x"));

        // The capitalized 'Netherite' tier gets no error, and in CUSTOM_HARDNESS mode no
        // fixedTicks error is reported.
        ConfigEntry custom = new Gson().fromJson("{miningMode: 'CUSTOM_HARDNESS', customHardness: -1, dropCount: -1, requiredTier: 'Netherite'}", ConfigEntry.class);
        assertEquals(List.of("x: Negative customHardness", "x: Negative dropCount"), custom.validate("x"));
        // The mode name is checked case by case, so lowercase 'fixed_ticks' is refused.
        assertEquals(List.of("x: Invalid miningMode 'fixed_ticks'"), new Gson().fromJson("{miningMode: 'fixed_ticks'}", ConfigEntry.class).validate("x"));
    }
}
