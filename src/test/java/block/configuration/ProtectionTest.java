/*
 * Checks the ProtectionCallback events through the console: explosions spare resistant or vetoed
 * blocks, placement goes only on air or replaceable blocks unless vetoed, and a vetoed break
 * starts no session. It also registers its own listeners on all three events and calls their
 * invokers directly. In those checks, the first result other than PASS wins and later listeners
 * are not called. An after-each listing records which listeners ran, in order.
 */
package block.configuration;

import static org.junit.jupiter.api.Assertions.assertEquals;

import block.configuration.protection.ProtectionCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.minecraft.class_1269;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

class ProtectionTest {
    /**
     * Listener numbers in the order they ran, cleared before each call in check.
     */
    private final List<Integer> asked = new ArrayList<>();

    @Test
    void explosionsSpareResistantAndVetoedBlocks() {
        Console.run("setblock 200 64 0 minecraft:bedrock", "setblock 202 64 0 minecraft:spawner", "setblock 201 64 0 minecraft:stone",
                "setblock 200 65 0 minecraft:stone", "setblock 202 65 0 minecraft:stone", "setblock 200 64 1 minecraft:nether_portal",
                "setblock 201 64 1 minecraft:chest");
        // Only stone, the nether portal and the upper stones become air. Bedrock, the spawner and
        // the chest remain.
        assertEquals("""
                block 200 64 1 minecraft:air
                block 200 65 0 minecraft:air
                block 201 64 0 minecraft:air
                block 202 65 0 minecraft:air
                """, Console.run("explode 201 64 0 2"));
        // A second blast changes nothing, since every block left is spared.
        assertEquals("", Console.run("explode 201 64 0 2"));
    }

    @Test
    void placementGoesOnAirOrReplaceableBlocksUnlessVetoed() {
        Console.run("join mason", "setblock 211 64 0 minecraft:short_grass");
        // Grass is replaced. Obsidian on the stone just placed is refused and prints nothing.
        assertEquals("block 210 64 0 minecraft:stone\nblock 211 64 0 minecraft:stone\n",
                Console.run("place mason 210 64 0 minecraft:stone", "place mason 211 64 0 minecraft:stone", "place mason 210 64 0 minecraft:obsidian"));
        // Placing a chest is refused silently.
        assertEquals("", Console.run("place mason 212 64 0 minecraft:chest", "leave mason"));
    }

    @Test
    void aVetoedBreakStartsNoSessionAndShowsNothing() throws Exception {
        // The chest is configured so that, without the veto, digging it would start a session and
        // print cracks.
        Console.useConfig("{'minecraft:chest': {miningMode: 'FIXED_TICKS', fixedTicks: 5}}");
        Console.run("join thief", "tp thief 220 64 0", "give thief minecraft:netherite_pickaxe", "setblock 220 64 1 minecraft:chest");
        assertEquals("", Console.run("dig thief start 220 64 1", "tick 10", "dig thief stop 220 64 1", "leave thief"));
        // This class restores the default config itself.
        Console.useConfig(null);
    }

    @Test
    void theFirstAnswerOtherThanPassWinsAndLaterListenersAreNotAsked() {
        // The three listeners answer PASS for every block but jigsaw, so they leave other blocks
        // as they were.
        ProtectionCallback.BEFORE_BLOCK_BREAK.register((player, pos, state) -> listener(1).apply(state));
        ProtectionCallback.BEFORE_BLOCK_BREAK.register((player, pos, state) -> listener(2).apply(state));
        ProtectionCallback.BEFORE_BLOCK_BREAK.register((player, pos, state) -> listener(3).apply(state));
        check(state -> ProtectionCallback.BEFORE_BLOCK_BREAK.invoker().onBreakBlock(null, new class_2338(0, 0, 0), state));

        ProtectionCallback.BEFORE_BLOCK_PLACE.register((player, pos, state) -> listener(1).apply(state));
        ProtectionCallback.BEFORE_BLOCK_PLACE.register((player, pos, state) -> listener(2).apply(state));
        ProtectionCallback.BEFORE_BLOCK_PLACE.register((player, pos, state) -> listener(3).apply(state));
        check(state -> ProtectionCallback.BEFORE_BLOCK_PLACE.invoker().onPlaceBlock(null, new class_2338(0, 0, 0), state));

        ProtectionCallback.BEFORE_EXPLOSION_DESTROY.register((world, pos, state) -> listener(1).apply(state));
        ProtectionCallback.BEFORE_EXPLOSION_DESTROY.register((world, pos, state) -> listener(2).apply(state));
        ProtectionCallback.BEFORE_EXPLOSION_DESTROY.register((world, pos, state) -> listener(3).apply(state));
        // The explosion event takes the shared server's world in place of a player.
        check(state -> ProtectionCallback.BEFORE_EXPLOSION_DESTROY.invoker().onExplosionDestroy(Console.HOST.world, new class_2338(0, 0, 0), state));
    }

    /** Listener 1 passes, 2 answers SUCCESS for a jigsaw and 3 would answer FAIL for it; all pass on stone. */
    private Function<class_2680, class_1269> listener(int n) {
        // The block is identified by the path of its registry id.
        return state -> {
            asked.add(n);
            boolean jigsaw = class_7923.field_41175.method_10221(state.method_26204()).path().equals("jigsaw");
            return !jigsaw || n == 1 ? class_1269.field_5811 : n == 2 ? class_1269.field_5812 : class_1269.field_5814;
        };
    }

    private void check(Function<class_2680, class_1269> invoker) {
        asked.clear();
        // For stone, all three listeners pass, so each is asked and PASS comes back.
        assertEquals(class_1269.field_5811, invoker.apply(block("stone")));
        assertEquals(List.of(1, 2, 3), asked);
        asked.clear();
        // For jigsaw, listener 2's SUCCESS is returned, and listener 3, which would answer FAIL,
        // is never asked.
        assertEquals(class_1269.field_5812, invoker.apply(block("jigsaw")));
        assertEquals(List.of(1, 2), asked);
    }

    private static class_2680 block(String path) {
        // Looks up the block by its minecraft id and takes its default state.
        return class_7923.field_41175.method_63535(class_2960.method_60655("minecraft", path)).method_9564();
    }
}
