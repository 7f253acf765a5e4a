/*
 * Declares three Fabric events through which listeners can answer before a block is broken, placed
 * or destroyed at a position. Each invoker walks its listener array in order and stops at the
 * first answer that is not PASS. ExplosionMixin invokes BEFORE_EXPLOSION_DESTROY and treats FAIL
 * as a request to keep the block.
 */
package block.configuration.protection;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;

public final class ProtectionCallback {
    /**
     * The private constructor keeps the class a holder of static events only.
     */
    private ProtectionCallback() {
    }

    // Each event returns the first listener result that is not PASS
    public static final Event<BeforeBlockBreak> BEFORE_BLOCK_BREAK = EventFactory.createArrayBacked(BeforeBlockBreak.class, listeners -> (player, pos, state) -> {
        for (BeforeBlockBreak listener : listeners) {
            class_1269 result = listener.onBreakBlock(player, pos, state);
            if (result != class_1269.field_5811) {
                return result;
            }
        }
        // With no listeners, or only PASS answers, the result is PASS; for example, answers PASS,
        // FAIL, then another value yield FAIL, and the third listener is never called.
        return class_1269.field_5811;
    });

    public static final Event<BeforeBlockPlace> BEFORE_BLOCK_PLACE = EventFactory.createArrayBacked(BeforeBlockPlace.class, listeners -> (player, pos, state) -> {
        for (BeforeBlockPlace listener : listeners) {
            class_1269 result = listener.onPlaceBlock(player, pos, state);
            if (result != class_1269.field_5811) {
                return result;
            }
        }
        return class_1269.field_5811;
    });

    public static final Event<BeforeExplosionDestroy> BEFORE_EXPLOSION_DESTROY = EventFactory.createArrayBacked(BeforeExplosionDestroy.class, listeners -> (world, pos, state) -> {
        for (BeforeExplosionDestroy listener : listeners) {
            class_1269 result = listener.onExplosionDestroy(world, pos, state);
            if (result != class_1269.field_5811) {
                return result;
            }
        }
        return class_1269.field_5811;
    });

    @FunctionalInterface
    public interface BeforeBlockBreak {
        /**
         * The acting player comes first, as in BeforeBlockPlace, whereas BeforeExplosionDestroy
         * takes a world instead.
         */
        class_1269 onBreakBlock(class_1657 player, class_2338 pos, class_2680 state);
    }

    @FunctionalInterface
    public interface BeforeBlockPlace {
        class_1269 onPlaceBlock(class_1657 player, class_2338 pos, class_2680 state);
    }

    @FunctionalInterface
    public interface BeforeExplosionDestroy {
        /**
         * ExplosionMixin passes the world taken from method_64504 and the state it read at the
         * position before any removal.
         */
        class_1269 onExplosionDestroy(class_1937 world, class_2338 pos, class_2680 state);
    }
}
