/*
 * Wires the mod into the Fabric server lifecycle. MiningManager is set up once at mod load, and
 * the command tree is registered. The config is read only after the server has started. Mining
 * sessions are advanced at the start of every server tick and cleared when the server stops. A
 * disconnecting connection's field_14140 player, when present, has its method_5667 result handed
 * to MiningManager.
 */
package block.configuration;

import block.configuration.command.ConfigurationCommand;
import block.configuration.config.ConfigManager;
import block.configuration.mining.MiningManager;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2960;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BlockConfiguration implements ModInitializer {
	public static final String MOD_ID = "block-configuration";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
	/**
	 * Holds the running server from SERVER_STARTED until SERVER_STOPPED and is null at all other
	 * times, so readers must expect null.
	 */
	public static MinecraftServer SERVER = null;

	@Override
	public void onInitialize() {
		MiningManager.init();

		CommandRegistrationCallback.EVENT.register(ConfigurationCommand::register);

		ServerLifecycleEvents.SERVER_STARTED.register(server -> {
			SERVER = server;
			// Until this runs, ConfigManager serves its initial empty map, so no block is
			// configured before server start.
			ConfigManager.init(FabricLoader.getInstance().getConfigDir());
		});

		ServerLifecycleEvents.SERVER_STOPPED.register(server -> {
			MiningManager.clearSessions();
			SERVER = null;
		});

		ServerTickEvents.START_SERVER_TICK.register(server -> {
			MiningManager.tickSessions(server);
		});

		ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
			// The connection's player field can be null, so the null check comes before it is
			// dereferenced.
			if (handler.field_14140 != null) {
				MiningManager.handlePlayerDisconnect(handler.field_14140.method_5667());
			}
		});
	}

	/**
	 * Pairs MOD_ID with the given path; for example, id("x") passes "block-configuration" and "x"
	 * to class_2960.method_60655.
	 */
	public static class_2960 id(String path) {
		return class_2960.method_60655(MOD_ID, path);
	}
}
