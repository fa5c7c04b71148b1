// Stand-in for the game core's configuration parser: the base keys coin_sizes (required),
// coin_index, settings_enabled, turbo_mode_supported and show_platform_panel.
package com.bralevo.ngm.games.common4.core.model.config;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.JMM;

import java.util.ArrayList;

public class ConfigurationParser {

    protected JMObject<JMNode> gameConfig;

    public ConfigurationParser(JMObject<JMNode> gameConfig) {
        this.gameConfig = gameConfig;
    }

    public void parse(GameConfiguration config) {
        JMNode coinSizes = gameConfig.get("coin_sizes");
        if (coinSizes == null) {
            missingPropertyError("coin_sizes");
        }
        config.setCoinSizes(JMM.intCollection(coinSizes, new ArrayList<>()));
        config.setCoinIndex(gameConfig.getInt("coin_index", 0));
        config.setSettingsEnabled(gameConfig.getBoolean("settings_enabled", false));
        config.setTurboModeSupported(gameConfig.getBoolean("turbo_mode_supported", false));
        config.setShowPlatformPanel(gameConfig.getBoolean("show_platform_panel", config.isShowPlatformPanel()));
    }

    protected void missingPropertyError(String key) {
        throw new IllegalArgumentException("Configuration has no \"" + key + "\" section");
    }
}
