/*
 * Wraps the value by which formulas name a dictionary object; identifiers are equal when their
 * values match through String.valueOf, so lookups keyed by identifier work by value rather than by
 * instance.
 */
package com.torvevia.rebean.wi.internal.rom.impl;

import com.torvevia.rebean.wi.internal.rom.IObjectIdentifier;

/**
 * Identifier of an object of the document's dictionary, as formulas name it.
 */
public class ObjectIdentifier implements IObjectIdentifier {

    private final String objectValue;

    ObjectIdentifier(String objectValue) {
        this.objectValue = objectValue;
    }

    public String getObjectValue() {
        return objectValue;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof IObjectIdentifier
                && String.valueOf(objectValue).equals(String.valueOf(((IObjectIdentifier) other).getObjectValue()));
    }

    @Override
    public int hashCode() {
        // Hashes the same String.valueOf form that equals compares, so equal identifiers share a
        // hash.
        return String.valueOf(objectValue).hashCode();
    }

    @Override
    public String toString() {
        return objectValue;
    }
}
