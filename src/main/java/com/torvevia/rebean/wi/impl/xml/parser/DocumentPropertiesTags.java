/*
 * Empty final class that declares no fields, methods or constructors.
 */
package com.torvevia.rebean.wi.impl.xml.parser;

public final class DocumentPropertiesTags {
}
