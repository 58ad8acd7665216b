/*
 * Exposes one engine drill hierarchy as a DrillHierarchy, forwarding its ID and name and turning
 * its drill elements into a WIDrillDimensions collection. It is reached through
 * WIDrillHierarchies, which supplies the context and document that this wrapper hands down again.
 */
package com.torvevia.rebean.wi.internal.viewing.drill;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.wi.DataProvider;
import com.torvevia.rebean.wi.DrillDimensions;
import com.torvevia.rebean.wi.DrillHierarchy;
import com.torvevia.rebean.wi.internal.adapt.AbstractContextedObjectWrapper;
import com.torvevia.rebean.wi.internal.adapt.Rebean3;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.viewing.drill.IDrillHierarchy;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.torvevia.sdk.core.exception.common.NotImplementedException;

/**
 * Represents drill hierarchies.
 */
@WrapperOf({ IContext.class, IDocumentInstance.class, IDrillHierarchy.class })
public class WIDrillHierarchy
		extends AbstractContextedObjectWrapper<IDrillHierarchy, WIDrillHierarchy>
		implements DrillHierarchy {


	@Override
	public final DataProvider getDataProvider() {
		throw ExceptionBuilder.make(NotImplementedException.class);
	}

	// Each call builds a new collection wrapper around the element list the hierarchy returns, so
	// dimensions are looked up in that list as it stands at lookup time.
	@Override
	public final DrillDimensions getDrillDimensions() {
		return Rebean3.getSimpleWrapper(WIDrillDimensions.class, getCtx(), getDoc(),
				getWrapped().getDrillElements());
	}

	@Override
	public final String getID() {
		return getWrapped().getID();
	}

	@Override
	public final String getName() {
		return getWrapped().getName();
	}
	
}
