/*
 * Drives the loaded mods from a single-threaded console loop: each line that exec takes reaches
 * either the Fabric callbacks or the command dispatcher, with the world, the players and their
 * interaction managers kept in fields.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;

/**
 * Stand-in for Minecraft's dedicated server and its console (not the real game): it runs the main
 * entrypoints of every fabric.mod.json, registers the commands, fires SERVER_STARTED, then takes
 * console lines until stop or the end of input. README.md lists the lines.
 */
public final class Server {
    public final MinecraftServer server = new MinecraftServer();
    public final class_3218 world = new class_3218();
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    private final Map<String, class_3225> interactions = new HashMap<>();

    public Server() throws Exception {
        for (JsonObject mod : Agent.mods()) {
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            for (JsonElement main : entrypoints != null && entrypoints.has("main") ? entrypoints.getAsJsonArray("main") : new com.google.gson.JsonArray()) {
                ((ModInitializer) Class.forName(main.getAsString()).getDeclaredConstructor().newInstance()).onInitialize();
            }
        }
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157(), class_2170.class_5364.field_25421);
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);
    }

    public static void main(String[] args) throws Exception {
        Server console = new Server();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        do {
            line = in.readLine();
        } while (console.exec(line == null ? "stop" : line.trim()));
    }

    /** Runs one console line and prints what it shows; false once the server has stopped. */
    public boolean exec(String line) {
        String[] a = line.split(" +", 6);
        try {
            switch (a[0]) {
                case "" -> { }
                case "stop" -> {
                    // Only SERVER_STOPPED fires, with no SERVER_STOPPING before it as on a real
                    // server.
                    ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(server);
                    System.out.println("Server stopped");
                    return false;
                }
                case "tick" -> {
                    for (int i = Integer.parseInt(a[1]); i > 0; i--) {
                        // Only the start-of-tick event fires; a real server also fires
                        // END_SERVER_TICK after each tick, so end-tick handlers never run here.
                        ServerTickEvents.START_SERVER_TICK.invoker().onStartTick(server);
                    }
                }
                case "setblock" -> setBlock(pos(a, 1), a[4], a.length > 5 ? JsonParser.parseString(a[5]).getAsJsonObject() : new JsonObject());
                case "join" -> {
                    class_3222 player = new class_3222(world, a[1]);
                    player.creative = a.length > 2 && a[2].equals("creative");
                    // No JOIN or INIT connection event fires for a joining player, unlike a real
                    // server, although leave does fire DISCONNECT.
                    server.method_3760().players.put(player.method_5667(), player);
                    interactions.put(a[1], new class_3225(player));
                    System.out.println(a[1] + " joined as entity " + player.method_5628());
                }
                case "leave" -> {
                    class_3222 player = player(a[1]);
                    ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(new class_3244(player), server);
                    server.method_3760().players.remove(player.method_5667());
                    interactions.remove(a[1]);
                }
                case "op" -> server.method_3760().operators.add(new class_11560(player(a[1]).method_7334()));
                case "tp" -> {
                    class_3222 player = player(a[1]);
                    player.x = Double.parseDouble(a[2]);
                    player.y = Double.parseDouble(a[3]);
                    player.z = Double.parseDouble(a[4]);
                }
                case "give" -> {
                    class_1799 stack = new class_1799(class_7923.field_41178.method_63535(class_2960.method_60654(a[2])), 1);
                    if (a.length > 3 && a[3].equals("silk_touch")) {
                        stack.method_58657().method_57534().add(new class_6880<>(class_2960.method_60655("minecraft", "silk_touch")));
                    }
                    player(a[1]).mainHand = stack;
                }
                case "dig" -> interactions.get(player(a[1]).method_7334().name()).method_14263(pos(a, 3),
                        class_2846.class_2847.values()[List.of("start", "abort", "stop").indexOf(a[2])], class_2350.field_11036, 384, 0);
                case "place" -> {
                    class_1792 item = class_7923.field_41178.method_63535(class_2960.method_60654(a[5]));
                    if (!(item instanceof class_1747 blockItem)) {
                        throw new IllegalArgumentException("not a block item: " + a[5]);
                    }
                    blockItem.method_7712(new class_1750(world, player(a[1]), pos(a, 2)));
                }
                case "explode" -> explode(pos(a, 1), Double.parseDouble(a[4]));
                case "command" -> dispatcher.execute(line.split(" +", 3)[2],
                        new class_2168(server.method_3760().method_14569(new class_11560(player(a[1]).method_7334())) ? 4 : 0));
                default -> dispatcher.execute(line, new class_2168(4));
            }
        } catch (CommandSyntaxException e) {
            System.out.println(e.getMessage());
        } catch (RuntimeException e) {
            System.out.println("Bad line '" + line + "': " + e.getMessage());
        }
        return true;
    }

    /** Spawners, trial spawners, vaults and end gateways get their block entity, saving the given data. */
    private void setBlock(class_2338 pos, String id, JsonObject data) {
        class_2960 blockId = class_2960.method_60654(id);
        class_2248 block = class_7923.field_41175.method_63535(blockId);
        if (!class_7923.field_41175.method_10221(block).equals(blockId)) {
            throw new IllegalArgumentException("unknown block " + id);
        }
        world.method_8652(pos, block.method_9564(), 3);
        class_2487 nbt = new class_2487(data);
        class_2586 blockEntity = switch (blockId.path()) {
            case "spawner" -> new class_2636(nbt);
            case "trial_spawner" -> new class_8961(nbt);
            case "vault" -> new class_9199(nbt);
            case "end_gateway" -> new class_2643(nbt);
            default -> null;
        };
        if (blockEntity != null) {
            world.blockEntities.put(pos, blockEntity);
        }
    }

    /** The explosion gets every non-air block within radius of the centre of the block at pos. */
    private void explode(class_2338 centre, double radius) {
        List<class_2338> positions = new ArrayList<>();
        // Blocks are chosen by a plain sphere test that ignores blast resistance and the ray
        // casting a real explosion uses.
        world.blocks.forEach((pos, state) -> {
            double dx = pos.x() - centre.x(), dy = pos.y() - centre.y(), dz = pos.z() - centre.z();
            if (!state.method_26215() && dx * dx + dy * dy + dz * dz <= radius * radius) {
                positions.add(pos);
            }
        });
        positions.sort(Comparator.comparingInt(class_2338::x).thenComparingInt(class_2338::y).thenComparingInt(class_2338::z));
        new class_9892(world).method_61732(positions);
    }

    private class_3222 player(String name) {
        return server.method_3760().players.values().stream().filter(p -> p.method_7334().name().equals(name)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no player " + name));
    }

    private static class_2338 pos(String[] a, int i) {
        return new class_2338(Integer.parseInt(a[i]), Integer.parseInt(a[i + 1]), Integer.parseInt(a[i + 2]));
    }
}
