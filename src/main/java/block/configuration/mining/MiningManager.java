/*
 * Replaces normal breaking of configured blocks with server-timed mining sessions, keeping one
 * session per player UUID in a shared map. handleBlockAttack checks the block and the player. It
 * returns true to let normal handling go on, or false after cancelling, removing the block at
 * once, or starting a session. tickSessions, given the server, advances every session, sends crack
 * progress 0–10 and, when a session completes, spawns the configured drop and sets the block to
 * air. handleBlockBreak refuses breaks while the player has a session, and stopMining,
 * handlePlayerDisconnect and clearSessions discard sessions, the first two also sending -1 to
 * clear the crack overlay.
 */
package block.configuration.mining;

import block.configuration.BlockConfiguration;
import block.configuration.config.ConfigEntry;
import block.configuration.config.ConfigManager;
import block.configuration.drop.DropHandler;
import block.configuration.protection.ProtectionCallback;

import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_11560;
import net.minecraft.class_1269;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_6880;
import net.minecraft.class_7923;
import net.minecraft.class_9304;
import net.minecraft.server.MinecraftServer;

/**
 * 挖掘管理器模块，管理所有活跃的挖掘会话，处理方块被攻击时的验证、会话创建/停止、
 * 每tick进度更新、破坏进度显示、完成后掉落和方块移除，以及工具/权限要求检查。
 */
public class MiningManager {

    /**
     * Keyed by player UUID, so a player has at most one session. Entries are removed both through
     * the tick iterator and by the stop, disconnect and clear methods.
     */
    private static final Map<UUID, MiningSession> activeSessions = new ConcurrentHashMap<>();

    public static void init() {
    }

    /**
     * Returns true only for air, blocks with no config entry, or VANILLA mode; every other path
     * returns false. In order, it applies the operator check, the protection callback, the
     * method_68878 shortcut, the tool requirements, and finally session start.
     */
    public static boolean handleBlockAttack(class_3222 player, class_2338 pos) {
        class_3218 world = player.method_51469();
        class_2680 state = world.method_8320(pos);

        if (state.method_26215()) {
            return true;
        }

        String blockId = getBlockId(state);
        ConfigEntry entry = ConfigManager.getEntry(blockId);

        if (entry == null) {
            return true;
        }

        if (entry.getMiningMode().equals("VANILLA")) {
            return true;
        }

        if (entry.getProtectionBehavior().equals("OPERATOR_ONLY")) {
            // With no server reference, the operator check is skipped and the attack proceeds.
            if (BlockConfiguration.SERVER != null) {
                class_11560 playerConfigEntry = new class_11560(player.method_7334());
                if (!BlockConfiguration.SERVER.method_3760().method_14569(playerConfigEntry)) {
                    sendFeedback(player, "You must be an operator to break this block");
                    return false;
                }
            }
        }

        class_1269 result = ProtectionCallback.BEFORE_BLOCK_BREAK.invoker()
                .onBreakBlock(player, pos, state);
        // Only the field_5814 result cancels; any other callback result lets mining continue.
        if (result == class_1269.field_5814) {
            return false;
        }

        // On this path no session is made: the configured drop spawns without block-entity data,
        // and the block is removed at once.
        if (player.method_68878()) {
            if (!entry.getDropItem().isEmpty()) {
                class_1799 dropStack = createDropStack(entry.getDropItem(), entry.getDropCount());
                if (!dropStack.method_7960()) {
                    DropHandler.spawnDrop(world, pos, dropStack);
                }
            }
            world.method_22352(pos, false);
            return false;
        }

        if (!checkRequirements(player, entry)) {
            return false;
        }

        UUID uuid = player.method_5667();
        MiningSession existing = activeSessions.get(uuid);
        // Attacking the same position again keeps the running session and its progress rather than
        // restarting it.
        if (existing != null && existing.getPos().equals(pos)) {
            return false;
        }

        // Switching to another block discards the old session and sends -1 for its position, so
        // its crack overlay is cleared before the new one starts.
        existing = activeSessions.remove(uuid);
        if (existing != null) {
            world.method_8517(player.method_5628(), existing.getPos(), -1);
        }

        int requiredTicks = entry.getFixedTicks();
        // A zero or negative configured duration falls back to 100 ticks.
        if (requiredTicks <= 0) {
            requiredTicks = 100;
        }

        MiningSession session = new MiningSession(uuid, pos, world, state, entry);
        session.start(requiredTicks);
        activeSessions.put(uuid, session);

        // Shows stage 0 at once, so the overlay appears before the first tick.
        world.method_8517(player.method_5628(), pos, 0);

        return false;
    }

