// Stand-in for the game core's settings: values stored in a small properties file in the system
// temp folder, named by the game code; turbo is stored under "_turbo".
package com.bralevo.ngm.games.common4.core.model;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.BooleanProperty;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.Properties;

public class Settings {

    private static final String TURBO = "_turbo";

    private final Properties stored = new Properties();
    private final BooleanProperty turbo = new BooleanProperty(false);
    private File file;

    public void setup() {
        file = new File(System.getProperty("java.io.tmpdir"), GameContext.user().getGameData().getGameCode() + ".settings");
        if (file.exists()) {
            try (Reader in = new FileReader(file)) {
                stored.load(in);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        turbo.setValue(Boolean.valueOf(getSetting(TURBO)));
        turbo.addListener(new InvalidationListener<BooleanProperty>() {
            @Override
            public void invalidated(BooleanProperty property) {
                setSetting(TURBO, String.valueOf(property.getValue()));
            }
        });
    }

    protected String getSetting(String key) {
        return stored.getProperty(key);
    }

    protected void setSetting(String key, String value) {
        stored.setProperty(key, value);
        try (Writer out = new FileWriter(file)) {
            stored.store(out, null);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public boolean isTurbo() {
        return turbo.getValue();
    }

    public BooleanProperty getTurboProperty() {
        return turbo;
    }
}
