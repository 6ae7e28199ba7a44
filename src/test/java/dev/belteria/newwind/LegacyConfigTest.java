package dev.belteria.newwind;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/** A config left directly in the config folder by an older version is moved into newwind/ at start. */
class LegacyConfigTest {

    @Test
    void legacyConfigIsMovedIntoItsFolder() throws Exception {
        TestGame.gameDir = Files.createTempDirectory("newwind-legacy");
        Path legacy = TestGame.gameDir.resolve("config/newwind-server.toml");
        Files.createDirectories(legacy.getParent());
        Files.writeString(legacy, "infiniteBrine = true\n");
        TestGame.server();
        assertFalse(Files.exists(legacy));
        assertEquals(true, dev.belteria.newwind.config.NewWindConfig.INFINITE_BRINE.get());
    }
}
