package com.dranetor.reports.common;

/**
 * A set of bits of a fixed size, held in ints, lowest bit of the first int first.
 */
public class FixedSizeBitSet
{
    private final int[] words;

    public FixedSizeBitSet(int[] words)
    {
        this.words = words.clone();
    }

    public int size()
    {
        return this.words.length * 32;
    }

    public boolean get(int index)
    {
        return (this.words[index >>> 5] & (1 << (index & 31))) != 0;
    }
}
