/*
 * Exposes one report-engine drill element through the public DrillDimension interface.
 * Description, filter, ID, name, ambiguity and scope queries go straight to the wrapped element.
 * The wrapper carries the context and document instance listed in its WrapperOf annotation, which
 * is how WIDrillDimensions builds it.
 */
package com.torvevia.rebean.wi.internal.viewing.drill;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.wi.DrillDimension;
import com.torvevia.rebean.wi.Lov;
import com.torvevia.rebean.wi.internal.adapt.AbstractContextedObjectWrapper;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.viewing.drill.IDrillElement;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.torvevia.sdk.core.exception.common.NotImplementedException;

/**
 * Represents drill dimensions.
 */
@WrapperOf({ IContext.class, IDocumentInstance.class, IDrillElement.class })
public class WIDrillDimension
		extends AbstractContextedObjectWrapper<IDrillElement, WIDrillDimension>
		implements DrillDimension {


	// Each getter reads the wrapped element on every call; no value is cached in this wrapper.
	@Override
	public final String getDescription() {
		return getWrapped().getDescription();
	}

	@Override
	public final String getFilter() {
		return getWrapped().getFilter();
	}

	@Override
	public final String getID() {
		return getWrapped().getID();
	}

	@Override
	public Lov getLOV() {
		throw ExceptionBuilder.make(NotImplementedException.class);
	}

	@Override
	public final String getName() {
		return getWrapped().getName();
	}

	@Override
	public boolean isAmbiguous() {
		return getWrapped().isAmbiguous();
	}

	@Override
	public boolean isInScope() {
		return getWrapped().isInScope();
	}
	
}
