package com.dranetor.reports.queryengine.collections;

import com.dranetor.reports.common.collection.CollectionWithNameLookup;
import com.dranetor.reports.queryengine.IServerFunctionArgument;

/**
 * This class represents a list of all the arguments for a Crystal SQL Expression language function.
 */
public class ServerFunctionArguments extends CollectionWithNameLookup<IServerFunctionArgument> {


    /**
     * Arguments are looked up by their own name; an object that is not an IServerFunctionArgument
     * makes this cast throw ClassCastException.
     */
    protected String getNameForObject(Object object)
    {
        return ((IServerFunctionArgument)object).getName();
    }

    protected boolean isValidObjectType(Object object)
    {
        return (object instanceof IServerFunctionArgument);
    }

}
