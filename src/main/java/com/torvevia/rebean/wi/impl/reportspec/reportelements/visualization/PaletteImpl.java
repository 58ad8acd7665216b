package com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the palettes: their items, in order. Subclasses replace the list of items as a whole.
 *
 * @param <T> the type of the items
 */
public abstract class PaletteImpl<T> {

    protected List<T> elements = new ArrayList<T>();

    protected List<T> getElements() {
        return elements;
    }

    public T getItem(int index) {
        return elements.get(index);
    }

    public int getSize() {
        return elements.size();
    }
}
