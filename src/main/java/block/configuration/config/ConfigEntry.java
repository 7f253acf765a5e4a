/*
 * Holds one block's settings as Gson fills them from a config object. The field initializers act
 * as defaults for any key left out of the JSON, because the implicit no-argument constructor runs.
 * validate collects every problem as a message prefixed with the block id instead of stopping at
 * the first one. An empty list means the entry is usable.
 */
package block.configuration.config;

public class ConfigEntry {
    private boolean enabled = true;
    private String miningMode = "VANILLA";
    /**
     * Checked only when miningMode is CUSTOM_HARDNESS; any other mode ignores it.
     */
    private double customHardness = 0.0;
    private int fixedTicks = 0;
    private String requiredTool = "";
    private String requiredTier = "";
    private boolean requireSilkTouch = false;
    private String dropItem = "";
    private int dropCount = 1;
    private boolean preserveBlockEntity = false;
    private boolean explosionResistant = true;
    private String failureFeedback = "ACTION_BAR";
    private String placementBehavior = "NORMAL";
    private String protectionBehavior = "NORMAL";

    public boolean isEnabled() { return enabled; }
    public String getMiningMode() { return miningMode; }
    public double getCustomHardness() { return customHardness; }
    public int getFixedTicks() { return fixedTicks; }
    public String getRequiredTool() { return requiredTool; }
    public String getRequiredTier() { return requiredTier; }
    public boolean isRequireSilkTouch() { return requireSilkTouch; }
    public String getDropItem() { return dropItem; }
    public int getDropCount() { return dropCount; }
    public boolean isPreserveBlockEntity() { return preserveBlockEntity; }
    public boolean isExplosionResistant() { return explosionResistant; }
    public String getFailureFeedback() { return failureFeedback; }
    public String getPlacementBehavior() { return placementBehavior; }
    public String getProtectionBehavior() { return protectionBehavior; }

    public java.util.List<String> validate(String blockId) {
        java.util.List<String> errors = new java.util.ArrayList<>();
        // Mode names are compared case-sensitively, so "fixed_ticks" is rejected, unlike
        // requiredTier below.
        if (!miningMode.equals("VANILLA") && !miningMode.equals("CUSTOM_HARDNESS") && !miningMode.equals("FIXED_TICKS")) {
            errors.add(blockId + ": Invalid miningMode '" + miningMode + "'");
        }
        if (miningMode.equals("CUSTOM_HARDNESS") && customHardness < 0.0) {
            errors.add(blockId + ": Negative customHardness");
        }
        // A FIXED_TICKS entry that omits fixedTicks keeps the default 0 and fails here.
        if (miningMode.equals("FIXED_TICKS") && fixedTicks <= 0) {
            errors.add(blockId + ": Fixed ticks must be positive");
        }
        if (dropCount < 0) errors.add(blockId + ": Negative dropCount");
        // 64 * 36 = 2304 is the upper bound. 0 passes, as the default nether_portal entry uses.
        if (dropCount > 64 * 36) errors.add(blockId + ": dropCount too large (>2304)");
        // Empty means no item was given. Only the presence of a colon is checked, so "bedrock"
        // fails and "minecraft:bedrock" passes with no registry lookup.
        if (dropItem != null && !dropItem.isEmpty()) {
            if (!dropItem.contains(":")) errors.add(blockId + ": Invalid dropItem identifier '" + dropItem + "'");
        }
        if (requiredTier != null && !requiredTier.isEmpty()) {
            java.util.List<String> validTiers = java.util.List.of("wood", "stone", "iron", "gold", "diamond", "netherite");
            // Lower-casing first lets "Netherite" pass.
            if (!validTiers.contains(requiredTier.toLowerCase())) {
                errors.add(blockId + ": Invalid requiredTier '" + requiredTier + "'");
            }
        }
        return errors;
    }
}
