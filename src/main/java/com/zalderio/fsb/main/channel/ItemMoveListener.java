/*
 * Callback for reporting that an item moved from one position to another.
 */
package com.zalderio.fsb.main.channel;

public interface ItemMoveListener {

	void onItemMoved(int fromPosition, int toPosition);

}
