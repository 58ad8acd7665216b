/*
 * Declares a collection of IProperty items that are found and removed by name. The collection can
 * also be switched to read-only, filled from serialized text in a session's context, and given
 * system properties that carry a description and a value. Properties can be read back as integers.
 */
package com.dranetor.reports.queryengine.collections;

import com.dranetor.reports.common.QueryEngineException;
import com.dranetor.reports.common.collection.ICollectionBase;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.queryengine.IProperty;
import com.dranetor.reports.queryengine.Session;

/**
 * The properties of a connection or a table of the query engine, looked up by name.
 */
public interface IProperties extends ICollectionBase<IProperty>
{
    IProperty get(String propName);

    IProperty removeByName(String propertyName);

    boolean addObject(IProperty property);

    void setReadOnly(boolean readOnly);

    void fromString(String serializedProperties, Session session);

    void addSystemProperty(Session session, String propertyName, String description, CrystalValue value,
        boolean haveReadOnlyValue, boolean datafusionOnly) throws QueryEngineException;

    int getIntegerPropertyValue(String propName);
}
