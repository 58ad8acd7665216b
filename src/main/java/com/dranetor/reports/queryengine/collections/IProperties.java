package com.dranetor.reports.queryengine.collections;

import com.dranetor.reports.common.value.BooleanValue;
import com.dranetor.reports.queryengine.IProperty;
import com.dranetor.reports.queryengine.ISession;
import com.dranetor.reports.queryengine.Property;
import java.util.Iterator;

/**
 * The iproperties of the report engine.
 */
public interface IProperties
{
    int size();

    IProperty get(String text);

    Object get(int value);

    void add(Property property);

    void add(IProperty property);

    IProperty removeByName(String text);

    void clear();

    Iterator<IProperty> iterator();

    default void addObject(Property property)
    {
    }

    default void addObject(IProperty property)
    {
    }

    default void addAll(IProperties properties)
    {
    }

    default void fromString(String text, ISession session)
    {
    }

    default void addSystemProperty(ISession session, String text, String text2, BooleanValue booleanValue, boolean flag, boolean flag2)
    {
    }
}
