/*
 * Presents a list of engine drill elements as a DrillDimensions collection, building a
 * WIDrillDimension wrapper with the same context and document on each lookup. Items are found by
 * list position, by name or by ID. Name and ID lookups scan the list in order, return the first
 * match and throw IllegalArgumentException when nothing matches.
 */
package com.torvevia.rebean.wi.internal.viewing.drill;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.wi.DrillDimension;
import com.torvevia.rebean.wi.DrillDimensions;
import com.torvevia.rebean.wi.internal.adapt.AbstractContextedObjectWrapper;
import com.torvevia.rebean.wi.internal.adapt.Rebean3;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.viewing.drill.IDrillElement;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.sdk.core.exception.ExceptionBuilder;

import java.io.Serializable;
import java.util.List;

/**
 * Represents a collection of drill dimensions or axes.
 */
@WrapperOf({ IContext.class, IDocumentInstance.class, List.class })
public class WIDrillDimensions
		extends AbstractContextedObjectWrapper<List<IDrillElement>, WIDrillDimensions>
		implements DrillDimensions {


	@Override
	public int getCount() {
		return getWrapped().size();
	}

	// The index goes straight to List.get, so an index outside 0 to getCount()-1 raises
	// IndexOutOfBoundsException.
	@Override
	public final DrillDimension getItem(int index) {
		return Rebean3.getSimpleWrapper(WIDrillDimension.class, getCtx(), getDoc(),
				getWrapped().get(index));
	}

	@Override
	public final DrillDimension getItem(String name) {
		for (IDrillElement drilldim : getWrapped()) {
			if (name.equals(drilldim.getName())) {
				return Rebean3.getSimpleWrapper(WIDrillDimension.class, getCtx(), getDoc(), drilldim);
			}
		}
		throw ExceptionBuilder.make(IllegalArgumentException.class,
				new Serializable[] { "name" });
	}

	// The ID must not be empty; when two elements share an ID, the earlier one in the list is
	// returned.
	@SuppressWarnings("hiding")
	@Override
	public final DrillDimension getItemByID(String ID) {
		Check.isNotEmpty(ID, "ID");
		for (IDrillElement drillDim : getWrapped()) {
			if (ID.equals(drillDim.getID())) {
				return Rebean3.getSimpleWrapper(WIDrillDimension.class, getCtx(), getDoc(), drillDim);
			}
		}
		throw ExceptionBuilder.make(IllegalArgumentException.class,
				new Serializable[] { "ID" });
	}
	
}
