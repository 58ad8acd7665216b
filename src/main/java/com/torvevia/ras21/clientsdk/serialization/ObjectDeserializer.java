package com.torvevia.ras21.clientsdk.serialization;

/**
 * Plain stand-in for the report application server client layer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public abstract class ObjectDeserializer {

    public ObjectDeserializer(IServerDeserializerFactory serverDeserializerFactory) {
    }

    public static final Object IDHelper = null;

    public static final Object IntegerConversion = null;

    public static final Object PropertyIDs = null;
}
