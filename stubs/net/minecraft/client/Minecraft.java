// Plain stand-in for the Minecraft client: the window size, the screen, the player, the options,
// the camera, the item models and the client thread's task queue.
package net.minecraft.client;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.item.ItemModelResolver;

public class Minecraft {
    private static Minecraft instance;

    private final Thread thread = Thread.currentThread();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final ItemModelResolver itemModelResolver = new ItemModelResolver();
    public final Options options = new Options();
    public final Font font = new Font();
    public final Gui gui = new Gui(this);
    public final GameRenderer gameRenderer = new GameRenderer();
    public LocalPlayer player = new LocalPlayer();
    /** The window in GUI pixels. */
    public int width = 640;
    public int height = 360;

    public Minecraft() {
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public boolean isSameThread() {
        return Thread.currentThread() == thread;
    }

    public void execute(Runnable task) {
        // Always queues the task until the next tick, even on the client thread, where Minecraft
        // runs it at once.
        tasks.add(task);
    }

    public ItemModelResolver getItemModelResolver() {
        return itemModelResolver;
    }

    /** One client tick: the END_CLIENT_TICK listeners, then the tasks queued with execute. */
    public void tick() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
        for (Runnable task; (task = tasks.poll()) != null; ) {
            task.run();
        }
    }
}
