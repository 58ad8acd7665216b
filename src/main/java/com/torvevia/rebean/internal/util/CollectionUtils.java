package com.torvevia.rebean.internal.util;

import com.torvevia.rebean.common.model.IList;
import com.torvevia.sdk.core.contract.Check;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * This utility class contains static methods that operate on collections and lists of objects
 *
 */
public class CollectionUtils
{

    /**
     * Holds static methods only, so it has no instances.
     */
    private CollectionUtils()
    {

    }

    /**
     * Checker that cannot accept null values.
     */
    private static final CollectionChecker NOT_NULL_HANDLER = new DefaultCollectionChecker()
                                                              {
                                                              	private static final long serialVersionUID = 1L;
                                                              	
                                                                  @Override
                                                                  public boolean checkAdd(Object o)
                                                                  {
                                                                      // A null element is handed to Check.isNotNull
                                                                      // instead of being refused with false. Any other
                                                                      // element is accepted, and removal is inherited and
                                                                      // always allowed.
                                                                      Check.isNotNull(o, "o");
                                                                      return true;
                                                                  }

                                                                  @Override
                                                                  public boolean checkMove(Object o)
                                                                  {
                                                                      // Overrides the default remove-then-add combination,
                                                                      // so moves are always allowed.
                                                                      return true;
                                                                  }

                                                              };

    /**
     * Checker that rejects every modification.
     */
    private static final CollectionChecker NO_MODIFIABLE_HANDLER = new DefaultCollectionChecker()
                                                                   {
                                                                   	private static final long serialVersionUID = 1L;
                                                                   		
                                                                       
                                                                       @Override
                                                                       public boolean checkAdd(Object o)
                                                                       {
                                                                           // Throwing instead of returning false makes any
                                                                           // write fail visibly once a checker is consulted.
                                                                           // Operations that find nothing to change, such as
                                                                           // clear on an empty list, never reach it.
                                                                           throw new UnsupportedOperationException();
                                                                       }

                                                                       @Override
                                                                       public boolean checkRemove(Object o)
                                                                       {
                                                                           throw new UnsupportedOperationException();
                                                                       }

                                                                       @Override
                                                                       public boolean checkMove(Object o)
                                                                       {
                                                                           throw new UnsupportedOperationException();
                                                                       }

                                                                   };

    /**
     * Get the handler that cannot accept nullValues
     */
    public static final <T> CollectionChecker<T> nullHandler(Class<T> clazz)
    {
        // clazz is unused and only fixes the type parameter. The same shared instance is returned
        // for every type.
        return (CollectionChecker<T>) NOT_NULL_HANDLER;
    }

    /**
     * Empty IList.
     */
    private static IList EMPTY_ILIST = new CheckedList(new ArrayList<Object>(), NO_MODIFIABLE_HANDLER);

    /**
     * Create a modifiable Collection that rejects null content.
     * @param <E> type of the collection
     * @param collection the collection to be modified
     * @return Decorated collection
     */
    public static <E> Collection<E> notNullCollection(java.util.Collection<E> collection)
    {
        return new CheckedCollection<E>(collection, NOT_NULL_HANDLER);
    }

    /**
     * Create a modifiable Collection that rejects null content and applies a custom checker.
     * @param <E> type of the collection
     * @param collection the collection to be modified
     * @param customHandler Custom checker.
     * @return Decorated collection
     */
    public static <E> Collection<E> notNullCollection(java.util.Collection<E> collection,
                                                                                  CollectionChecker<E> customHandler)
    {
        // NOT_NULL_HANDLER runs first, so the custom checker never sees null. A null customHandler
        // is dropped by the constructor.
        return new CheckedCollection<E>(collection, NOT_NULL_HANDLER, customHandler);
    }


    /**
     * Create a list that rejects null content from a List of elements.
     * @param <E> Type of the list.
     * @param list Base list.
     * @return Decorated list.
     */
    public static <E> IList<E> notNullList(List<E> list)
    {
        return new CheckedList<E>(list, NOT_NULL_HANDLER);
    }

    /**
     * Create a list that rejects null content and applies a custom checker.
     * @param <E> Type of the list.
     * @param list Base list.
     * @param customHandler Custom checker.
     * @return Decorated list.
     */
    public static <E> IList<E> customCheckedList(List<E> list, CollectionChecker<E> customHandler)
    {
        // Builds the same list as notNullList(list, customHandler).
        return new CheckedList<E>(list, NOT_NULL_HANDLER, customHandler);
    }
    
    /**
     * Create a list that rejects null content and applies a custom checker.
     * @param <E> Type of the list.
     * @param list Base list.
     * @param customHandler Custom checker.
     * @return Decorated list.
     */
    public static <E> IList<E> notNullList(List<E> list, CollectionChecker<E> customHandler)
    {
        return new CheckedList<E>(list, NOT_NULL_HANDLER, customHandler);
    }

    /**
     * Create a unmodifiable list from an existing one.
     * @param <E> Type of the list.
     * @param list Base list.
     * @return unmodifiable list.
     */
    public static <E> IList<E> unmodifiableList(List<E> list)
    {
        // The list is wrapped, not copied, so changes made directly to list show through.
        return new CheckedList<E>(list, NO_MODIFIABLE_HANDLER);
    }

    /**
     * Create an unmodifiable empty list
     */
    public static <E> IList<E> emptyList()
    {
        // One shared instance serves all types. It is declared after NO_MODIFIABLE_HANDLER, so
        // static initialization finds that handler already set.
        return (IList<E>) EMPTY_ILIST;
    }


}
