package com.sap.json;

/**
 * A JSON value could not be stored or read.
 */
public class JSONException extends Exception
{
    public JSONException(String message)
    {
        super(message);
    }
}
