// Stand-in for the UI engine's two-state control contract.
package com.bralevo.ngm.uicore.common;

import com.bralevo.utils.binding.properties.BooleanProperty;

public interface Toggle {

    BooleanProperty selectedProperty();

    void setSelected(boolean selected);
}
