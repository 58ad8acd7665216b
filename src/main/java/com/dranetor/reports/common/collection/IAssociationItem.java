package com.dranetor.reports.common.collection;

/**
 * An item of an association, found there by its key.
 */
public interface IAssociationItem
{
    boolean equalKey(Object key);
}
