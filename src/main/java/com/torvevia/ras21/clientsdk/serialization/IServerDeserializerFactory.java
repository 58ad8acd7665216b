/*
 * An empty marker type; each ObjectDeserializer keeps the factory that made it.
 */
package com.torvevia.ras21.clientsdk.serialization;

public interface IServerDeserializerFactory {
}
