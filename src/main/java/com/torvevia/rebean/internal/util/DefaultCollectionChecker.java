package com.torvevia.rebean.internal.util;

/**
 * Default validation class for {@link CollectionChecker}.
 * By default each modification is allowed
 */
public class DefaultCollectionChecker<E> implements CollectionChecker<E>
{
	private static final long serialVersionUID = 1L;
	
	/**
     *Create a default CollectionChecker
     */
    public DefaultCollectionChecker()
    {

    }

    @Override
    public boolean checkAdd(E element)
    {
        return true;
    }


    @Override
    public boolean checkRemove(E element)
    {
        return true;
    }
    
    @Override
    public boolean checkMove(E element)
    {
        // &= evaluates both checks even when the first fails, so overriding subclasses always see
        // both calls. The move is allowed only if both accept.
        boolean b = checkRemove(element);
        b &= checkAdd(element);
        return b;
    }

}
