package com.torvevia.rebean.internal.xml;

/**
 * Implemented by classes that can write themselves to an XML writer.
 */
public interface IXmlWriteable {

    /**
     * Writes the object as an element to the XML writer.
     *
     * @param writer
     *        An XML writer.
     * @throws XmlException When there's an error writing.
     */
    void writeXml(XmlWriter writer) throws XmlException;
}
