/*
 * Kinds of parse event XmlReader reports; next() skips NONE, which marks unmapped pull-parser
 * events.
 */
package com.torvevia.rebean.internal.xml;

public enum XmlEventType {
    NONE,
    START_DOCUMENT,
    END_DOCUMENT,
    START_ELEMENT,
    END_ELEMENT,
    TEXT,
    CDATA,
    WHITESPACE;
}
