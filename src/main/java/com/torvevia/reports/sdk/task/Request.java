package com.torvevia.reports.sdk.task;

import com.dranetor.xml.serialization.IXMLSerializable;

/**
 * A request of a client document to its report: the number that names what is asked, the
 * request's options and the object that it carries.
 */
public class Request
{
    private final int requestId;
    private final int requestOptions;
    private final IXMLSerializable requestObject;

    public Request(int requestId, int requestOptions, IXMLSerializable requestObject)
    {
        this.requestId = requestId;
        this.requestOptions = requestOptions;
        this.requestObject = requestObject;
    }

    public int getRequestId()
    {
        return requestId;
    }

    public int getRequestOptions()
    {
        return requestOptions;
    }

    public IXMLSerializable getRequestObject()
    {
        return requestObject;
    }
}
