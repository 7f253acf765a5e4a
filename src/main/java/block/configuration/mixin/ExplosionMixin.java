/*
 * Injects at the head of method_61732 on class_9892 and prunes its position list in place, so the
 * rest of that method only sees positions that neither the config nor a BEFORE_EXPLOSION_DESTROY
 * listener chose to preserve.
 */
package block.configuration.mixin;

import block.configuration.config.ConfigEntry;
import block.configuration.config.ConfigManager;
import block.configuration.protection.ProtectionCallback;

import java.util.List;

import net.minecraft.class_1269;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_7923;
import net.minecraft.class_9892;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_9892.class)
public class ExplosionMixin {
    @Inject(method = "method_61732", at = @At("HEAD"))
    private void filterProtectedBlocks(List<class_2338> positions, CallbackInfo ci) {
        class_3218 world = ((class_9892) (Object) this).method_64504();
        // removeIf edits the caller's own list, so the original method continues with the shorter
        // list and preserved positions are left untouched.
        positions.removeIf(pos -> shouldPreserve(world, pos));
    }

    private static boolean shouldPreserve(class_3218 world, class_2338 pos) {
        class_2680 state = world.method_8320(pos);
        // A state for which method_26215 is true is never preserved, and neither the config nor
        // any listener is consulted for it.
        if (state.method_26215()) {
            return false;
        }

        String blockId = class_7923.field_41175.method_10221(state.method_26204()).toString();
        // The config is checked first: an explosion-resistant entry preserves the block without
        // invoking any listener.
        ConfigEntry entry = ConfigManager.getEntry(blockId);
        if (entry != null && entry.isExplosionResistant()) {
            return true;
        }

        // A listener answering FAIL keeps the block from being destroyed
        class_1269 result = ProtectionCallback.BEFORE_EXPLOSION_DESTROY.invoker().onExplosionDestroy(world, pos, state);
        // Only FAIL preserves; PASS or any other answer leaves the position in the list.
        return result == class_1269.field_5814;
    }
}
