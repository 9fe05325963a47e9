// Stand-in for the host's com.mojang.authlib.GameProfile.
package com.mojang.authlib;

public class GameProfile {
}
