/*
 * Wraps a delegate collection so that every write is screened by an ordered list of checkers,
 * while reads such as size, contains, equals and toString go straight to the delegate. Single adds
 * and removes ask each checker in turn and stop at the first rejection. Bulk operations first
 * filter their input down to the accepted elements and then pass only those to the delegate.
 * Clear, retainAll and iterator removal all go through the same remove checks. A clone gets its
 * own copy of both the elements and the checker list.
 */
package com.torvevia.rebean.internal.util;

import com.torvevia.sdk.core.contract.Check;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 
 * Collection that delegate functions to an internal collection. The elements inside the collection are
 * "checked" by a set of CollectionChecker instances.
 */
public class CheckedCollection<E> implements Collection<E>, Serializable,
        com.torvevia.rebean.common.model.Cloneable
{   
	private static final long serialVersionUID = 1L;
	
	/**
	 * Holds the elements; accepted writes and all reads go to this object.
	 */
	private final Collection<E> collection;
    /**
     * A null list means no checks at all, and every modification is accepted; addChecker can later
     * create the list.
     */
    private List<CollectionChecker<E>> checkers;

    /**
     * Wraps the given collection without any checker.
     */
    public CheckedCollection(java.util.Collection<E> collection)
    {
        Check.isNotNull(collection, "collection");
        this.collection = collection;
    }

    /**
     * Constructs a CheckedCollection around a new instance of the given collection class.
     */
    public CheckedCollection(Class<? extends Collection<E>> collectionClass)
    {
        Check.isNotNull(collectionClass, "collectionClass");
        try {
            // Needs a public no-argument constructor; any failure is rethrown unchecked, and the
            // checker list stays null.
            collection = collectionClass.newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    
    /**
     * Constructs a CheckedCollection with the given checkers; <code>null</code> checkers are skipped.
     * 
     * 
     * @param collection
     *            Collection to be affected.
     * @param collectionCheckers
     *            Collection checkers to be applied on the collection.
     */
    CheckedCollection(java.util.Collection<E> collection, CollectionChecker<E>... collectionCheckers)
    {
        Check.isNotNull(collection, "collection");
        this.collection = collection;
        // A null varargs array leaves no checkers, and null entries are dropped so the check loops
        // never call a null checker.
        if (collectionCheckers != null)
        {
            checkers = new ArrayList<CollectionChecker<E>>(collectionCheckers.length);
            for (CollectionChecker<E> collectionChecker : collectionCheckers)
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
     * Constructs a CheckedCollection that uses the given list of checkers.
     * 
     * @param collection
     *            Collection to be affected.
     * @param collectionCheckers
     *            Collection checkers to be applied on the collection.
     */
    protected CheckedCollection(java.util.Collection<E> collection,
                                List<CollectionChecker<E>> collectionCheckers)
    {
        // Keeps the given list object itself, so later changes to it, including through
        // addChecker, affect this collection.
        this.collection = collection;
        this.checkers = collectionCheckers;
    }

    /**
     * @return The delegate collection
     */
    protected java.util.Collection<E> getInternalCollection()
    {
        return collection;
    }

    /**
     * @return The list of CollectionChecker
     */
    protected List<CollectionChecker<E>> getCheckers()
    {
        return checkers;
    }

    /**
     * Returns true when there are no checkers; otherwise it stops at the first checker that
     * returns false. For checkers [A accepts, B rejects, C], A and B are called, C is not, and the
     * result is false.
     */
    boolean checkAdd(E o)
    {
        boolean check = true;
        if (checkers != null)
        {
            Iterator<CollectionChecker<E>> iter = checkers.iterator();
            while (iter.hasNext())
            {
                CollectionChecker<E> handler = iter.next();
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
     * Uses the same first-rejection-wins rule as checkAdd, applied to removal.
     */
    boolean checkRemove(E o)
    {
        boolean check = true;
        if (checkers != null)
        {
            Iterator<CollectionChecker<E>> iter = checkers.iterator();
            while (iter.hasNext())
            {
                CollectionChecker<E> handler = iter.next();
                check = handler.checkRemove(o);
                if (!check)
                {
                    break;
                }
            }
        }
        return check;
    }

    /**
     * Collects the elements that the checkers accept to add.
     * 
     * @param c
     *            Elements to be added.
     * @return The accepted elements.
     */
    Collection<? extends E> checkAddAll(Collection<? extends E> c)
    {
        Check.isNotNull(c, "c");
        // Order is kept and rejected elements are silently left out, so c = [a, b, c] with b
        // rejected yields [a, c].
        List<E> toAddList = new LinkedList<E>();
        for (E o : c)
        {
            if (checkAdd(o))
                toAddList.add(o);
        }
        return toAddList;
    }

    /**
     * @param c
     *            Elements to be removed.
     * 
     * @return The elements that the checkers accept to remove.
     */
    List<E> checkRemoveAll(java.util.Collection< ?> c)
    {
        Check.isNotNull(c, "c");
        List<E> toRemoveList = new LinkedList<E>();

        for (Object o : c)
        {
            // The cast is unchecked, so no type test happens here, and elements of any type reach
            // the checkers.
            if (checkRemove((E) o))
                toRemoveList.add((E) o);
        }
        return toRemoveList;
    }

    @Override
    public boolean equals(Object o)
    {
        return (o == this) || collection.equals(o);
    }

    @Override
    public int hashCode()
    {
        return collection.hashCode();
    }

    public int size()
    {
        return collection.size();
    }

    public boolean isEmpty()
    {
        return collection.isEmpty();
    }

    public boolean contains(Object o)
    {
        return collection.contains(o);
    }

    public Object[] toArray()
    {
        return collection.toArray();
    }

    public <T> T[] toArray(T[] a)
    {
        return collection.toArray(a);
    }

    @Override
    public String toString()
    {
        return collection.toString();
    }

    public boolean remove(Object o)
    {
        // A rejected removal reports false, just as if the element were absent.
        if (checkRemove((E) o))
            return collection.remove(o);
        else
            return false;
    }

    public void clear()
    {
        // Passing the delegate works because checkRemoveAll first copies the accepted elements
        // into a new list, so the delegate is not iterated while it shrinks; rejected elements
        // stay.
        removeAll(collection);
    }

    public boolean containsAll(java.util.Collection<?> c)
    {
        return collection.containsAll(c);
    }

    public boolean removeAll(java.util.Collection<?> c)
    {
        return collection.removeAll(checkRemoveAll(c));
    }

    public boolean retainAll(java.util.Collection<?> c)
    {
        // A null argument removes nothing and returns false.
        if (c != null)
        {
            List<E> willBeRemoved = new java.util.ArrayList<E>();
            // Candidates are gathered before anything is removed so the delegate is not modified
            // during its own iteration.
            for (E object : collection)
            {
                if (!c.contains(object))
                    willBeRemoved.add(object);
            }
            if (!willBeRemoved.isEmpty())
            {
                // Only accepted candidates are removed. For [1, 2, 3] retaining [2] where 3 is
                // rejected, only 1 is removed.
                willBeRemoved = checkRemoveAll(willBeRemoved);
                return collection.removeAll(willBeRemoved);
            }
        }
        return false;
    }

    public Iterator<E> iterator()
    {
        final Iterator<E> it = collection.iterator();
        return new Iterator<E>()
        {
            // Remembers the last element returned so remove can submit it to the checkers.
            protected E current;

            public boolean hasNext()
            {
                return it.hasNext();
            }

            public E next()
            {
                current = it.next();
                return current;
            }

            public void remove()
            {
                // A rejected removal leaves the element in place without any error.
                if (checkRemove(current))
                {
                    it.remove();
                }
            }
        };
    }

    public boolean add(E e)
    {
        if (checkAdd(e))
            return collection.add(e);
        else
            return false;
    }

    public boolean addAll(java.util.Collection<? extends E> c)
    {
        // Returns false when every element is rejected, because the delegate then receives an
        // empty collection.
        return collection.addAll(checkAddAll(c));
    }

    /**
     * Adds a checker applied to later modifications.
     */
    public synchronized void addChecker(CollectionChecker<E> listHandler)
    {
        // The list is created lazily, so a collection built without checkers can gain them later.
        if (this.checkers == null)
        {
            this.checkers = new ArrayList<CollectionChecker<E>>();
        }
        this.checkers.add(listHandler);
    }
    
    @Override
    public CheckedCollection<E> clone()
    {
        Collection<E> copy;
        try {
            // Tries to keep the delegate's concrete class; if instantiation or copying throws, the
            // copy falls back to an ArrayList.
            copy = collection.getClass().newInstance();
            copy.addAll(collection);
        } catch (Exception e) {
            copy = new ArrayList<E>(collection);
        }
        // The list is copied, so adding a checker to the clone or the original does not affect the
        // other, while the checker objects themselves are shared.
        List<CollectionChecker<E>> checkersCopy = (checkers == null) ? null
                : new ArrayList<CollectionChecker<E>>(checkers);
    	return new CheckedCollection<E>(copy, checkersCopy);
    }
}
