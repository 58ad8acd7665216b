package com.dranetor.proxy.remoteagent;

import com.dranetor.sdk.occa.report.lib.PropertyBag;

/**
 * A request whose object is a property bag of named parameters.
 */
public class GenericRequest extends RequestBase
{
    public PropertyBag getObject()
    {
        return (PropertyBag) getReqObject();
    }

    public void setObject(PropertyBag value)
    {
        setReqObject(value);
    }
}
