package net.minecraft;

/** Stand-in for Minecraft's registries of blocks and items: a short list of known ids; not the real game. */
public class class_7923 {
    public static final class_7922<class_2248> field_41175 = new class_7922<>();
    public static final class_7922<class_1792> field_41178 = new class_7922<>();

    static {
        // Unlike the game's full registries, only the ids below exist, so every other block or
        // item id looks up as air.
        field_41178.register("air", new class_1792(64));
        field_41175.register("air", new class_2248(true, true));
        field_41175.register("end_portal", new class_2248(false, false));
        field_41175.register("nether_portal", new class_2248(false, false));
        field_41178.register("short_grass", new class_1747(field_41175.register("short_grass", new class_2248(false, true))));
        for (String id : ("stone chest obsidian bedrock end_portal_frame end_gateway reinforced_deepslate barrier light"
                + " command_block chain_command_block repeating_command_block structure_block jigsaw spawner trial_spawner vault").split(" ")) {
            field_41178.register(id, new class_1747(field_41175.register(id, new class_2248(false, false))));
        }
        for (String tier : "wooden stone iron golden diamond netherite".split(" ")) {
            field_41178.register(tier + "_pickaxe", new class_1792(1));
        }
        field_41178.register("netherite_axe", new class_1792(1));
        field_41178.register("stick", new class_1792(64));
    }
}
