package net.fabricmc.fabric.api.datagen.v1;

/** Stand-in for Fabric API's data generator, passed to a datagen entrypoint; the stand-in runs no datagen. */
public class FabricDataGenerator {
}
