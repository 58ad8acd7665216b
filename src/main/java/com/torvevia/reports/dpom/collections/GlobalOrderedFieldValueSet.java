package com.torvevia.reports.dpom.collections;

import java.util.LinkedHashSet;

/**
 * A set of fields that keeps the order in which the fields were added, so that their values are
 * laid out in that order.
 */
public class GlobalOrderedFieldValueSet<T> extends LinkedHashSet<T>
{
    private static final long serialVersionUID = 1L;

    public GlobalOrderedFieldValueSet()
    {
    }

    public GlobalOrderedFieldValueSet(int initialCapacity)
    {
        super(initialCapacity);
    }
}
