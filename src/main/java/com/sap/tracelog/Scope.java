/*
 * Declares an empty Scope class with an empty nested Scoper class.
 */
package com.sap.tracelog;

public class Scope
{
    public static class Scoper
    {
    }
}
