// Stand-in for the host's net.minecraftforge.client.event.ScreenEvent.
package net.minecraftforge.client.event;

public abstract class ScreenEvent extends net.minecraftforge.eventbus.api.Event {
    public static abstract class Init extends ScreenEvent { public static class Post extends Init {} }
    public static abstract class Render extends ScreenEvent { public static class Pre extends Render {} public static class Post extends Render {} }
    public static abstract class KeyPressed extends ScreenEvent { public static class Pre extends KeyPressed {} }
}