    /**
     * Each session is checked in order: the player is online and alive, the block state and
     * dimension are unchanged, and the player is in range. Only then is it ticked; a failed check
     * removes the session without progress.
     */
    public static void tickSessions(MinecraftServer server) {
        if (activeSessions.isEmpty()) {
            return;
        }

        Iterator<Map.Entry<UUID, MiningSession>> it = activeSessions.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, MiningSession> entry = it.next();
            MiningSession session = entry.getValue();

            class_3222 player = server.method_3760().method_14602(session.getPlayerUuid());
            // A missing player gets no overlay reset, because there is no entity id to send it
            // for.
            if (player == null || !player.method_5805()) {
                it.remove();
                continue;
            }

            class_3218 world = player.method_51469();
            class_2338 pos = session.getPos();

            // The session's own UUID and position are passed, so in effect only the dimension and
            // block state are compared; any change to the block cancels mining.
            if (!session.matches(session.getPlayerUuid(), pos, world, world.method_8320(pos))) {
                it.remove();
                world.method_8517(player.method_5628(), pos, -1);
                continue;
            }

            // Compares the squared distance to the block centre with 64, so mining stops when the
            // player is more than 8 blocks away.
            if (player.method_5649(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5) > 64.0) {
                it.remove();
                world.method_8517(player.method_5628(), pos, -1);
                continue;
            }

            session.tick();

            // Scales progress to 0–10, truncating; for example, 37 of 100 ticks gives 3.7, shown
            // as stage 3. The clamp keeps the stage at 10 or below.
            int progress = (int) ((float) session.getProgressTicks() / session.getRequiredTicks() * 10f);
            if (progress > 10) progress = 10;
            world.method_8517(player.method_5628(), pos, progress);

            if (session.isComplete()) {
                // The block entity is fetched before removal, because it is gone once the block is
                // cleared.
                class_2586 blockEntity = world.method_8321(pos);

                ConfigEntry ce = session.getConfigEntry();

                // A drop needs a non-empty item id and a positive count. Data is attached only
                // when the entry asks for it and a block entity exists.
                if (!ce.getDropItem().isEmpty() && ce.getDropCount() > 0) {
                    class_1799 dropStack = createDropStack(ce.getDropItem(), ce.getDropCount());
                    if (!dropStack.method_7960()) {
                        if (ce.isPreserveBlockEntity() && blockEntity != null) {
                            DropHandler.spawnDropWithData(world, pos, dropStack, blockEntity, ce, world.method_30349());
                        } else {
                            DropHandler.spawnDrop(world, pos, dropStack);
                        }
                    }
                }

                // Removes the block entity first, then sets the block to air with flags 3, then
                // clears the overlay and drops the session.
                world.method_8544(pos);
                world.method_8652(pos, class_2246.field_10124.method_9564(), 3);
                world.method_8517(player.method_5628(), pos, -1);
                it.remove();
            }
        }
    }

    /**
     * Returns false whenever the player has any session, whatever pos is, so the normal break is
     * refused while timed mining runs.
     */
    public static boolean handleBlockBreak(class_3222 player, class_2338 pos) {
        UUID uuid = player.method_5667();
        MiningSession session = activeSessions.get(uuid);

        if (session != null) {
            return false;
        }

        return true;
    }

    public static void stopMining(class_3222 player) {
        MiningSession session = activeSessions.remove(player.method_5667());
        if (session != null) {
            player.method_51469().method_8517(player.method_5628(), session.getPos(), -1);
        }
    }

    /**
     * The player is looked up after the session is removed; the overlay is cleared only if the
     * player is still in the list.
     */
    public static void handlePlayerDisconnect(UUID uuid) {
        MiningSession session = activeSessions.remove(uuid);
        if (session != null && BlockConfiguration.SERVER != null) {
            class_3222 player = BlockConfiguration.SERVER.method_3760().method_14602(uuid);
            if (player != null) {
                player.method_51469().method_8517(player.method_5628(), session.getPos(), -1);
            }
        }
    }

    /**
     * Drops every session without sending any overlay reset.
     */
    public static void clearSessions() {
        activeSessions.clear();
    }

    /**
     * Checks run in order: tier, then tool type, then Silk Touch. The first failure sends its
     * message and returns false.
     */
    private static boolean checkRequirements(class_3222 player, ConfigEntry entry) {
        if (entry.getRequiredTier() != null && !entry.getRequiredTier().isEmpty()) {
            if (!hasTierRequirement(player, entry.getRequiredTier())) {
                sendFeedback(player, "You need a " + entry.getRequiredTier() + " tier tool");
                return false;
            }
        }

        if (entry.getRequiredTool() != null && !entry.getRequiredTool().isEmpty()) {
            if (!hasToolRequirement(player, entry.getRequiredTool())) {
                sendFeedback(player, "You need a " + entry.getRequiredTool());
                return false;
            }
        }

        if (entry.isRequireSilkTouch()) {
            class_1799 mainHand = player.method_6047();
            if (mainHand.method_7960()) {
                sendFeedback(player, "You need Silk Touch");
                return false;
            }

            boolean hasSilk = false;
            class_9304 enchantments = mainHand.method_58657();
            // Looks for Silk Touch by comparing each main-hand enchantment's key with the id
            // minecraft:silk_touch.
            for (class_6880<class_1887> e : enchantments.method_57534()) {
                if (e.method_40226(class_2960.method_60655("minecraft", "silk_touch"))) {
                    hasSilk = true;
                    break;
                }
            }
            if (!hasSilk) {
                sendFeedback(player, "You need Silk Touch");
                return false;
            }
        }

        return true;
    }

    /**
     * Matches by substring of the held item's registry id. "axe" excludes ids containing
     * "pickaxe", because that word contains "axe"; for example, "minecraft:diamond_pickaxe" passes
     * "pickaxe" and fails "axe". An unrecognised tool type always passes, while an empty hand
     * always fails.
     */
    private static boolean hasToolRequirement(class_3222 player, String toolType) {
        class_1799 stack = player.method_6047();
        if (stack.method_7960()) return false;

        String itemId = class_7923.field_41178.method_10221(stack.method_7909()).toString();

        return switch (toolType.toLowerCase()) {
            case "pickaxe" -> itemId.contains("pickaxe");
            case "axe" -> itemId.contains("axe") && !itemId.contains("pickaxe");
            case "shovel" -> itemId.contains("shovel");
            case "hoe" -> itemId.contains("hoe");
            default -> true;
        };
    }

    /**
     * Compares the level of the held item's id with the level of the tier name. For example,
     * required "iron" is 2, so "minecraft:diamond_pickaxe" (3) passes and
     * "minecraft:stone_pickaxe" (1) fails. An unknown tier name gives -1, which any held item
     * meets.
     */
    private static boolean hasTierRequirement(class_3222 player, String tier) {
        class_1799 stack = player.method_6047();
        if (stack.method_7960()) return false;

        String itemId = class_7923.field_41178.method_10221(stack.method_7909()).toString();
        int tierLevel = getTierLevel(itemId);
        return tierLevel >= getTierLevel(tier.toLowerCase());
    }

    /**
     * The first match wins, checked from highest to lowest, and gold and stone share level 1.
     * Because "wood" also matches "wooden", wooden tools score 0, and ids with none of these words
     * score -1.
     */
    private static int getTierLevel(String id) {
        if (id.contains("netherite")) return 4;
        if (id.contains("diamond")) return 3;
        if (id.contains("iron")) return 2;
        if (id.contains("gold") || id.contains("golden")) return 1;
        if (id.contains("stone")) return 1;
        if (id.contains("wood")) return 0;
        return -1;
    }

    /**
     * Returns the empty stack for a null or empty id, an id that fails to parse or throws, or a
     * registry result that is null or field_8162.
     */
    private static class_1799 createDropStack(String itemId, int count) {
        if (itemId == null || itemId.isEmpty()) {
            return class_1799.field_8037;
        }
        try {
            class_2960 id = class_2960.method_60654(itemId);
            class_1792 item = class_7923.field_41178.method_63535(id);
            if (item == null || item == class_1802.field_8162) {
                return class_1799.field_8037;
            }
            return new class_1799(item, count);
        } catch (Exception e) {
            return class_1799.field_8037;
        }
    }

    private static void sendFeedback(class_3222 player, String message) {
        player.method_7353(class_2561.method_43470(message), true);
    }

    private static String getBlockId(class_2680 state) {
        return class_7923.field_41175.method_10221(state.method_26204()).toString();
    }
}
