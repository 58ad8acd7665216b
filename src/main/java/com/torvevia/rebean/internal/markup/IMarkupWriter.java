/*
 * Declares the calls a markup generator offers: starting and ending a document, nested elements
 * with attributes and text, encoding lookup and closing.
 */
package com.torvevia.rebean.internal.markup;

/**
 * Interface for writing markup content.
 * 
 * 
 */
public interface IMarkupWriter {

    void attribute(String localName, String value) throws MarkupException;

    void close() throws MarkupException;

    void endDocument() throws MarkupException;

    void endElement(String localName) throws MarkupException;

    String getEncoding();

    void startDocument() throws MarkupException;

    void startElement(String localName) throws MarkupException;

    void text(String text) throws MarkupException;

}
