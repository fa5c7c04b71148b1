/*
 * Plugs the red-or-black game into the table game core: it names the resource folder, keeps
 * broken-game data as plain response messages, starts on RedBlackScene and adds that scene, with
 * its view, to the scene registry after the base scenes.
 */
package example.redblack;

import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.ngm.games.common4.table.TableGameCore;
import com.bralevo.ngm.uicore.platform.GameClient;
import com.bralevo.ngm.uicore.project.Scenes;

/**
 * The red-or-black table game: its resources live in the "redblack" folder.
 */
public class RedBlackCore extends TableGameCore<ResponseMessage> {

    public RedBlackCore(GameClient client) {
        super(client, "redblack");
    }

    @Override
    protected Class<ResponseMessage> getBrokenDataClass() {
        return ResponseMessage.class;
    }

    @Override
    protected Class<RedBlackScene> getMainSceneClass() {
        return RedBlackScene.class;
    }

    @Override
    protected void registerScenes() {
        super.registerScenes();
        Scenes.register(RedBlackScene.class, RedBlackView.class);
    }
}
