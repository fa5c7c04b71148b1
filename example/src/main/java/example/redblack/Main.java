package example.redblack;

import com.bralevo.ngm.uicore.autotest.AutotestApi;
import com.bralevo.ngm.uicore.platform.GameClient;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The host's part: launches the red-or-black example with key=value launch parameters, answers
 * the typed requests read from standard input, and shuts the game down when the input ends.
 */
public class Main {

    public static void main(String[] args) throws IOException {
        RedBlackCore core = new RedBlackCore(new GameClient(args));
        core.start();
        AutotestApi.serve(new InputStreamReader(System.in, StandardCharsets.UTF_8), System.out);
        core.shutdown();
    }
}
