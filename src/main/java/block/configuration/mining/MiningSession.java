/*
 * Holds one timed mining attempt: the player, the position, a hash of the dimension id, the
 * targeted block state and the config entry. start sets the target tick count; tick adds one per
 * call; isComplete latches true once progress reaches the target. matches compares all four
 * identity fields against current values.
 */
package block.configuration.mining;

import block.configuration.config.ConfigEntry;

import java.util.UUID;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;

public class MiningSession {
    private final UUID playerUuid;
    private final class_2338 pos;
    private final int dimensionHash;
    private final class_2680 blockState;
    private final ConfigEntry configEntry;
    private int progressTicks;
    private int requiredTicks;
    private boolean started;
    private boolean completed;

    public MiningSession(UUID playerUuid, class_2338 pos, class_1937 world, class_2680 blockState, ConfigEntry configEntry) {
        this.playerUuid = playerUuid;
        this.pos = pos.method_10062();
        // Only a hash of the dimension identifier is kept; no world reference is stored.
        this.dimensionHash = world.method_27983().method_29177().hashCode();
        this.blockState = blockState;
        this.configEntry = configEntry;
        this.progressTicks = 0;
        this.started = false;
        this.completed = false;
    }

    public void start(int requiredTicks) {
        this.requiredTicks = requiredTicks;
        this.started = true;
    }

    public boolean matches(UUID playerUuid, class_2338 pos, class_1937 world, class_2680 blockState) {
        return this.playerUuid.equals(playerUuid) &&
               this.pos.equals(pos) &&
               this.dimensionHash == world.method_27983().method_29177().hashCode() &&
               this.blockState.equals(blockState);
    }

    public int tick() {
        progressTicks++;
        return progressTicks;
    }

    /**
     * Always false before start. Once true it stays true; with a target of 100, it turns true
     * right after the 100th tick call.
     */
    public boolean isComplete() {
        if (completed) return true;
        if (!started) return false;
        completed = progressTicks >= requiredTicks;
        return completed;
    }

    public ConfigEntry getConfigEntry() { return configEntry; }
    public class_2338 getPos() { return pos; }
    public UUID getPlayerUuid() { return playerUuid; }
    public int getProgressTicks() { return progressTicks; }
    public int getRequiredTicks() { return requiredTicks; }
    public class_2680 getBlockState() { return blockState; }
}
