/*
 * Declares a final, empty class with no fields or methods beyond the implicit constructor.
 */
package com.torvevia.rebean.wi.impl.reportspec;

public final class RSElementFactory
{
}
