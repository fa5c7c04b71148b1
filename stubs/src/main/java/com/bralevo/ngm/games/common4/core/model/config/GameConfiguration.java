// Stand-in for the game core's configuration: coin sizes, default coin, settings and turbo flags.
package com.bralevo.ngm.games.common4.core.model.config;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;

import java.util.ArrayList;
import java.util.List;

public class GameConfiguration {

    private List<Integer> coinSizes = new ArrayList<>();
    private int coinIndex;
    private boolean settingsEnabled;
    private boolean turboModeSupported;
    private boolean showPlatformPanel;

    public void setup(JMObject<JMNode> cfg) {
        new ConfigurationParser(cfg).parse(this);
    }

    public List<Integer> getCoinSizes() {
        return coinSizes;
    }

    public void setCoinSizes(List<Integer> coinSizes) {
        this.coinSizes = coinSizes;
    }

    public int getCoinIndex() {
        return coinIndex;
    }

    public void setCoinIndex(int coinIndex) {
        this.coinIndex = coinIndex;
    }

    public boolean isSettingsEnabled() {
        return settingsEnabled;
    }

    public void setSettingsEnabled(boolean settingsEnabled) {
        this.settingsEnabled = settingsEnabled;
    }

    public boolean isTurboModeSupported() {
        return turboModeSupported;
    }

    public void setTurboModeSupported(boolean turboModeSupported) {
        this.turboModeSupported = turboModeSupported;
    }

    public boolean isShowPlatformPanel() {
        return showPlatformPanel;
    }

    public void setShowPlatformPanel(boolean showPlatformPanel) {
        this.showPlatformPanel = showPlatformPanel;
    }
}
