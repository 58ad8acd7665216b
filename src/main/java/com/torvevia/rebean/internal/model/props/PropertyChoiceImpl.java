/*
 * An immutable, serializable value whose three strings are fixed at construction; hashCode and
 * toString also come from the id alone, so they agree with equals.
 */
package com.torvevia.rebean.internal.model.props;

import com.torvevia.rebean.common.model.props.IPropertyChoice;

import java.io.Serializable;

/**
 * A choice of a property: its id, name and description. Two choices are equal when their ids are.
 */
public class PropertyChoiceImpl implements IPropertyChoice, Serializable {

    private static final long serialVersionUID = 1L;

    private final String id;

    private final String name;

    private final String description;

    public PropertyChoiceImpl(String id, String name, String description) {
        this.id = id;
        this.name = name;
        this.description = description;
    }

    public String getID() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public boolean equals(Object other) {
        // Name and description play no part here, so choices ("a", "X", "") and ("a", "Y", "d")
        // are equal; the id must be non-null for equals and hashCode to work.
        return other instanceof PropertyChoiceImpl && id.equals(((PropertyChoiceImpl) other).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return id;
    }
}
