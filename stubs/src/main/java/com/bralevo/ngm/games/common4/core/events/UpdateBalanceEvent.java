// Stand-in for the game core's event: the local balance changed and its display follows.
package com.bralevo.ngm.games.common4.core.events;

public class UpdateBalanceEvent {
}
