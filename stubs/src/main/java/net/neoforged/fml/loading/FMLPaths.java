// Stand-in for FML's FMLPaths (host program, not rebuilt).
package net.neoforged.fml.loading;

import java.nio.file.Path;
import java.nio.file.Paths;

public enum FMLPaths {
    /**
     * Only GAMEDIR and CONFIGDIR exist in this stub, while FML's enum has more values, such as
     * MODSDIR.
     */
    GAMEDIR, CONFIGDIR;

    private static Path gameDir = Paths.get(".").toAbsolutePath().normalize();

    public static void setGameDir(Path dir) { gameDir = dir.toAbsolutePath().normalize(); }

    public Path get() { return this == GAMEDIR ? gameDir : gameDir.resolve("config"); }
}
