// Stand-in for the host's net.minecraftforge.common.ForgeMod.
package net.minecraftforge.common;

public class ForgeMod {
}
