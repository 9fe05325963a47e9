// Stand-in for the host's net.minecraft.client.gui.components.Button.
package net.minecraft.client.gui.components;

public class Button extends AbstractButton {
    public static class Builder {}
    public interface OnPress { void m_93750_(Button button); }
}
