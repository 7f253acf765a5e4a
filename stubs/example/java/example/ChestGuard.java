package example;

import block.configuration.protection.ProtectionCallback;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_1269;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * An example of another mod using block-configuration's ProtectionCallback API (not part of the mod):
 * it answers FAIL for chests and PASS for anything else, on breaking, placing and explosions.
 */
public class ChestGuard implements ModInitializer {
    private static final class_2960 CHEST = class_2960.method_60655("minecraft", "chest");

    @Override
    public void onInitialize() {
        ProtectionCallback.BEFORE_BLOCK_BREAK.register((player, pos, state) -> guard(state));
        ProtectionCallback.BEFORE_BLOCK_PLACE.register((player, pos, state) -> guard(state));
        ProtectionCallback.BEFORE_EXPLOSION_DESTROY.register((world, pos, state) -> guard(state));
    }

    private static class_1269 guard(class_2680 state) {
        return CHEST.equals(class_7923.field_41175.method_10221(state.method_26204())) ? class_1269.field_5814 : class_1269.field_5811;
    }
}
