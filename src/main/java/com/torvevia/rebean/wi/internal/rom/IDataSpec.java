/*
 * A set of data contexts, listed together or found and removed by a string name.
 */
package com.torvevia.rebean.wi.internal.rom;

import com.torvevia.rebean.common.model.IList;

public interface IDataSpec extends IDesignElement {

    IDataContext getDataContext(String text);

    IList<IDataContext> getDataContextList();

    void removeDataContext(String text);
}
