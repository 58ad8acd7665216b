package com.torvevia.ras21.clientsdk.serialization;

/**
 * Base of the deserializers of the objects that the report application server sends, each for one
 * protocol; the factory is the one that made the deserializer.
 */
public abstract class ObjectDeserializer {

    private final IServerDeserializerFactory factory;

    public ObjectDeserializer(IServerDeserializerFactory factory) {
        this.factory = factory;
    }

    protected IServerDeserializerFactory getFactory() {
        return factory;
    }
}
