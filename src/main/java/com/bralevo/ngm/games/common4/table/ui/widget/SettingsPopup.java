/*
 * Settings popup that binds its turbo and dealer-voice toggles in both directions to TableGame
 * settings and lets a group of colour buttons choose the table colour. The chosen button is marked
 * by adding a shared highlight fill to its background. setup looks up the widgets, binds the
 * toggles, registers the colour click handlers and then loads the initial state from the settings.
 * destroy undoes the bindings before the base cleanup.
 */
package com.bralevo.ngm.games.common4.table.ui.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.table.project.TableGame;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.Toggle;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.graphic.fill.FillPattern;
import com.bralevo.ngm.uicore.graphic.fill.TextureFill;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Region;
import com.bralevo.utils.concurrent.Handler;

import java.util.ArrayList;
import java.util.List;

public class SettingsPopup extends Popup {

    public static final String COLOR_HIGHLIGHT_SLICE = "table_color_highlight";

    public static final String DEALER_VOICE_CATEGORY = "dealer_voice";

    protected Toggle turbo, dealerVoice;

    protected List<Region> colorButtons;

    protected Widget turboContainer;

    /**
     * A single instance that is added to the chosen button's background and removed from the
     * others.
     */
    protected FillPattern highlight =
            new TextureFill(Resources.slice(COLOR_HIGHLIGHT_SLICE));

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        turbo = lookup("turbo");
        turboContainer = lookup("turbo_container");
        dealerVoice = lookup("dealer_voice");
        colorButtons = lookupAll("@colors");

        turbo.selectedProperty().bindBidirectional(TableGame.settings().getTurboProperty());
        dealerVoice.selectedProperty().bindBidirectional(TableGame.settings().getDealerVoiceProperty());

        for (final Region button : colorButtons) {
            // Buttons without a background get an empty Background so that selectTableColor can
            // read and replace their patterns.
            if (button.getBackground() == null) {
                button.backgroundProperty().setValue(new Background());
            }
            // Kept in the inherited handlers list so that Popup.destroy removes it; the whole
            // button id is saved as the colour.
            handlers.add(button.addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
                @Override
                public void handle(ClickEvent e) {
                    String color = getColor(button);
                    selectTableColor(button);
                    TableGame.settings().setTableColor(color);
                }
            }));
        }

        dealerVoice.setSelected(TableGame.settings().isDealerVoice());
        // The alerts pool is muted when dealer voice is off, and only if that pool exists.
        if (Audio.getPool("alerts") != null) {
            Audio.mutePool("alerts", !TableGame.settings().isDealerVoice());
        }

        // Turbo shows as selected only when the setting is on and the configuration supports turbo
        // mode; without that support its container is hidden.
        turbo.setSelected(TableGame.settings().isTurbo() && GameContext.config().isTurboModeSupported());
        if (turboContainer != null) {
            turboContainer.setVisible(GameContext.config().isTurboModeSupported());
        }

        Region colorButton = getButton(TableGame.settings().getTableColor());
        if (colorButton != null) {
            selectTableColor(colorButton);
        }
    }

    /**
     * Matches by id suffix, so the full id stored by the click handler matches, and the first
     * match in list order wins; a null colour gives null.
     */
    protected Region getButton(String color) {
        if (color != null) {
            for (Region button : colorButtons) {
                if (button.getId().endsWith(color)) {
                    return button;
                }
            }
        }
        return null;
    }

    protected String getColor(Widget button) {
        return button.getId();
    }

    /**
     * Strips the highlight from every non-empty background and then appends it to the chosen
     * button, so only one button shows it at a time.
     */
    protected void selectTableColor(Region colorButton) {
        for (Region button : colorButtons) {
            if (!button.getBackground().isEmpty()) {
                List<FillPattern> patterns = new ArrayList<>(button.getBackground().patterns());
                patterns.remove(highlight);
                button.getBackground().setPatterns(patterns.toArray(new FillPattern[patterns.size()]));
            }
        }
        List<FillPattern> patterns = new ArrayList<>(colorButton.getBackground().patterns());
        patterns.add(highlight);
        colorButton.getBackground().setPatterns(patterns.toArray(new FillPattern[patterns.size()]));
    }

    @Override
    public void destroy() {
        // Unbinding is skipped when the settings object is no longer available.
        if (TableGame.settings() != null) {
            turbo.selectedProperty().unbindBidirectional(TableGame.settings().getTurboProperty());
            dealerVoice.selectedProperty().unbindBidirectional(TableGame.settings().getDealerVoiceProperty());
        }
        super.destroy();
    }
}
