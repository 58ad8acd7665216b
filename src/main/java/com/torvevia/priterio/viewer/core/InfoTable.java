/*
 * Read-only view of a table as an element count plus an enumeration of its elements.
 */
package com.torvevia.priterio.viewer.core;

import java.util.Enumeration;

interface InfoTable
{
    public int size();
    public Enumeration getElements();
}
