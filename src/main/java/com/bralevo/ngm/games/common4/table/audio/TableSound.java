/*
 * Declares the table games' sound effects as shared Sound constants, each registered through
 * SoundSet under its key when the class is first loaded.
 */
package com.bralevo.ngm.games.common4.table.audio;

import com.bralevo.ngm.games.common4.core.audio.SoundSet;
import com.bralevo.ngm.uicore.media.Sound;

public class TableSound extends SoundSet {

    public static final Sound ButtonSound = register("button_sound");
    public static final Sound SelectChip = register("select_chip");
    public static final Sound ChipDragging = register("chip_dragging");
    public static final Sound ChipOnTable = register("chip_on_table");
    public static final Sound ChipOnChip = register("chip_on_chip");

}
