package com.torvevia.rebean.wi.internal.rom;

import com.torvevia.rebean.common.model.IList;

public interface IAxis extends IProperties, IBreakContainer {

    IList<IAlternateStyle> getAlternateStyles();

    IDataAxis getDataAxis();

    String getId();

    void setDataAxis(IDataAxis dataAxis);
}
