// Stand-in for FML's ModConfig (host program, not rebuilt).
package net.neoforged.fml.config;

public class ModConfig {
    private final Type type;
    private final IConfigSpec spec;
    private final String fileName;
    private final String modId;

    public ModConfig(Type type, IConfigSpec spec, String fileName, String modId) {
        this.type = type;
        this.spec = spec;
        this.fileName = fileName;
        this.modId = modId;
    }

    public Type getType() { return type; }
    public IConfigSpec getSpec() { return spec; }
    public String getFileName() { return fileName; }
    public String getModId() { return modId; }

    public enum Type { COMMON, CLIENT, SERVER, STARTUP }
}
