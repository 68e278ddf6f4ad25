// Plain stand-in for the game's client start. It plays Fabric Loader's part (the client
// entrypoints of every fabric.mod.json on the classpath) and Mod Menu's (the modmenu entrypoints),
// then takes typed lines, one action a line, runs one client tick after each and prints what
// changed. Not the game: there is no world to draw, only what the mod's code asks of it.
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.brigadier.CommandDispatcher;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BiConsumer;

import javax.imageio.ImageIO;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ThrownTridentRenderer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.state.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.arrow.ThrownTrident;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.irisshaders.iris.api.v0.IrisApi;

public final class Main {
    private static final int FULL_BRIGHT = 0xF000F0;
    private final PrintStream out;
    private final Minecraft minecraft;
    private final CommandDispatcher<FabricClientCommandSource> commands = new CommandDispatcher<>();
    private final FabricClientCommandSource source = new FabricClientCommandSource() { };
    private final Map<String, ModMenuApi> modMenu = new HashMap<>();
    private int mouseX;
    private int mouseY;

    public static void main(String[] args) throws IOException {
        Main game = new Main(System.out, args);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && game.type(line); ) {
            // one action a line
        }
    }

    /** Starts the game with the mods on the classpath; {@code --gameDir DIR} sets the game folder. */
    public Main(PrintStream out, String... args) throws IOException {
        this.out = out;
        // Reads --gameDir only as the first pair of arguments, and otherwise uses the working
        // folder; the game's own launcher takes its options in any order.
        FabricLoader.launch(Path.of(args.length > 1 && args[0].equals("--gameDir") ? args[1] : ""));
        ClientTickEvents.END_CLIENT_TICK.clear();
        ClientCommandRegistrationCallback.EVENT.clear();
        minecraft = new Minecraft();
        for (URL url : Collections.list(Main.class.getClassLoader().getResources("fabric.mod.json"))) {
            JsonObject mod;
            try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                mod = JsonParser.parseReader(r).getAsJsonObject();
            }
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            // Every fabric.mod.json here needs an entrypoints object with a client array of
            // class-name strings, or this throws; Fabric Loader also accepts mods without them and
            // entries given as objects with an adapter.
            for (JsonElement e : entrypoints.getAsJsonArray("client")) {
                ((ClientModInitializer) create(e.getAsString())).onInitializeClient();
            }
            if (entrypoints.has("modmenu")) {
                for (JsonElement e : entrypoints.getAsJsonArray("modmenu")) {
                    modMenu.put(mod.get("id").getAsString(), (ModMenuApi) create(e.getAsString()));
                }
            }
            out.println("loaded " + mod.get("id").getAsString());
        }
        ClientCommandRegistrationCallback.EVENT.invoker().register(commands, new CommandBuildContext() { });
        out.println("in the world, no screen open, window " + minecraft.width + "x" + minecraft.height);
    }

    private static Object create(String className) {
        try {
            // Only a public no-argument constructor works here, where Fabric's default adapter
            // also accepts a Class::member reference to a static field or method.
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create entrypoint " + className, e);
        }
    }

    /** Runs one typed line, then one client tick; false once the line is {@code quit}. */
    public boolean type(String line) {
        String[] w = line.strip().split("\\s+");
        if (w[0].equals("quit")) {
            return false;
        }
        Screen before = minecraft.gui.screen();
        int ticks = 1;
        try {
            switch (w[0]) {
                case "" -> { }
                case "press" -> minecraft.options.keyMappings.stream().filter(k -> k.getName().equals(w[1])).findFirst()
                        .orElseThrow(() -> new IllegalArgumentException("no key mapping " + w[1])).click();
                case "modmenu" -> {
                    ModMenuApi api = modMenu.get(w[1]);
                    if (api == null) {
                        throw new IllegalArgumentException("no Mod Menu entrypoint for " + w[1]);
                    }
                    minecraft.gui.setScreen(api.getModConfigScreenFactory().create(before));
                }
                case "click" -> screen().mouseClicked(mouse(w, w.length > 3 ? Integer.parseInt(w[3]) : 0), false);
                case "drag" -> {
                    int x = mouseX, y = mouseY;
                    screen().mouseDragged(mouse(w, 0), mouseX - x, mouseY - y);
                }
                case "release" -> screen().mouseReleased(mouse(w, 0));
                case "esc" -> screen().onClose();
                case "size" -> {
                    minecraft.width = Integer.parseInt(w[1]);
                    minecraft.height = Integer.parseInt(w[2]);
                    if (before != null) {
                        before.init(minecraft.width, minecraft.height);
                    }
                    out.println("window " + minecraft.width + "x" + minecraft.height);
                }
                case "screenshot" -> screenshot(new File(w[1]));
                case "hold" -> minecraft.player.setMainHandItem(new ItemStack(Identifier.parse(w[1]), w.length > 2 && w[2].equals("enchanted")));
                case "move" -> {
                    LocalPlayer p = minecraft.player;
                    p.setDeltaMovement(new Vec3(Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3])));
                    if (w.length > 5) {
                        p.setYRot(Float.parseFloat(w[4]));
                        p.setXRot(Float.parseFloat(w[5]));
                    }
                }
                case "frame" -> frames(w.length > 1 ? Integer.parseInt(w[1]) : 1);
                case "shaderpack" -> {
                    IrisApi.getInstance().setShaderPackInUse(w[1].equals("on"));
                    out.println("shader pack " + (IrisApi.getInstance().isShaderPackInUse() ? "on" : "off"));
                }
                case "throw" -> throwTrident();
                case "tick" -> ticks = w.length > 1 ? Integer.parseInt(w[1]) : 1;
                default -> {
                    if (!w[0].startsWith("/")) {
                        throw new IllegalArgumentException("unknown action " + w[0]);
                    }
                    commands.execute(line.strip().substring(1), source);
                }
            }
        } catch (RuntimeException e) {
            out.println("error: " + (e.getMessage() != null ? e.getMessage() : e));
        }
        for (int i = 0; i < ticks; i++) {
            minecraft.tick();
        }
        Screen now = minecraft.gui.screen();
        if (now != before) {
            out.println("screen: " + (now == null ? "none" : now.getClass().getSimpleName() + " \"" + now.getTitle().text() + "\""));
        }
        return true;
    }

    private Screen screen() {
        Screen s = minecraft.gui.screen();
        if (s == null) {
            throw new IllegalStateException("no screen is open");
        }
        return s;
    }

    private MouseButtonEvent mouse(String[] w, int button) {
        mouseX = Integer.parseInt(w[1]);
        mouseY = Integer.parseInt(w[2]);
        return new MouseButtonEvent(mouseX, mouseY, button);
    }

    /** Frames of the held item in first person, about 16 ms apart as in a running game. */
    private void frames(int count) {
        ItemStackRenderState state = new ItemStackRenderState();
        for (int i = 1; i <= count; i++) {
            LockSupport.parkNanos(16_000_000L);
            minecraft.getItemModelResolver().updateForNonLiving(state, minecraft.player.getMainHandItem(),
                    ItemDisplayContext.FIRST_PERSON_RIGHT_HAND, minecraft.player);
            draw("frame " + i, (poseStack, collector) -> {
                poseStack.translate(0.56f, -0.52f, -0.72f);   // the right hand, in camera space
                state.submit(poseStack, collector, FULL_BRIGHT, OverlayTexture.NO_OVERLAY, 0);
            });
        }
    }

    /** A trident thrown with the held stack, 3 blocks ahead, drawn once by the trident's renderer. */
    private void throwTrident() {
        ThrownTrident trident = new ThrownTrident(minecraft.player.getMainHandItem());
        trident.setYRot(minecraft.player.getYRot());
        trident.setXRot(minecraft.player.getXRot());
        EntityRendererProvider<ThrownTrident> provider = EntityRendererRegistry.get(EntityType.TRIDENT);
        EntityRendererProvider.Context context = new EntityRendererProvider.Context();
        EntityRenderer<ThrownTrident, ?> renderer = provider != null ? provider.create(context) : new ThrownTridentRenderer(context);
        drawEntity(renderer, trident);
    }

    private <S extends EntityRenderState> void drawEntity(EntityRenderer<ThrownTrident, S> renderer, ThrownTrident trident) {
        S state = renderer.createRenderState();
        renderer.extractRenderState(trident, state, 0f);
        draw("throw", (poseStack, collector) -> {
            poseStack.translate(0f, 0f, -3f);
            renderer.submit(state, poseStack, collector, new CameraRenderState());
        });
    }

    /** Runs a draw against a recording collector and prints each submission. */
    private void draw(String what, BiConsumer<PoseStack, SubmitNodeCollector> drawing) {
        SubmitNodeCollector collector = new SubmitNodeCollector();
        drawing.accept(new PoseStack(), collector);
        if (collector.submissions.isEmpty()) {
            out.println(what + ": nothing drawn");
        }
        collector.submissions.forEach(s -> out.println(what + ": " + s));
    }

    private void screenshot(File file) {
        Screen s = screen();
        BufferedImage image = new BufferedImage(minecraft.width, minecraft.height, BufferedImage.TYPE_INT_ARGB);
        GuiGraphicsExtractor g = new GuiGraphicsExtractor(image);
        s.extractBackground(g, mouseX, mouseY, 0f);
        s.extractRenderState(g, mouseX, mouseY, 0f);
        try {
            ImageIO.write(image, "png", file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        out.println("wrote " + file);
    }
}
