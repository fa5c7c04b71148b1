/*
 * Adds two table settings to Settings, the dealer voice flag and the table colour, each held in a
 * bindable property. Every invalidation of a property writes its value back through setSetting.
 * setup reads the stored values after the base setup, with defaults of true and "green".
 */
package com.bralevo.ngm.games.common4.table.model;

import com.bralevo.ngm.games.common4.core.model.Settings;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.binding.properties.StringProperty;

public class TableSettings extends Settings {

    private BooleanProperty dealerVoice = new BooleanProperty(true) {
        @Override
        protected void invalidate() {
            super.invalidate();
            // The flag is stored as the text "true" or "false".
            setSetting(StorageKey.DEALER_VOICE, String.valueOf(isDealerVoice()));
        }
    };
    private StringProperty tableColor = new StringProperty() {
        @Override
        protected void invalidate() {
            super.invalidate();
            setSetting(StorageKey.TABLE_COLOR, String.valueOf(getTableColor()));
        }
    };

    @Override
    public void setup() {
        super.setup();
        String dealerVoiceParam = getSetting(StorageKey.DEALER_VOICE);
        // Boolean.valueOf gives true only for "true", ignoring case. A stored "yes" therefore
        // becomes false, while a missing value becomes true.
        dealerVoice.setValue(dealerVoiceParam != null ? Boolean.valueOf(dealerVoiceParam) : true);

        String tableColorParam = getSetting(StorageKey.TABLE_COLOR);
        // Falls back to "green" only when nothing is stored; an empty stored string is kept as it
        // is.
        tableColor.setValue(tableColorParam != null ? tableColorParam : "green");
    }

    public boolean isDealerVoice() {
        return dealerVoice.getValue();
    }

    public void setDealerVoice(boolean dealerVoice) {
        this.dealerVoice.setValue(dealerVoice);
    }

    public BooleanProperty getDealerVoiceProperty() {
        return dealerVoice;
    }

    public String getTableColor() {
        return tableColor.getValue();
    }

    public void setTableColor(String tableColor) {
        this.tableColor.setValue(tableColor);
    }

    public StringProperty getTableColorProperty() {
        return tableColor;
    }


    /**
     * Storage keys for these two settings, used by both setup and the property write-backs.
     */
    private interface StorageKey {
        String DEALER_VOICE = "_dealer_voice";
        String TABLE_COLOR = "_table_color";
    }
}
