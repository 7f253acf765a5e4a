package com.mojang.authlib;

import java.util.UUID;

/** Stand-in for authlib's game profile: a player's uuid and name; no sign-in service is asked. */
public record GameProfile(UUID id, String name) {
}
