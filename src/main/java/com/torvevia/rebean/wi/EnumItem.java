package com.torvevia.rebean.wi;

/**
 * Represents a more complete interface of an enumeration so as to provide support for the bitwise
 * operations as well as the serialization.
 *
 *
 */
public interface EnumItem
{
    /**
     * Returns the internal value of this enumerated object
     *
     * @return The internal value of this enumerated value
     */
    int value();
}
