// Plain stand-in for Fabric Loader's FabricLoader: the game and config folders of this run.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public final class FabricLoader {
    private static FabricLoader instance;
    private final Path gameDir;

    private FabricLoader(Path gameDir) {
        this.gameDir = gameDir;
    }

    /** Called by the stand-in game at start, with its --gameDir. */
    public static void launch(Path gameDir) {
        instance = new FabricLoader(gameDir);
    }

    public static FabricLoader getInstance() {
        return instance;
    }

    public Path getConfigDir() {
        // Does not create the folder, which Fabric Loader does when it is missing.
        return gameDir.resolve("config");
    }
}
