/*
 * Spawns a configured drop as item entities at a block position, optionally attaching part of a
 * block entity's saved data first. spawnDropWithData picks at most one of four preserve helpers by
 * the block entity's runtime type. Each helper builds a fresh compound holding an "id" key and a
 * fixed subset of the saved data, attaches it to the stack, and returns the stack. The result then
 * goes to spawnDrop, which splits counts above the stack limit into several entities at one point.
 * If building the data throws, the error is logged and the stack still drops without the data.
 */
package block.configuration.drop;

import block.configuration.BlockConfiguration;
import block.configuration.config.ConfigEntry;

import net.minecraft.class_11580;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2636;
import net.minecraft.class_2643;
import net.minecraft.class_3218;
import net.minecraft.class_7225;
import net.minecraft.class_8961;
import net.minecraft.class_9199;
import net.minecraft.class_9334;

/**
 * 掉落处理器，负责创建和生成带数据的掉落物。
 */
public class DropHandler {

    /**
     * Does nothing for an empty stack. Otherwise it emits one entity per chunk of at most maxStack
     * items, so the whole count is spawned; for example, a count of 130 with a limit of 64 gives
     * pieces of 64, 64 and 2.
     */
    public static void spawnDrop(class_3218 world, class_2338 pos, class_1799 dropStack) {
        if (dropStack.method_7960()) {
            return;
        }

        // Every piece spawns at this one point, which is derived from pos, so multi-stack drops
        // pile up in the same spot.
        class_243 dropPos = class_243.method_24955(pos);
        int maxStack = dropStack.method_7914();
        int remaining = dropStack.method_7947();

        while (remaining > 0) {
            int stackSize = Math.min(remaining, maxStack);
            // Each piece is a new stack built from dropStack with its count then overwritten, so
            // all pieces share the same item and data and differ only in count.
            class_1799 dropItem = dropStack.method_7972();
            dropItem.method_7939(stackSize);

            class_1542 itemEntity = new class_1542(
                    world,
                    dropPos.field_1352, dropPos.field_1351, dropPos.field_1350,
                    dropItem
            );
            // Called with three zeros, so each entity is given no initial motion and stays where
            // it was placed rather than being scattered.
            itemEntity.method_18800(0, 0, 0);
            world.method_8649(itemEntity);

            remaining -= stackSize;
        }
    }

    /**
     * Only the first matching block entity type is handled; any other block entity drops the plain
     * stack unchanged. The lookup argument is passed through to the helpers for saving the block
     * entity's data.
     */
    public static void spawnDropWithData(class_3218 world, class_2338 pos, class_1799 dropStack,
                                          class_2586 blockEntity, ConfigEntry entry,
                                          class_7225.class_7874 lookup) {
        if (dropStack.method_7960()) {
            return;
        }

        // The helpers write their data onto resultStack, not onto the caller's dropStack.
        class_1799 resultStack = dropStack.method_7972();

        if (blockEntity instanceof class_2636 spawner) {
            resultStack = preserveSpawnerData(spawner, resultStack, lookup);
        } else if (blockEntity instanceof class_8961 trialSpawner) {
            resultStack = preserveTrialSpawnerData(trialSpawner, resultStack, lookup);
        } else if (blockEntity instanceof class_9199 vault) {
            resultStack = preserveVaultData(vault, resultStack, lookup);
        } else if (blockEntity instanceof class_2643 endGateway) {
            resultStack = preserveEndGatewayData(endGateway, resultStack, lookup);
        }

        spawnDrop(world, pos, resultStack);
    }

    /**
     * Keeps only the spawned entity ID, from EntityId or else from the entity in SpawnData, falling
     * back to "minecraft:pig" when the saved data has neither. The component is set as the last
     * step, so on any exception the stack is returned without it and still drops.
     */
    private static class_1799 preserveSpawnerData(class_2636 spawner, class_1799 stack,
                                                  class_7225.class_7874 registries) {
        try {
            class_2487 beNbt = spawner.method_38244(registries);
            class_2487 preserved = new class_2487();
            // The "id" key records which block entity type the preserved compound belongs to,
            // alongside the type passed when the component is built.
            preserved.method_10582("id", "minecraft:mob_spawner");
            preserved.method_10582("EntityId", beNbt.method_10558("EntityId")
                    .or(() -> beNbt.method_10562("SpawnData").flatMap(d -> d.method_10562("entity")).flatMap(e -> e.method_10558("id")))
                    .orElse("minecraft:pig"));
            stack.method_57379(class_9334.field_49611, class_11580.method_72535(spawner.method_11017(), preserved));
        } catch (Exception e) {
            BlockConfiguration.LOGGER.warn("Failed to preserve spawner data", e);
        }
        return stack;
    }

    /**
     * Carries over only the "normal_config" and "ominous_config" subtrees, each copied, so any
     * other saved state of the trial spawner is not kept. A key that is missing is simply left
     * out, and the result always contains "id".
     */
    private static class_1799 preserveTrialSpawnerData(class_8961 spawner, class_1799 stack,
                                                       class_7225.class_7874 registries) {
        try {
            class_2487 beNbt = spawner.method_38244(registries);
            class_2487 preserved = new class_2487();
            preserved.method_10582("id", "minecraft:trial_spawner");

            beNbt.method_10562("normal_config").ifPresent(c -> preserved.method_10566("normal_config", c.method_10553()));
            beNbt.method_10562("ominous_config").ifPresent(c -> preserved.method_10566("ominous_config", c.method_10553()));

            stack.method_57379(class_9334.field_49611, class_11580.method_72535(spawner.method_11017(), preserved));
        } catch (Exception e) {
            BlockConfiguration.LOGGER.warn("Failed to preserve trial spawner data", e);
        }
        return stack;
    }

    /**
     * Keeps only the copied "config" subtree of the vault's saved data, plus "id"; every other
     * saved field is dropped.
     */
    private static class_1799 preserveVaultData(class_9199 vault, class_1799 stack,
                                                class_7225.class_7874 registries) {
        try {
            class_2487 beNbt = vault.method_38244(registries);
            class_2487 preserved = new class_2487();
            preserved.method_10582("id", "minecraft:vault");

            beNbt.method_10562("config").ifPresent(c -> preserved.method_10566("config", c.method_10553()));

            stack.method_57379(class_9334.field_49611, class_11580.method_72535(vault.method_11017(), preserved));
        } catch (Exception e) {
            BlockConfiguration.LOGGER.warn("Failed to preserve vault data", e);
        }
        return stack;
    }

    /**
     * Keeps the "exit_portal" compound, the "age" long and the "exact_teleport" boolean. Each is
     * written only when the saved data has it under that type; otherwise the key is absent from
     * the preserved compound.
     */
    private static class_1799 preserveEndGatewayData(class_2643 gateway, class_1799 stack,
                                                     class_7225.class_7874 registries) {
        try {
            class_2487 beNbt = gateway.method_38244(registries);
            class_2487 preserved = new class_2487();
            preserved.method_10582("id", "minecraft:end_gateway");

            beNbt.method_10562("exit_portal").ifPresent(c -> preserved.method_10566("exit_portal", c.method_10553()));
            beNbt.method_10537("age").ifPresent(v -> preserved.method_10544("age", v));
            beNbt.method_10577("exact_teleport").ifPresent(v -> preserved.method_10556("exact_teleport", v));

            stack.method_57379(class_9334.field_49611, class_11580.method_72535(gateway.method_11017(), preserved));
        } catch (Exception e) {
            BlockConfiguration.LOGGER.warn("Failed to preserve end gateway data", e);
        }
        return stack;
    }
}
