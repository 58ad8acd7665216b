package com.torvevia.rebean.wi.internal.rom;

public interface IBreak extends IProperties, IBreakContainer {

    IDataBreak getDataBreak(); // TODO(decl)

    Integer getID(); // TODO(decl)

    IBreakContainer getParent(); // TODO(decl)

    IAxis getParentAxis(); // TODO(decl)

    void setDataBreak(IDataBreak dataBreak); // TODO(stmt)
}
