// Stands in for fastadapter-commons' FastItemAdapter (not served): a FastAdapter over one ItemAdapter.
package com.mikepenz.fastadapter.commons.adapters;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.IItemAdapter;
import com.mikepenz.fastadapter.adapters.ItemAdapter;

import java.util.List;

public class FastItemAdapter<Item extends IItem> extends FastAdapter<Item> {
    private final ItemAdapter<Item> itemAdapter = new ItemAdapter<>();

    public FastItemAdapter() {
        addAdapter(0, itemAdapter);
    }

    /** The predicate the ItemAdapter's ItemFilter keeps items by. */
    public FastItemAdapter<Item> withFilterPredicate(IItemAdapter.Predicate<Item> predicate) {
        itemAdapter.getItemFilter().withFilterPredicate(predicate);
        return this;
    }

    public FastItemAdapter<Item> add(List<Item> items) {
        itemAdapter.add(items);
        return this;
    }
}
