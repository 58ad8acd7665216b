package com.torvevia.rebean.wi.internal.rom;

import java.util.Collection;

public interface IPropertyDef {

    /**
     * The type of the values of a property, and their text form.
     */
    public interface IValueDef {

        Class<?> getType();

        String toString(Object value);
    }

    Collection getChoices();

    Object getDefaultValue();

    String getName();

    IPropertyDef.IValueDef getValueDef();
}
