package com.torvevia.rebean.wi.internal.ds;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.wi.DataSourceParameter;
import com.torvevia.rebean.wi.DataSourceParameterType;
import com.torvevia.rebean.wi.internal.adapt.AbstractContextedObjectWrapper;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.sdk.core.context.IContext;
import com.sap.sl.parameter.Parameter;

/**
 * Wrapper implementation of {@link DataSourceParameter}.
 */
@WrapperOf({ IContext.class, IDocumentInstance.class, Parameter.class })
public class WIDataSourceParameter extends
		AbstractContextedObjectWrapper<Parameter, WIDataSourceParameter>
		implements DataSourceParameter {

	// The same class-name key is returned for every instance, because only key-date parameters are
	// wrapped by this class.
	@Override
	public final String getClassName() {
		// The parameter is a Date of the KeyDate type.
		return "wireportserver_classname_for_BW_keydate";
	}

	// Null when there is no default answer or caption. Non-date or multi-value parameters throw.
	@Override
	public Object getDefaultValue() {
		return DataSourceParameterHelper.getDataSourceParameterValue(getWrapped(), true);
	}

	@Override
	public final String getName() {
		// The provided name is a caption
		return getWrapped().getPromptText();
	}

	@Override
	public final DataSourceParameterType getType() {
		// only KeyDate parameters are wrapped here
		return DataSourceParameterType.DATE;
	}

	// A parameter is required exactly when it is not optional.
	@Override
	public boolean isRequired() {
		return !getWrapped().isOptional();
	}

}
