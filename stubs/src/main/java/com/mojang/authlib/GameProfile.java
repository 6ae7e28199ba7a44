// Replacement for Mojang's authlib GameProfile (not served).
package com.mojang.authlib;

public record GameProfile(java.util.UUID id) {}
