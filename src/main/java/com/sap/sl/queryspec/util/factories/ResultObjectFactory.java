/*
 * Creates result objects for queries. Each call builds a new object whose only set value is the
 * identifier it is given.
 */
package com.sap.sl.queryspec.util.factories;

import com.sap.sl.queryspec.ResultObject;
import com.sap.sl.queryspec.impl.ResultObjectImpl;

/**
 * Creates the result objects of queries.
 */
public class ResultObjectFactory
{
    public static ResultObject createResultObject(String identifier)
    {
        // The identifier is the only value set, so any other value of the object stays at its
        // default.
        ResultObjectImpl object = new ResultObjectImpl();
        object.setIdentifier(identifier);
        return object;
    }
}
