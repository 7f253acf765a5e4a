/*
 * Runs the BEFORE_BLOCK_PLACE protection callback at the start of class_1747's method_7712,
 * passing the player, target position and the state the item would place; a field_5814 result
 * cancels the original method with that value.
 */
package block.configuration.mixin;

import block.configuration.protection.ProtectionCallback;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1747;
import net.minecraft.class_1750;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1747.class)
public class BlockItemMixin {
    @Inject(method = "method_7712(Lnet/minecraft/class_1750;)Lnet/minecraft/class_1269;", at = @At("HEAD"), cancellable = true)
    private void onPlace(class_1750 context, CallbackInfoReturnable<class_1269> cir) {
        class_1657 player = context.method_8036();
        // Without a player the callback cannot be called, so placement proceeds unchecked.
        if (player == null) return;

        class_2338 pos = context.method_8037();
        class_1937 world = context.method_8045();

        // Only run the protection check when the target spot is replaceable or air
        class_2680 currentState = world.method_8320(pos);
        if (!currentState.method_45474() && !currentState.method_26215()) {
            return; // let vanilla handle
        }

        // The cast through Object is needed because this mixin class is not declared as a
        // class_1747; at runtime this is the target instance.
        class_2248 placementBlock = ((class_1747)(Object)this).method_7711();
        class_2680 placementState = placementBlock.method_9605(context);
        if (placementState == null) return;

        class_1269 result = ProtectionCallback.BEFORE_BLOCK_PLACE.invoker().onPlaceBlock(player, pos, placementState);
        // Setting a return value on this cancellable injection skips the rest of method_7712; any
        // other result lets it run normally.
        if (result == class_1269.field_5814) {
            cir.setReturnValue(class_1269.field_5814);
        }
    }
}
