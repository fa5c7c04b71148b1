// Stand-in for the casino page that hosts the game: it prints each request on one line and
// answers it; it holds the player's golden chips (value to count).
package com.bralevo.ngm.games.common4.core.platform;

import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.utils.concurrent.Handler;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class CasinoPlatform {

    private Map<Integer, Integer> goldenChips;

    public CasinoPlatform(Map<Integer, Integer> goldenChips) {
        this.goldenChips = new TreeMap<>(goldenChips);
    }

    private static void print(String request) {
        System.out.println("[platform] " + request);
    }

    public void sendSetUiElementsStateRequest(Boolean first, Boolean enabled) {
        print("sendSetUiElementsStateRequest " + first + " " + enabled);
    }

    public void sendActiveSceneRequest(String scene) {
        print("sendActiveSceneRequest " + scene);
    }

    public void redirect(String target) {
        print("redirect " + target);
    }

    public void sendInfoMessageRequest(String message, IMessageCallback<String> callback) {
        print("sendInfoMessageRequest " + message);
        if (callback != null) {
            callback.done("ok");
        }
    }

    public void changeBalance(long delta, Handler<Boolean> result) {
        print("changeBalance " + delta);
        result.handle(true);
    }

    public void sendGameBusyRequest(boolean busy) {
        print("sendGameBusyRequest " + busy);
    }

    public void setGoldenChips(Map<Integer, Integer> goldenChips) {
        this.goldenChips = new TreeMap<>(goldenChips);
        print("setGoldenChips " + this.goldenChips);
    }

    public void animationFinished() {
        print("animationFinished");
    }

    public void getGoldenChips(Handler<Map<Integer, Integer>> handler) {
        print("getGoldenChips");
        handler.handle(new HashMap<>(goldenChips));
    }
}
