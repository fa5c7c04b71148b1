package example.redblack;

import com.bralevo.ngm.uicore.autotest.AutotestApi;
import com.bralevo.ngm.uicore.platform.GameClient;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.widget.Widget;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The example game started in-process as Main starts it, driven with the typed requests a user
 * sends; everything printed is captured. Each session gets its own settings file unless a game
 * code is given.
 */
public class TableSession implements AutoCloseable {

    private final PrintStream original = System.out;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private final String game;
    private final boolean generated;
    private final RedBlackCore core;

    public TableSession(String... args) {
        List<String> params = new ArrayList<>(Arrays.asList(args));
        generated = params.stream().noneMatch(a -> a.startsWith("game="));
        game = generated ? "test" + System.nanoTime()
                : params.stream().filter(a -> a.startsWith("game=")).findFirst().get().substring(5);
        params.add("game=" + game);
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        core = new RedBlackCore(new GameClient(params.toArray(new String[0])));
        try {
            core.start();
        } catch (RuntimeException e) {
            close();
            throw e;
        }
    }

    /** A session whose limits are chosen: the given row of the limits table, then OK. */
    public static TableSession withLimits(int row, String... args) {
        TableSession session = new TableSession(args);
        session.click("row." + row);
        session.click("button.ok");
        return session;
    }

    public String send(String json) {
        return AutotestApi.handle(json);
    }

    public String click(String id) {
        return send("{\"request\":\"click\",\"id\":\"" + id + "\"}");
    }

    public <W extends Widget> W widget(String id) {
        return (W) Stage.find(id);
    }

    public String output() {
        return printed.toString(StandardCharsets.UTF_8);
    }

    public void clearOutput() {
        printed.reset();
    }

    public String settingsFile() {
        return new File(System.getProperty("java.io.tmpdir"), game + ".settings").getPath();
    }

    @Override
    public void close() {
        core.shutdown();
        System.setOut(original);
        if (generated) {
            new File(settingsFile()).delete();
        }
    }
}
