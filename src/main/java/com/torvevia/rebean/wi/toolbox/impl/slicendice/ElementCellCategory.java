/*
 * Tells whether a cell belongs to a header or to the body.
 */
package com.torvevia.rebean.wi.toolbox.impl.slicendice;

public enum ElementCellCategory {
	HEADER,
	BODY;
}
