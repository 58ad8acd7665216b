/*
 * Presents a list of engine drill hierarchies as a DrillHierarchies collection, handing out a new
 * WIDrillHierarchy wrapper bound to the same context and document for each item fetched.
 * WIDrillInfo builds it from the hierarchy list that the drill service returns. Name and ID
 * lookups scan in list order, return the first match and throw IllegalArgumentException when none
 * matches.
 */
package com.torvevia.rebean.wi.internal.viewing.drill;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.wi.DrillHierarchies;
import com.torvevia.rebean.wi.DrillHierarchy;
import com.torvevia.rebean.wi.internal.adapt.AbstractContextedObjectWrapper;
import com.torvevia.rebean.wi.internal.adapt.Rebean3;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.viewing.drill.IDrillHierarchy;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.sdk.core.exception.ExceptionBuilder;

import java.io.Serializable;
import java.util.List;

/**
 * Represents an aggregate collection of drill hierarchies.
 */
@WrapperOf({ IContext.class, IDocumentInstance.class, List.class })
public class WIDrillHierarchies
		extends AbstractContextedObjectWrapper<List<IDrillHierarchy>, WIDrillHierarchies>
		implements DrillHierarchies {


	@Override
	public int getCount() {
		return getWrapped().size();
	}

	// An index out of range surfaces as the list's IndexOutOfBoundsException.
	@Override
	public final DrillHierarchy getItem(int index) {
		return Rebean3.getSimpleWrapper(WIDrillHierarchy.class, getCtx(), getDoc(),
				getWrapped().get(index));
	}

	@Override
	public final DrillHierarchy getItem(String name) {
		// An empty name is rejected before the scan; matching is exact and case-sensitive through
		// String.equals.
		Check.isNotEmpty(name, "name");
		for (IDrillHierarchy iDrillHierarchy : getWrapped()) {
			if (name.equals(iDrillHierarchy.getName())) {
				return Rebean3.getSimpleWrapper(WIDrillHierarchy.class, getCtx(), getDoc(),
						iDrillHierarchy);
			}
		}
		throw ExceptionBuilder.make(IllegalArgumentException.class,
				new Serializable[] { "name" });
	}

	@Override
	public final DrillHierarchy getItemByID(String ID) {
		// Uses the same first-match scan as the name lookup, keyed on the hierarchy ID instead.
		Check.isNotEmpty(ID, "ID");
		for (IDrillHierarchy drillHierarchy : getWrapped()) {
			if (ID.equals(drillHierarchy.getID())) {
				return Rebean3.getSimpleWrapper(WIDrillHierarchy.class, getCtx(), getDoc(), drillHierarchy);
			}
		}
		throw ExceptionBuilder.make(IllegalArgumentException.class,
				new Serializable[] { "ID" });
	}

}
