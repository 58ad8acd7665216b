package com.dranetor.reports.totaller.totaller90;

import java.util.ArrayList;
import java.util.List;

/**
 * A collection of fixed size records, kept in blocks of bytes. Element n lies in block
 * getBlockNumber(n) at item getItemNumber(n); a full block holds getMaxBlockSize() bytes.
 */
public abstract class SpilledStructCollection
{
    static final int ElementsPerBlock = 256;

    protected List<byte[]> blockList = new ArrayList<byte[]>();
    protected int nSize;
    private int elementSize;
    private int maxSize;

    /**
     * Empties the collection and sets the size in bytes of its elements.
     */
    public void initialize(int elementSize)
    {
        this.elementSize = elementSize;
        this.blockList = new ArrayList<byte[]>();
        this.nSize = 0;
    }

    public int size()
    {
        return this.nSize;
    }

    public int getElementSize()
    {
        return this.elementSize;
    }

    public int getMaxSize()
    {
        return this.maxSize;
    }

    public void setMaxSize(int maxSize)
    {
        this.maxSize = maxSize;
    }

    /**
     * The number of bytes in a full block.
     */
    public int getMaxBlockSize()
    {
        return ElementsPerBlock * this.elementSize;
    }

    public int getBlockNumber(int n)
    {
        return n / ElementsPerBlock;
    }

    public int getItemNumber(int n)
    {
        return n % ElementsPerBlock;
    }

    /**
     * A copy of the bytes of element n.
     */
    public byte[] getNthElement(int n)
    {
        if (n < 0 || n >= this.nSize)
        {
            throw new IndexOutOfBoundsException("Element " + n + " of " + this.nSize);
        }
        byte[] element = new byte[this.elementSize];
        System.arraycopy(this.blockList.get(getBlockNumber(n)), getItemNumber(n) * this.elementSize, element, 0, this.elementSize);
        return element;
    }
}
