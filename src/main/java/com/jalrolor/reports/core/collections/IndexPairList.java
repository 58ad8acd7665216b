/*
 * Keeps the pairs flat in one int array, pair i at slots 2i and 2i+1, and doubles the array when
 * it fills; size counts pairs, not slots. Reads check the pair index against size, and equality
 * and hashing look only at the first 2 * size slots, so spare capacity never affects them.
 */
package com.jalrolor.reports.core.collections;

import java.util.Arrays;

/**
 * A list of index pairs, each a first and a second index; two lists are equal when they hold the
 * same pairs in the same order.
 */
public class IndexPairList {
    /**
     * Starts with room for four pairs.
     */
    private int[] pairs = new int[8];
    private int size;

    public IndexPairList() {
    }

    /**
     * A copy of the other list's pairs.
     */
    public IndexPairList(IndexPairList indexPairList) {
        this.pairs = indexPairList.pairs.clone();
        this.size = indexPairList.size;
    }

    public void add(int first, int second) {
        // Grows only when the next pair would not fit: with 4 pairs in 8 slots, adding a fifth
        // copies the array into 16 slots.
        if (2 * this.size + 2 > this.pairs.length) {
            this.pairs = Arrays.copyOf(this.pairs, 2 * this.pairs.length);
        }
        this.pairs[2 * this.size] = first;
        this.pairs[2 * this.size + 1] = second;
        ++this.size;
    }

    /**
     * The long first index is narrowed by a plain cast, so only its low 32 bits are kept.
     */
    public void add(long first, int second) {
        add((int) first, second);
    }

    public int getFirst(int ii) {
        check(ii);
        return this.pairs[2 * ii];
    }

    public int getSecond(int ii) {
        check(ii);
        return this.pairs[2 * ii + 1];
    }

    private void check(int ii) {
        if (ii < 0 || ii >= this.size) {
            throw new IndexOutOfBoundsException("Index " + ii + ", size " + this.size);
        }
    }

    public boolean isEmpty() {
        return this.size == 0;
    }

    public int size() {
        return this.size;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof IndexPairList)) {
            return false;
        }
        IndexPairList other = (IndexPairList) o;
        return this.size == other.size
                && Arrays.equals(Arrays.copyOf(this.pairs, 2 * this.size), Arrays.copyOf(other.pairs, 2 * other.size));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(Arrays.copyOf(this.pairs, 2 * this.size));
    }
}
