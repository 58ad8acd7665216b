/*
 * Holds IRowset objects and finds one by a case-insensitive linear scan over their names.
 */
package com.dranetor.reports.queryengine.collections;

import com.dranetor.reports.common.collection.CollectionBase;
import com.dranetor.reports.queryengine.IRowset;

import java.util.Iterator;

public class Rowsets extends CollectionBase<IRowset> {
	@Override
	protected boolean isValidObjectType(Object obj) {
		return obj instanceof IRowset;
	}

	/**
	 * Returns the first rowset whose name matches, ignoring case. A rowset with a null name never
	 * matches, and a null argument throws.
	 */
	@Override
	public IRowset get(String name) {

		Iterator<IRowset> it = iterator();

		while (it.hasNext()) {
			IRowset rowset = it.next();
			if (name.equalsIgnoreCase(rowset.getName()))
				return rowset;
		}
		return null;
	}
}
