// Stand-in for the game core's platform event: the casino page asks for open popups to be closed.
package com.bralevo.ngm.games.common4.core.platform.events;

public class CloseSceneEvent {
}
