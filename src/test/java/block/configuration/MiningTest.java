/*
 * Has players dig through console commands on the shared server and reads back the printed crack,
 * item, block and action bar lines. Each test works at its own x coordinates in the shared world.
 * Between them, the tests check mining time, crack stages, the five ways a session ends,
 * requirement messages, operator-only and creative rules, and how drops are split and keep block
 * entity data. Tests that load their own config depend on the after-each step to restore the
 * default.
 */
package block.configuration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class MiningTest {
    @AfterEach
    void restoreDefault() throws Exception {
        Console.useConfig(null);
    }

    @Test
    void bedrockTakes600TicksWithANetheritePickaxe() {
        // Start, stop and start again: the stop must print a cleared crack. After 300 of the 600
        // ticks the block must still stand.
        String started = Console.run("join miner", "tp miner 20 64 0", "give miner minecraft:netherite_pickaxe",
                "setblock 20 64 2 minecraft:bedrock", "dig miner start 20 64 2", "dig miner stop 20 64 2", "dig miner start 20 64 2", "tick 300");
        assertFalse(started.contains("block 20 64 2 minecraft:air"), started);
        assertTrue(started.contains(" at 20 64 2: cleared"), started);

        // The block breaks 600 ticks after the second start (300 + 299 + 1). The extra start
        // partway through must not reset progress.
        String mined = Console.run("tick 299", "dig miner start 20 64 2", "tick 1", "leave miner");
        // Across both outputs, every crack stage from 0 to 10 must have been shown.
        for (int stage = 0; stage <= 10; stage++) {
            assertTrue((started + mined).contains(" at 20 64 2: " + stage + "\n"), "stage " + stage);
        }
        // Restarting during a running session prints no stage 0, only the stages still to come.
        assertTrue(mined.contains(" at 20 64 2: 9\n") && !mined.contains(" at 20 64 2: 0\n"), mined);
        // The break ends with, in this order: the drop centred in the block (x + 0.5, z + 0.5),
        // the block set to air, and the crack cleared. The crack entity id is taken from the
        // output with a regex.
        assertTrue(mined.endsWith("""
                item minecraft:bedrock x1 at 20.5 64.0 2.5
                block 20 64 2 minecraft:air
                crack entity %s at 20 64 2: cleared
                """.formatted(mined.replaceAll("(?s).*crack entity (\\d+).*", "$1"))), mined);
    }

    @Test
    void eachEndOfASessionClearsItsCrack() {
        Console.run("join quitter", "tp quitter 30 64 0", "give quitter minecraft:netherite_pickaxe",
                "setblock 30 64 1 minecraft:bedrock", "setblock 31 64 1 minecraft:obsidian", "setblock 32 64 1 minecraft:bedrock");
        // The five ways a session can end: abort, moving 9 blocks away and ticking, replacing the
        // block, starting on another block, and leaving. Each must clear the crack.
        for (String end : new String[] {"dig quitter abort 30 64 1", "tp quitter 39 64 1\ntick 1", "setblock 30 64 1 minecraft:barrier\ntick 1",
                "dig quitter start 32 64 1", "leave quitter"}) {
            // Each round teleports back and starts a fresh session with one tick before the ending
            // step.
            String ended = Console.run(("tp quitter 30 64 0\ndig quitter start 30 64 1\ntick 1\n" + end).split("\n"));
            assertTrue(ended.contains(" at 30 64 1: cleared"), end + ": " + ended);
        }
    }

    @Test
    void unconfiguredAndVanillaBlocksAreDugTheVanillaWay() {
        // Stone has no entry and light is configured as VANILLA. Both must drop at once with no
        // crack lines.
        String dug = Console.run("join digger", "tp digger 40 64 0", "setblock 40 64 1 minecraft:stone", "setblock 41 64 1 minecraft:light",
                "dig digger start 40 64 1", "dig digger stop 40 64 1", "dig digger start 41 64 1", "dig digger stop 41 64 1", "leave digger");
        assertTrue(dug.contains("item minecraft:stone x1 at 40.5 64.0 1.5\nblock 40 64 1 minecraft:air\n"), dug);
        assertTrue(dug.contains("item minecraft:light x1 at 41.5 64.0 1.5\nblock 41 64 1 minecraft:air\n"), dug);
        assertFalse(dug.contains("crack"), dug);
    }

    @Test
    void requirementsAreCheckedInTheOrderTierToolSilkTouch() throws Exception {
        // Obsidian needs a pickaxe of at least iron tier, with Silk Touch.
        Console.useConfig("{'minecraft:obsidian': {miningMode: 'FIXED_TICKS', fixedTicks: 5, requiredTool: 'pickaxe', requiredTier: 'iron', requireSilkTouch: true}}");
        Console.run("join picky", "tp picky 50 64 0", "setblock 50 64 1 minecraft:obsidian");
        // With an empty hand, the tier check is the first one to fail.
        assertEquals("picky action bar: You need a iron tier tool\n", Console.run("dig picky start 50 64 1"));
        // A golden pickaxe is still below iron tier.
        assertEquals("picky action bar: You need a iron tier tool\n", Console.run("give picky minecraft:golden_pickaxe", "dig picky start 50 64 1"));
        // A netherite axe meets the tier, so the tool check is what fails.
        assertEquals("picky action bar: You need a pickaxe\n", Console.run("give picky minecraft:netherite_axe", "dig picky start 50 64 1"));
        // An iron pickaxe passes tier and tool, so only Silk Touch is missing. The message text is
        // compared exactly as printed.
        assertEquals("picky action bar: You need Silk Touch\n", Console.run("give picky minecraft:iron_pickaxe", "dig picky start 50 64 1"));
        // Once all three are met, crack stage 0 shows that the session started.
        assertTrue(Console.run("give picky minecraft:iron_pickaxe silk_touch", "dig picky start 50 64 1", "leave picky").contains(" at 50 64 1: 0\n"));
    }

    @Test
    void operatorOnlyBlocksNeedAnOperator() {
        Console.run("join worker", "tp worker 60 64 0", "give worker minecraft:netherite_pickaxe", "setblock 60 64 1 minecraft:command_block");
        // In the default config, a command block needs an operator even with a netherite pickaxe.
        assertEquals("worker action bar: You must be an operator to break this block\n", Console.run("dig worker start 60 64 1"));
        assertTrue(Console.run("op worker", "dig worker start 60 64 1", "leave worker").contains(" at 60 64 1: 0\n"));
    }

    @Test
    void creativeRemovesAConfiguredBlockAtOnce() {
        // In creative, configured blocks go at once. Bedrock drops itself, while the nether portal
        // leaves no item.
        String removed = Console.run("join builder creative", "tp builder 70 64 0", "setblock 70 64 1 minecraft:bedrock", "setblock 71 64 1 minecraft:nether_portal",
                "dig builder start 70 64 1", "dig builder start 71 64 1", "leave builder");
        assertTrue(removed.endsWith("""
                item minecraft:bedrock x1 at 70.5 64.0 1.5
                block 70 64 1 minecraft:air
                block 71 64 1 minecraft:air
                """), removed);
    }

    @Test
    void dropsAreSplitIntoStacksAndKeepTheirBlockEntityData() throws Exception {
        Console.run("join looter creative", "tp looter 80 64 0", "setblock 80 64 1 minecraft:end_portal");
        // The creative end portal is removed without any item line.
        assertEquals("block 80 64 1 minecraft:air\n", Console.run("dig looter start 80 64 1", "leave looter"));

        // Each block gets enough ticks to finish before the next one starts.
        String drops = Console.run("join looter", "tp looter 80 64 0", "give looter minecraft:netherite_pickaxe",
                "setblock 80 64 1 minecraft:spawner {\"EntityId\":\"minecraft:zombie\"}", "dig looter start 80 64 1", "tick 300",
                "setblock 81 64 1 minecraft:spawner", "dig looter start 81 64 1", "tick 300",
                "setblock 86 64 1 minecraft:spawner {\"SpawnData\":{\"entity\":{\"id\":\"minecraft:skeleton\"}}}", "dig looter start 86 64 1", "tick 300",
                "setblock 82 64 1 minecraft:trial_spawner {\"normal_config\":{\"a\":1},\"ominous_config\":{\"b\":2},\"other\":3}", "dig looter start 82 64 1", "tick 300",
                "setblock 83 64 1 minecraft:vault {\"config\":{\"key\":\"minecraft:trial_key\"}}", "dig looter start 83 64 1", "tick 200",
                "setblock 84 64 1 minecraft:end_gateway {\"exit_portal\":{\"x\":1},\"age\":5,\"exact_teleport\":true}", "dig looter start 84 64 1", "tick 100");
        assertTrue(drops.contains("item minecraft:spawner x1 at 80.5 64.0 1.5 data minecraft:mob_spawner {\"id\":\"minecraft:mob_spawner\",\"EntityId\":\"minecraft:zombie\"}\n"), drops);
        // A spawner with no data still drops with EntityId minecraft:pig.
        assertTrue(drops.contains("item minecraft:spawner x1 at 81.5 64.0 1.5 data minecraft:mob_spawner {\"id\":\"minecraft:mob_spawner\",\"EntityId\":\"minecraft:pig\"}\n"), drops);
        // A nested SpawnData entity id is turned into an EntityId on the dropped spawner.
        assertTrue(drops.contains("item minecraft:spawner x1 at 86.5 64.0 1.5 data minecraft:mob_spawner {\"id\":\"minecraft:mob_spawner\",\"EntityId\":\"minecraft:skeleton\"}\n"), drops);
        // The trial spawner keeps only normal_config and ominous_config, so "other" is dropped.
        assertTrue(drops.contains("data minecraft:trial_spawner {\"id\":\"minecraft:trial_spawner\",\"normal_config\":{\"a\":1},\"ominous_config\":{\"b\":2}}\n"), drops);
        assertTrue(drops.contains("data minecraft:vault {\"id\":\"minecraft:vault\",\"config\":{\"key\":\"minecraft:trial_key\"}}\n"), drops);
        // The end gateway keeps all three of its fields.
        assertTrue(drops.contains("data minecraft:end_gateway {\"id\":\"minecraft:end_gateway\",\"exit_portal\":{\"x\":1},\"age\":5,\"exact_teleport\":true}\n"), drops);

        // A dropCount of 100 is split into stacks of 64 and 36.
        Console.useConfig("{'minecraft:obsidian': {miningMode: 'FIXED_TICKS', fixedTicks: 1, dropItem: 'minecraft:obsidian', dropCount: 100, preserveBlockEntity: true}}");
        assertTrue(Console.run("setblock 85 64 1 minecraft:obsidian", "dig looter start 85 64 1", "tick 1", "leave looter").contains("""
                item minecraft:obsidian x64 at 85.5 64.0 1.5
                item minecraft:obsidian x36 at 85.5 64.0 1.5
                block 85 64 1 minecraft:air
                """));
    }

    @Test
    void tierScaleAndToolTypes() throws Exception {
        // The ladder has five tiers and the axe and sword tool types. A stone pickaxe meets
        // 'gold', and a golden one meets 'gold' but not 'iron'.
        Console.useConfig("""
                {
                    'minecraft:stone': {miningMode: 'FIXED_TICKS', fixedTicks: 5, requiredTier: 'wood'},
                    'minecraft:obsidian': {miningMode: 'FIXED_TICKS', fixedTicks: 5, requiredTier: 'gold'},
                    'minecraft:end_portal_frame': {miningMode: 'FIXED_TICKS', fixedTicks: 5, requiredTier: 'iron', requiredTool: 'axe'},
                    'minecraft:barrier': {miningMode: 'FIXED_TICKS', fixedTicks: 5, requiredTier: 'diamond', requiredTool: 'sword'},
                    'minecraft:bedrock': {miningMode: 'FIXED_TICKS', fixedTicks: 5, requiredTier: 'Netherite'},
                }
                """);
        Console.run("join smith", "tp smith 90 64 0", "setblock 90 64 1 minecraft:stone", "setblock 91 64 1 minecraft:obsidian",
                "setblock 92 64 1 minecraft:end_portal_frame", "setblock 93 64 1 minecraft:barrier", "setblock 94 64 1 minecraft:bedrock");
        String[][] cases = {
                {"stick", "90", "You need a wood tier tool"}, {"wooden_pickaxe", "90", null}, {"wooden_pickaxe", "91", "You need a gold tier tool"},
                {"stone_pickaxe", "91", null}, {"golden_pickaxe", "91", null}, {"golden_pickaxe", "92", "You need a iron tier tool"},
                {"iron_pickaxe", "92", "You need a axe"}, {"netherite_axe", "92", null}, {"iron_pickaxe", "93", "You need a diamond tier tool"},
                {"diamond_pickaxe", "93", null}, {"diamond_pickaxe", "94", "You need a Netherite tier tool"}, {"netherite_pickaxe", "94", null}};
        for (String[] c : cases) {
            // Each case gives the item, tries the dig, then aborts it, so the next case starts
            // without a running session.
            String tried = Console.run("give smith minecraft:" + c[0], "dig smith start " + c[1] + " 64 1", "dig smith abort " + c[1] + " 64 1");
            // A null message means the dig must start and print stage 0. Otherwise the output must
            // be exactly that action bar line.
            assertTrue(c[2] == null ? tried.contains(" at " + c[1] + " 64 1: 0\n") : tried.equals("smith action bar: " + c[2] + "\n"), c[0] + ": " + tried);
        }
        Console.run("leave smith");
    }

    @Test
    void crackStagesAreTruncatedTenthsAndCustomHardnessTakes100Ticks() throws Exception {
        // Stone takes 7 fixed ticks, and obsidian uses a custom hardness of 2.
        Console.useConfig("{'minecraft:stone': {miningMode: 'FIXED_TICKS', fixedTicks: 7}, 'minecraft:obsidian': {miningMode: 'CUSTOM_HARDNESS', customHardness: 2}}");
        String cracks = Console.run("join counter", "tp counter 100 64 0", "setblock 100 64 1 minecraft:stone", "dig counter start 100 64 1", "tick 7");
        // Each stage is floor(10 × elapsed / 7): 0, then 10/7 = 1.4 → 1, 2.9 → 2, 4.3 → 4, 5.7 →
        // 5, 7.1 → 7, 8.6 → 8, and 10 at tick 7, followed by cleared.
        assertEquals("0 1 2 4 5 7 8 10 cleared", cracks.lines().filter(l -> l.startsWith("crack")).map(l -> l.substring(l.indexOf(": ") + 2))
                .reduce((a, b) -> a + " " + b).orElseThrow());

        // At hardness 2, the block still stands after 99 ticks and breaks on the 100th.
        assertFalse(Console.run("setblock 101 64 1 minecraft:obsidian", "dig counter start 101 64 1", "tick 99").contains("block 101 64 1 minecraft:air"));
        assertTrue(Console.run("tick 1", "leave counter").contains("block 101 64 1 minecraft:air"));
    }
}
