/*
 * A design element that holds the document's list of pages.
 */
package com.torvevia.rebean.wi.internal.rom;

import com.torvevia.rebean.common.model.IList;

public interface IPageDict extends IDesignElement {

    IList<IPage> getPages();
}
