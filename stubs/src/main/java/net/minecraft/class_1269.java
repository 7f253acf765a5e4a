package net.minecraft;

/** Stand-in for Minecraft's action result: PASS, FAIL and, for a done placement, SUCCESS; not the real game. */
public enum class_1269 {
    field_5811, field_5814, field_5812
}
