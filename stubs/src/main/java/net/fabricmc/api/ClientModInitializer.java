package net.fabricmc.api;

/** Stand-in for Fabric Loader's client entrypoint type; the stand-in runs no client. */
@FunctionalInterface
public interface ClientModInitializer {
    void onInitializeClient();
}
