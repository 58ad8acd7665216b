/*
 * Declares no fields or methods, so its instances carry no parsed data.
 */
package com.torvevia.rebean.wi.impl.xml.parser;

public class EmptyResponse {
}
