/*
 * Builds the /blockconfiguration command, whose four subcommands read or replace ConfigManager's
 * active map. reload re-parses the config file and reports whether it succeeded. validate and list
 * report the size and keys of the map already in use. inspect prints the fields of one block's
 * entry. Each handler returns an int result: a count or 1 on success, 0 on failure.
 */
package block.configuration.command;

import block.configuration.config.ConfigEntry;
import block.configuration.config.ConfigManager;

import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_7157;

public class ConfigurationCommand {

    public static void register(
            com.mojang.brigadier.CommandDispatcher<class_2168> dispatcher,
            class_7157 registryAccess,
            class_2170.class_5364 environment) {

        dispatcher.register(class_2170.method_9247("blockconfiguration")
                .requires(source -> source.method_9259(2))
                .then(class_2170.method_9247("reload")
                        .executes(ctx -> {
                            // load() catches its own errors and returns whether the file parsed.
                            boolean loaded = ConfigManager.load();
                            // A failed reload still returns normally, with 0 rather than an
                            // exception, and the previous map stays active.
                            ctx.getSource().method_9226(() -> class_2561.method_43470(loaded ? "Configuration reloaded" : "Configuration reload failed, keeping previous"), true);
                            return loaded ? 1 : 0;
                        }))
                .then(class_2170.method_9247("validate")
                        .executes(ctx -> {
                            // No validation is run here. The map holds only entries that passed
                            // ConfigEntry.validate and were enabled when the file was last loaded,
                            // so the count is the number of usable entries.
                            java.util.Map<String, ConfigEntry> config = ConfigManager.getActiveConfig();
                            int count = config.size();
                            ctx.getSource().method_9226(() -> class_2561.method_43470("Configuration valid: " + count + " entries loaded"), true);
                            return 1;
                        }))
                .then(class_2170.method_9247("list")
                        .executes(ctx -> {
                            // The view wraps the map that is current at this moment. A concurrent
                            // reload swaps in a new map, so this listing stays consistent.
                            // ConcurrentHashMap iteration has no defined order.
                            java.util.Map<String, ConfigEntry> config = ConfigManager.getActiveConfig();
                            ctx.getSource().method_9226(() -> class_2561.method_43470("Configured blocks (" + config.size() + "):"), false);
                            for (java.util.Map.Entry<String, ConfigEntry> entry : config.entrySet()) {
                                // The loop variable is effectively final, so each lambda keeps its
                                // own entry.
                                ctx.getSource().method_9226(() -> class_2561.method_43470("  " + entry.getKey() + " [" + entry.getValue().getMiningMode() + "]"), false);
                            }
                            // With an empty config this returns 0, the same as a failure result.
                            return config.size();
                        }))
                .then(class_2170.method_9247("inspect")
                        .then(class_2170.method_9244("block", StringArgumentType.string())
                                .executes(ctx -> {
                                    // Brigadier's string() accepts an unquoted word only from a
                                    // limited character set, so ids with a colon must be quoted,
                                    // as in "minecraft:bedrock".
                                    String blockId = StringArgumentType.getString(ctx, "block");
                                    ConfigEntry entry = ConfigManager.getEntry(blockId);
                                    // Null covers blocks never listed, entries with enabled false,
                                    // and entries that failed validation, because load keeps none
                                    // of these in the map.
                                    if (entry == null) {
                                        ctx.getSource().method_9226(() -> class_2561.method_43470("No configuration for " + blockId), false);
                                        return 0;
                                    }
                                    ctx.getSource().method_9226(() -> class_2561.method_43470("Configuration for " + blockId + ":"), false);
                                    ctx.getSource().method_9226(() -> class_2561.method_43470("  Mode: " + entry.getMiningMode()), false);
                                    ctx.getSource().method_9226(() -> class_2561.method_43470("  Tool: " + entry.getRequiredTool()), false);
                                    ctx.getSource().method_9226(() -> class_2561.method_43470("  Tier: " + entry.getRequiredTier()), false);
                                    ctx.getSource().method_9226(() -> class_2561.method_43470("  Silk Touch: " + entry.isRequireSilkTouch()), false);
                                    // With the default empty dropItem, this prints as "Drop:  x1".
                                    ctx.getSource().method_9226(() -> class_2561.method_43470("  Drop: " + entry.getDropItem() + " x" + entry.getDropCount()), false);
                                    ctx.getSource().method_9226(() -> class_2561.method_43470("  Explosion Resistant: " + entry.isExplosionResistant()), false);
                                    return 1;
                                }))));
    }
}
