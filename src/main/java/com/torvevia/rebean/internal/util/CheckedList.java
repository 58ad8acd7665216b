package com.torvevia.rebean.internal.util;

import com.torvevia.rebean.common.model.IList;
import com.torvevia.sdk.core.contract.Check;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * List that delegate functions to an internal list. The elements inside the list are "checked" by a
 * set of ListCheckers.
 * @param <T> Type of the elements.
 */
public class CheckedList<T> extends AbstractList<T> implements Serializable, IList<T>
{
	private static final long serialVersionUID = 1L;
	
	
	/** Internal list. */
    private List<T> internalList;

    /** Checkers for the children of the current list. */
    private List<CollectionChecker<T>> checkers;

    /**
     * Constructs an empty CheckedList without checkers.
     */
    public CheckedList()
    {
        super();
        this.internalList = new ArrayList<T>();
    }

    /**
     * Constructs a CheckedList with the given checkers; <code>null</code> checkers are skipped.
     * 
     * @param list
     *            List to be affected.
     * @param someCheckers
     *            List of checkers to be applied.
     */
    protected CheckedList(List<T> list, CollectionChecker<T>... someCheckers)
    {
        super();
        this.internalList = list;
        // The list is kept by reference, not copied.
        Check.isNotNull(list, "list");
        if (someCheckers != null)
        {
            // Null checkers are dropped. A single null checker leaves an empty list, which accepts
            // every change.
            checkers = new ArrayList<CollectionChecker<T>>(someCheckers.length);
            for (CollectionChecker<T> collectionChecker : someCheckers)
            {
                if (collectionChecker != null)
                {
                    checkers.add(collectionChecker);
                }
            }
        }
        else
        {
            checkers = null;
        }
    }


    /**
     * Constructs an empty CheckedList with a single checker.
     * 
     * @param aChecker
     *            Collection checker to be applied.
     */
    protected CheckedList(CollectionChecker<T> aChecker)
    {
        this(new ArrayList(), aChecker);
    }

    /**
     * @return The delegate list.
     */
    protected List<T> getInternalList()
    {
        return internalList;
    }

    /**
     * @return The element specified.
     * @param index
     *            Index of the element.
     */
    @Override
    public T get(int index)
    {
        return getInternalList().get(index);
    }

    /**
     * Replaces the element at the specified position in this list with the specified element (optional operation).
     *
     *	@param index index of the element to change.
     *	@param element element to be stored at the specified position.
     *  @return The element previously at the specified position.
     *	@see List#set(int, Object)
     */
    @Override
    public final T set(int index, T element)
    {
        // When the change is refused, the list is left unchanged and the element currently at
        // index is returned.
        boolean check = checkReplace(index, element);
        if (check)
        {
            return doSet(index, element);
        }
        else
        {
            return getInternalList().get(index);
        }
    }

    /**
     * Inserts the specified element at the specified position in this list (optional operation).
     * Shifts the element currently at that position (if any) and any subsequent elements to the
     * right (adds one to their indices).
     *
     * @see List#add(int, Object)
     */
    @Override
    public final void add(int index, T element)
    {
        // appending at the end uses the index-less check
        if (index == size())
        {
            // AbstractList.add(E) calls add(size(), e), so a plain add lands here and
            // ListChecker.checkAdd(int, E) is not consulted. A refused add is ignored without an
            // exception.
            if (checkAdd(element))
            {
                doAdd(index, element);
            }
        }
        else if (checkAdd(index, element))
        {
            doAdd(index, element);
        }
    }

