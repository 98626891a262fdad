/*
 * Callbacks for a view holder when a drag selects it and when it clears.
 */
package com.zalderio.fsb.main.channel;

public interface DragStateListener {
    void onDragSelected();
    void onDragCleared();
}
