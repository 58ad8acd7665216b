package com.dranetor.sdk.occa.report.data;

import java.util.Locale;

import java.util.Iterator;
import java.util.List;

import com.dranetor.sdk.occa.report.lib.ClonableList;

public class Fields<T extends IField> extends ClonableList<T>
{
    public void addElement(T field)
    {
        add(field);
    }

    public T getField(int index)
    {
        return get(index);
    }

    /**
     * The first field whose name of the given kind, in the given locale, is the name; null when
     * there is none.
     */
    public T findField(String name, FieldDisplayNameType nameType, Locale locale)
    {
        for (T field : this)
        {
            if (name.equals(field.getDisplayName(nameType, locale)))
                return field;
        }
        return null;
    }
}
