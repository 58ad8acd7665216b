/*
 * A filtered element for a report's data that also lists its drill filters.
 */
package com.torvevia.rebean.wi.internal.rom;

import com.torvevia.rebean.common.model.IList;

public interface IDataReport extends IFilteredElement {


    IList<IDataDrillFilter> getDrillFilterList();

}
