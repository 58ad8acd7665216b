package com.torvevia.rebean.internal.util;

/**
 * Checker for List.
 */
public interface ListChecker<E> extends CollectionChecker<E>
{
    /**
     * Indicate that the given object has to be added to the list at the specified position and the transaction
     * must continue. This method is called in add,addAll method for CheckedList.
     * @return <code>true</code> if the operation can continue, <code>false</code> otherwise
     */
    boolean checkAdd(int index, E o);
    
    /**
     * Indicate that within this collection, the element parameter is moved from fromIndex to toIndex and the transaction
     * must continue. This method is called in move method for CheckedList.
     * @return <code>true</code> if the operation can continue, <code>false</code> otherwise
     */
    boolean checkMove(int fromIndex, int toIndex);

    /**
     * Indicate that the given object has to be replaced at an index and the transaction
     * must continue. This method is called in set method for CheckedList
     * @return <code>true</code> if the operation can continue, <code>false</code> otherwise
     */
    boolean checkReplace(int index, E o);

}
