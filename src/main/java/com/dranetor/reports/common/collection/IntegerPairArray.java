/*
 * Keeps an ordered list of integer pairs, each stored as a two-element array and read back by
 * index through getFirst and getSecond.
 */
package com.dranetor.reports.common.collection;

import java.util.ArrayList;
import java.util.List;

/**
 * An array of pairs of integers, such as ranges of pages.
 */
public class IntegerPairArray
{
    private final List<int[]> pairs = new ArrayList<int[]>();

    public void add(int first, int second)
    {
        this.pairs.add(new int[] {first, second});
    }

    public int getFirst(int index)
    {
        return this.pairs.get(index)[0];
    }

    public int getSecond(int index)
    {
        return this.pairs.get(index)[1];
    }

    /**
     * Later pairs shift down one index. An index outside 0 to size-1 throws
     * IndexOutOfBoundsException here, as it does in the getters.
     */
    public void remove(int index)
    {
        this.pairs.remove(index);
    }

    public int size()
    {
        return this.pairs.size();
    }

    public boolean isEmpty()
    {
        return this.pairs.isEmpty();
    }
}
