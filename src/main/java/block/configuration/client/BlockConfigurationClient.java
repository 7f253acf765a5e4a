/*
 * Client-only entry point; its initializer registers nothing, so all behavior comes from the
 * common initializer.
 */
package block.configuration.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class BlockConfigurationClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
    }
}
