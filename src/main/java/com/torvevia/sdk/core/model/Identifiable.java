package com.torvevia.sdk.core.model;

/**
 * An object with an identifier.
 *
 * @param <T> type of the identifier
 */
public interface Identifiable<T>
{
    T getID();
}
