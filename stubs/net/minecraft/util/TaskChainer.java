// Stand-in for the host's net.minecraft.util.TaskChainer.
package net.minecraft.util;

public interface TaskChainer {
}