    /**
     * Adds all of the elements in the specified collection to this collection (optional
     * operation).
     *
     *   @param collection The collection to add.
     *	 @return <code>true</code> If at least one of the elements has been added.
    */
    @Override
    public boolean addAll(int index, java.util.Collection<? extends T> collection)
    {
        // Every element is checked against the same insertion index.
        Collection<? extends T> addList = checkAddAll(index, collection);
        if (addList.size() > 0)
        {
            // doAddAll runs the checks again and inserts only the accepted elements, in their
            // original order, starting at index. Example: adding [a, b, c] at 1 to [x, y] with b
            // refused gives [x, a, c, y].
            doAddAll(index, collection);
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     *  Removes the element at the specified position in this list (optional operation).
     * Shifts any subsequent elements to the left (subtracts one from their indices).
     * Returns the element that was removed from the list.
     *
     *    @param index the index of the element to remove.
     *    @return The removed element.
     *	@see List#remove(int)
     */
    @Override
    public final T remove(int index)
    {
        // get(index) throws for an out-of-range index before any checker runs. Null is returned on
        // refusal, which is also what removing a stored null returns.
        if (checkRemove(get(index)))
        {
            return doRemove(index);
        }
        else
        {
            return null;
        }
    }

    /**
     * Removes the first occurrence of the specified element when the checkers accept it.
     *
     * @param o
     *            Element to be removed.
     * @return <code>true</code> If the element was removed.
     * @see List#remove(Object)
     */
    @Override
    public boolean remove(Object o)
    {
        int index = getInternalList().indexOf(o);
        if ((index < 0) || !checkRemove(get(index)))
        {
            return false;
        }
        doRemove(index);
        return true;
    }

    /**
     * Removes all this collection's elements that are also contained in the specified
     * collection (optional operation).
     * After this call returns, this collection will contain no elements in common with the
     * specified collection.
     * 
     * Implementation detail: iterating over all the specified elements is usually unavoidable but
     * might be quite slow when used on a big collection. Developers should not use this for cases
     * when they only remove 1 object: {@link #remove(Object)} is supposed to be more efficient.
     * 
     * @param c
     *            Collection containing elements to be removed from this collection.
     * @return <code>true</code> If at least one of the elements was accepted for removal.
     * @see java.util.Collection#removeAll(java.util.Collection)
     */
    @Override
    public final boolean removeAll(java.util.Collection< ?> c)
    {
        // true means at least one element was accepted. doRemoveAll checks c again and removes
        // only the accepted ones.
        Collection<? extends T> removeList = checkRemoveAll(c);
        if (removeList.size() > 0)
        {
            doRemoveAll(c);
            return true;
        }
        else
        {
            return false;
        }

    }

    /**
     * Retains only the elements in this collection that are contained in the specified
     * collection (optional operation).
     * In other words, removes from this collection all of its elements that are not contained in
     * the specified collection.
     * 
     * @param c
     *            Collection containing elements to be retained in this list.
     * @return <code>true</code> If if that list changed as a result of the call.
     * 
     */
    @Override
    public final boolean retainAll(java.util.Collection< ?> c)
    {
        // A null argument removes nothing. Candidates are collected before removal so the list is
        // not modified while iterated.
        if (c != null)
        {
            List<T> willBeRemoved = new java.util.ArrayList<T>();
            for (T object : getInternalList())
            {
                if (!c.contains(object))
                    willBeRemoved.add(object);
            }
            if (!willBeRemoved.isEmpty())
            {
                willBeRemoved = checkRemoveAll(willBeRemoved);
                // Removal drops every occurrence equal to an accepted element.
                return getInternalList().removeAll(willBeRemoved);
            }
        }
        return false;
    }

    /**
     * Moves the specified element to the desired position and shift the elements between the old
     * position and the new position accordingly (optional operation).
     * 
     * @param fromIndex
     *            Start position.
     * @param toIndex
     *            Destination.
     * @return The index of the moved element.
     * @throws IndexOutOfBoundsException
     *             If <code>fromIndex</code> or <code>toIndex</code> are not within list bounds
     * @see IList#move(int, int)
     */
    public final int move(int fromIndex, int toIndex)
    {
        int arraySize = getInternalList().size();
        // Negative indexes and indexes past size throw before any checker runs.
        if ((fromIndex < 0) || (fromIndex > arraySize) || (toIndex < 0) || (toIndex >= arraySize))
        {
            throw new IndexOutOfBoundsException();
        }
        else if (fromIndex == toIndex)
        {
            // Moving to the same position skips the checkers.
            return fromIndex;
        }
        else
        {
            if (checkMove(fromIndex, toIndex))
            {
                doMove(fromIndex, toIndex);
            }

            // toIndex is returned whether or not the checkers accepted the move.
            return toIndex;
        }
    }

    @Override
    public int size()
    {
        return getInternalList().size();
    }

    /** Stores the element without checks. Called by {@link #set(int, Object)}.
     * 
     * @param index
     *            Index of the element.
     * @param element
     *            Element to be stored.
     * @return The replaced element
     */
    protected T doSet(int index, T element)
    {
        return getInternalList().set(index, element);
    }

    /**
     * Inserts the specified element at the given position of this list.
     * 
     * @param element
     *            Element to be added.
     */
    protected void doAdd(int index, T element)
    {
        getInternalList().add(index, element);
    }

    /**
     * Adds all of the elements in the specified collection to this collection.
     * 
     * @param collection
     *            The collection to add.
     * @return <code>true</code> If at least one of the elements has been added.
     */
    protected boolean doAddAll(int index, java.util.Collection< ? extends T> collection)
    {
        // Filters the collection through the checkers itself, so it applies them even when called
        // directly.
        return getInternalList().addAll(index, checkAddAll(index, collection));
    }

    /**
     * Removes all this collection's elements that are also contained in the specified
     * collection and accepted by the checkers.
     * 
     * @param collection
     *            Collection containing elements to be removed from this collection.
     * @return <code>true</code> If this collection changed as a result of the call.
     */
    protected boolean doRemoveAll(java.util.Collection< ?> collection)
    {
        // Filters the collection through the checkers itself, so it applies them even when called
        // directly.
        return getInternalList().removeAll(checkRemoveAll(collection));
    }

    /**
     * Moves the specified element to the desired position and shift the elements between the
     * old position and the new position accordingly.
     * 
     * @param fromIndex
     *            Start position.
     * @param toIndex
     *            Destination.
     * @see IList#move(int, int)
     */
    protected void doMove(int fromIndex, int toIndex)
    {
        // delegate to the list's own move when it is an IList
        if (getInternalList() instanceof IList)
        {
            ((IList< ?>) getInternalList()).move(fromIndex, toIndex);
        }
        else
        {
            // toIndex counts positions after the removal. Example: move(0, 2) on [a, b, c] removes
            // a, giving [b, c], then inserts at 2 to give [b, c, a].
            T removedElement = getInternalList().remove(fromIndex);
            getInternalList().add(toIndex, removedElement);
        }
    }

    /**
     * Removes the element at the specified position in this list.
     * Shifts any subsequent elements to the left (subtracts one from their indices).
     * Returns the element that was removed from the list.
     * 
     * @param index
     *            the index of the element to remove.
     * 
     * @return The removed element.
     */

    protected T doRemove(int index)
    {
        return getInternalList().remove(index);
    }

    /**
     * Adds a checker applied to later modifications.
     * 
     *  @param listHandler Checker to be added.
     */
    public synchronized void addChecker(CollectionChecker<T> listHandler)
    {
        if (this.checkers == null)
        {
            this.checkers = new java.util.ArrayList<CollectionChecker<T>>();
        }
        this.checkers.add(listHandler);
    }

    /**
     * Checkers run in order and the first refusal stops the loop. No checkers means the change is
     * accepted.
     */
    private boolean checkAdd(T o)
    {
        boolean check = true;

        if (checkers != null)
        {
            Iterator<CollectionChecker<T>> iter = checkers.iterator();
            while (iter.hasNext())
            {
                CollectionChecker<T> handler = iter.next();
                check = handler.checkAdd(o);
                if (!check)
                {
                    break;
                }
            }
        }
        return check;
    }

    /**
     * ListChecker instances receive the index, while plain checkers receive only the element.
     */
    private boolean checkAdd(int index, T o)
    {
        boolean check = true;
        if (checkers != null)
        {
            Iterator<CollectionChecker<T>> iter = checkers.iterator();
            while (iter.hasNext())
            {
                CollectionChecker<T> handler = iter.next();
                if (handler instanceof ListChecker)
                {
                    check = ((ListChecker<T>) handler).checkAdd(index, o);
                }
                else
                {
                    check = handler.checkAdd(o);
                }
                if (!check)
                {
                    break;
                }
            }
        }
        return check;
    }

    private boolean checkRemove(T o)
    {
        boolean check = true;

        if (checkers != null)
        {
            Iterator<CollectionChecker<T>> iter = checkers.iterator();
            while (iter.hasNext())
            {
                CollectionChecker<T> handler = iter.next();
                check = handler.checkRemove(o);
                if (!check)
                {
                    break;
                }
            }
        }
        return check;
    }

    private boolean checkMove(T o)
    {
        boolean check = true;

        if (checkers != null)
        {
            Iterator<CollectionChecker<T>> iter = checkers.iterator();
            while (iter.hasNext())
            {
                CollectionChecker<T> handler = iter.next();
                check = handler.checkMove(o);
                if (!check)
                {
                    break;
                }
            }
        }

        return check;
    }

    private boolean checkMove(int fromindex, int toindex)
    {
        boolean check = true;

        if (checkers != null)
        {
            Iterator<CollectionChecker<T>> iter = checkers.iterator();
            while (iter.hasNext())
            {
                CollectionChecker<T> handler = iter.next();
                if (handler instanceof ListChecker)
                {
                    check = ((ListChecker<T>) handler).checkMove(fromindex, toindex);
                }
                else
                {
                    // For a plain checker, the element at fromIndex is passed to checkMove(T).
                    T e = getInternalList().get(fromindex);
                    check = handler.checkMove(e);
                }
                if (!check)
                {
                    break;
                }
            }
        }

        return check;
    }

    private java.util.Collection< ? extends T> checkAddAll(int index, Collection< ? extends T> c)
    {
        Check.isNotNull(c, "c");
        List<T> toAddList = new LinkedList<T>();
        int count = 0;
        for (T o : c)
        {
            if (checkAdd(index, o))
            {
                // count++ appends, keeping the original order of the accepted elements.
                toAddList.add(count++, o);
            }
        }
        return toAddList;
    }

    private List<T> checkRemoveAll(java.util.Collection< ?> c)
    {
        Check.isNotNull(c, "c");
        List<T> toRemoveList = new LinkedList<T>();

        for (Object o : c)
        {
            // The cast is unchecked, so elements of another type reach the checkers as they are.
            if (checkRemove((T) o))
                toRemoveList.add((T) o);
        }
        return toRemoveList;
    }

    private boolean checkReplace(int index, T e)
    {
        boolean check = true;

        if (checkers != null)
        {
            Iterator<CollectionChecker<T>> iter = checkers.iterator();
            while (iter.hasNext())
            {
                CollectionChecker<T> handler = iter.next();
                if (handler instanceof ListChecker)
                {
                    check = ((ListChecker<T>) handler).checkReplace(index, e);
                }
                else
                {
                    // A plain checker must accept both removing the old element and adding the new
                    // one. && skips checkAdd when the removal is refused. get(index) throws for a
                    // bad index.
                    check = (handler.checkRemove(getInternalList().get(index))) && 
                            (handler.checkAdd(e));
                }
                if (!check)
                {
                    break;
                }
            }
        }

        return check;
    }

}
