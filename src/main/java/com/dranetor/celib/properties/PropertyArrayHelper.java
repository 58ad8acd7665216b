/*
 * Shows an array kept in a property bag as a zero-based list, with list index i stored under bag
 * key i + 1. The bag is the only state: the size is read from the count property on each call, and
 * add, remove and clear shift or drop the element keys before rewriting the count. Bumping
 * modCount makes the iterators of AbstractList fail fast after a change.
 */
package com.dranetor.celib.properties;

import java.util.AbstractList;

/**
 * A list view of an array stored in a property bag: the elements are under the keys "1" to "n"
 * and the count n under the count property (SI_TOTAL). Changes go straight into the bag.
 */
public class PropertyArrayHelper<T> extends AbstractList<T>
{
    private final PropertyBag m_bag;
    private final Integer m_totalID;

    public PropertyArrayHelper(PropertyBag bag, Integer totalID)
    {
        m_bag = bag;
        m_totalID = totalID;
    }

    public int size()
    {
        // getInt gives 0 when the count property is missing, so such a bag reads as an empty list.
        return m_bag.getInt(m_totalID);
    }

    public T get(int index)
    {
        checkIndex(index, size());
        return (T) m_bag.get(Integer.valueOf(index + 1));
    }

    public T set(int index, T item)
    {
        checkIndex(index, size());
        // Read before the overwrite so that the replaced element can be returned.
        T old = get(index);
        m_bag.setProperty(Integer.valueOf(index + 1), item);
        return old;
    }

    public void add(int index, T item)
    {
        int size = size();
        // Index may equal size, which appends, so the bound passed is size + 1.
        checkIndex(index, size + 1);
        // Shifts from the end down so that no element is overwritten before it moves: with size 3
        // and index 1, key 4 gets key 3, key 3 gets key 2, then key 2 gets the item and the count
        // becomes 4.
        for (int i = size; i > index; i--)
            m_bag.setProperty(Integer.valueOf(i + 1), m_bag.get(Integer.valueOf(i)));
        m_bag.setProperty(Integer.valueOf(index + 1), item);
        m_bag.setProperty(m_totalID, Integer.valueOf(size + 1));
        modCount++;
    }

    public T remove(int index)
    {
        int size = size();
        checkIndex(index, size);
        T old = get(index);
        // With size 3 and index 0, key 1 gets key 2 and key 2 gets key 3; key 3 is then removed
        // and the count becomes 2.
        for (int i = index + 1; i < size; i++)
            m_bag.setProperty(Integer.valueOf(i), m_bag.get(Integer.valueOf(i + 1)));
        m_bag.remove(Integer.valueOf(size));
        m_bag.setProperty(m_totalID, Integer.valueOf(size - 1));
        modCount++;
        return old;
    }

    public void clear()
    {
        int size = size();
        for (int i = 1; i <= size; i++)
            m_bag.remove(Integer.valueOf(i));
        m_bag.setProperty(m_totalID, Integer.valueOf(0));
        modCount++;
    }

    private static void checkIndex(int index, int size)
    {
        if (index < 0 || index >= size)
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + size);
    }
}
