/*
 * Routes block-breaking actions of the shadowed player through MiningManager before the target
 * methods run. Action field_12968 may be cancelled, field_12973 and field_12971 end mining, and
 * method_14266 can be forced to return false.
 */
package block.configuration.mixin;

import block.configuration.mining.MiningManager;

import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2846;
import net.minecraft.class_3222;
import net.minecraft.class_3225;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3225.class)
public class ServerPlayerInteractionManagerMixin {
    /**
     * Shadowed so both hooks pass the same player instance to MiningManager.
     */
    @Shadow private class_3222 field_14008;

    @Inject(method = "method_14263", at = @At("HEAD"), cancellable = true)
    private void onProcessBlockBreakingAction(class_2338 pos, class_2846.class_2847 action, class_2350 direction, int worldHeight, int sequence, CallbackInfo ci) {
        if (action == class_2846.class_2847.field_12968) {
            if (!MiningManager.handleBlockAttack(this.field_14008, pos)) {
                // Cancelling at HEAD skips the whole original method for this action.
                ci.cancel();
            }
        } else if (action == class_2846.class_2847.field_12973 || action == class_2846.class_2847.field_12971) {
            // Stopping is unconditional and never cancels, so the original method still runs.
            MiningManager.stopMining(this.field_14008);
        }
    }

    @Inject(method = "method_14266", at = @At("HEAD"), cancellable = true)
    private void onTryBreakBlock(class_2338 pos, CallbackInfoReturnable<Boolean> cir) {
        if (!MiningManager.handleBlockBreak(this.field_14008, pos)) {
            // Setting a return value on a cancellable injection also cancels it, so the original
            // logic is skipped and the method returns false.
            cir.setReturnValue(false);
        }
    }
}
