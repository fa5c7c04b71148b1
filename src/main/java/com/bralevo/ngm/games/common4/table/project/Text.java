/*
 * Extends the shared text map with two message keys, both about GC availability.
 */
package com.bralevo.ngm.games.common4.table.project;

import com.bralevo.ngm.games.common4.core.context.TextMap;

public class Text extends TextMap {

    public static final String NO_GC_IN_AUTOPLAY = "no_gc_in_autoplay";
    public static final String NO_SUITABLE_GC = "no_suitable_gc";

}
