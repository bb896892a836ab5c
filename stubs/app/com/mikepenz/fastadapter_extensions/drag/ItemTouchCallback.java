// Stands in for fastadapter-extensions' drag.ItemTouchCallback (not served).
package com.mikepenz.fastadapter_extensions.drag;

public interface ItemTouchCallback {
    /** Asked when an item is dragged from oldPosition to newPosition; true if the move is done. */
    boolean itemTouchOnMove(int oldPosition, int newPosition);
}
