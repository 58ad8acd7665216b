/*
 * A design element that holds the document's list of styles.
 */
package com.torvevia.rebean.wi.internal.rom;

import com.torvevia.rebean.common.model.IList;

public interface IStyleDict extends IDesignElement {

    IList<IStyle> getStyles();
}
