package com.torvevia.rebean.internal.util;

import java.io.Serializable;

/**
 * Interface for collection checkers. Collection checkers allow checking and controlled processing of the elements added and removed from the 
 * CheckedCollection or CheckedList.
 */
public interface CollectionChecker<E> extends Serializable
{
    /**
     * Indicate that the given object has to be added to the list and the transaction
     * must continue. This method is called in add,addAll method for CheckedCollection.
     * @param o Object to be added.
     * @return <code>true</code> if the operation can continue, <code>false</code> otherwise
     */
    boolean checkAdd(E o);


    /**
     * Indicate that the given object has to be removed to the list and the transaction
     * must continue. This method is called in remove and removeAll method for CheckedCollection.
     * @return <code>true</code> if the operation can continue, <code>false</code> otherwise
     */
    boolean checkRemove(E o);
    
    /**
     * Indicate that the given object has to be moved in the list and the transaction
     * must continue. This method is called in move method for CheckedList
     * @return <code>true</code> if the operation can continue, <code>false</code> otherwise
     */
    boolean checkMove(E o);

}
