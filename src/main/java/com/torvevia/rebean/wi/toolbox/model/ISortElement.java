package com.torvevia.rebean.wi.toolbox.model;

import com.torvevia.rebean.wi.model.reportspec.IAxisSort;
import com.torvevia.rebean.wi.toolbox.impl.slicendice.SortElement;
import com.google.inject.ImplementedBy;

/**
 * Interface for RSSort
 */
@ImplementedBy(SortElement.class)
public interface ISortElement {
	/**
	 * Get Axis Sort
	 * 
	 * @return AxisSort
	 */
	IAxisSort getSort();

	/**
	 * Set Axis Sort
	 * 
	 * @param sort axisSort
	 */
	void setSort(IAxisSort sort);

}
