package com.torvevia.ras21.clientsdk.serialization;

public abstract class ObjectDeserializer {

    public ObjectDeserializer(IServerDeserializerFactory serverDeserializerFactory) {
    }

    public static final Object IDHelper = null; // TODO(?)

    public static final Object IntegerConversion = null; // TODO(?)

    public static final Object PropertyIDs = null; // TODO(?)
}
