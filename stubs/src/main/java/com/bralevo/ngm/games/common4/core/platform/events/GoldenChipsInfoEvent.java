// Stand-in for the game core's platform event: the casino page asks for the golden chips popup.
package com.bralevo.ngm.games.common4.core.platform.events;

public class GoldenChipsInfoEvent {
}
