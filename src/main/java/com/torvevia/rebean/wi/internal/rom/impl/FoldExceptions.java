package com.torvevia.rebean.wi.internal.rom.impl;

import com.torvevia.rebean.common.model.IList;
import com.torvevia.rebean.internal.util.CheckedList;
import com.torvevia.rebean.wi.internal.rom.IFoldExceptions;

import java.util.List;

/**
 * The values of the breaks of an element that are folded otherwise than the element: the keys of the breaks, and for
 * each exception its values, one for each key.
 */
public class FoldExceptions implements IFoldExceptions {

    private final IList<String> keys = new CheckedList<String>();

    private final IList<List<String>> values = new CheckedList<List<String>>();

    public IList<String> getKeys() {
        return keys;
    }

    public IList<List<String>> getValues() {
        return values;
    }

    /**
     * @return a new holder with the same keys and values, for the copy of the element that holds this one
     */
    FoldExceptions copy() {
        FoldExceptions copy = new FoldExceptions();
        copy.keys.addAll(keys);
        copy.values.addAll(values);
        return copy;
    }
}
