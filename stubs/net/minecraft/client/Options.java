// Stand-in for the host's net.minecraft.client.Options.
package net.minecraft.client;

public class Options {
    /** hideGui */
    public boolean f_92062_;
}
