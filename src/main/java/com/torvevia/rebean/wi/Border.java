/*
 * Declares no methods; it is the type that Attributes.getBorder returns.
 */
package com.torvevia.rebean.wi;

public abstract interface Border
{
}
