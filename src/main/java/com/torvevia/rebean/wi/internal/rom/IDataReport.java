package com.torvevia.rebean.wi.internal.rom;

import com.torvevia.rebean.common.model.IList;

public interface IDataReport extends IDesignElement {

    IDataFilter getDataFilter();

    IList<IDataDrillFilter> getDrillFilterList();

    void setDataFilter(IDataFilter dataFilter);
}
