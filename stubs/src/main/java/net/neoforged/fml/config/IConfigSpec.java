// Stand-in for FML's IConfigSpec (host program, not rebuilt).
package net.neoforged.fml.config;

import java.nio.file.Path;

public interface IConfigSpec {
    void load(Path file);
}
