/*
 * Declares an empty class with no fields or methods.
 */
package com.torvevia.rebean.wi.impl.xml;

public class OutputItemValues
{
}
