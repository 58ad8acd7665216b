/*
 * A nestable break, with its replaceable data break, a boxed id, its parent container and the axis
 * it belongs to.
 */
package com.torvevia.rebean.wi.internal.rom;

public interface IBreak extends IProperties, IBreakContainer {

    IDataBreak getDataBreak();

    Integer getID();

    IBreakContainer getParent();

    IAxis getParentAxis();

    void setDataBreak(IDataBreak dataBreak);
}
