// Stand-in for the host's net.minecraftforge.common.Tags.
package net.minecraftforge.common;

public class Tags {
    public static class Blocks {}
}
