package com.jalrolor.xml.serialization;

/**
 * An object that travels between the client and the report server as XML.
 */
public interface IXMLSerializable {
}
