/*
 * Links a data context to a break, with a settable axis index.
 */
package com.torvevia.rebean.wi.internal.rom;

public interface IDataContextAttachment extends IDesignElement {

    int getAxisIndex();

    IBreak getBreak();

    void setAxisIndex(int index);
}
