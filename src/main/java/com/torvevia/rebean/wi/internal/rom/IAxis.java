package com.torvevia.rebean.wi.internal.rom;

import java.util.List;

public interface IAxis extends IProperties, IBreakContainer {

    List<IAlternateStyle> getAlternateStyles(); // TODO(name)

    IDataAxis getDataAxis(); // TODO(decl)

    void setDataAxis(IDataAxis dataAxis); // TODO(stmt)
}
