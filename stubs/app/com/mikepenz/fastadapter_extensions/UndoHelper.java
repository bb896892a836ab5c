// Stands in for fastadapter-extensions' UndoHelper (not served); the app only builds one.
package com.mikepenz.fastadapter_extensions;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IItem;

public class UndoHelper<Item extends IItem> {
    final FastAdapter<Item> adapter;
    final UndoListener<Item> listener;

    public UndoHelper(FastAdapter<Item> adapter, UndoListener<Item> listener) {
        this.adapter = adapter;
        this.listener = listener;
    }

    public interface UndoListener<Item extends IItem> {
    }
}
