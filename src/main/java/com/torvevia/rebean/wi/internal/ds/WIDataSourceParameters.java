/*
 * Presents a list of key-date parameters by index, wrapping each as a WIDataSourceParameter on
 * request. createValues is not supported and throws NotImplementedException.
 */
package com.torvevia.rebean.wi.internal.ds;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.wi.DataSourceParameter;
import com.torvevia.rebean.wi.DataSourceParameterValues;
import com.torvevia.rebean.wi.DataSourceParameters;
import com.torvevia.rebean.wi.internal.adapt.AbstractContextedObjectWrapper;
import com.torvevia.rebean.wi.internal.adapt.Rebean3;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.torvevia.sdk.core.exception.common.NotImplementedException;
import com.sap.sl.parameter.Parameter;

import java.util.List;

@WrapperOf({IContext.class,IDocumentInstance.class,List.class})
public class WIDataSourceParameters extends AbstractContextedObjectWrapper<List<Parameter>, WIDataSourceParameters> implements DataSourceParameters
{

	public DataSourceParameterValues createValues()
	{
		throw ExceptionBuilder.make(NotImplementedException.class);
	}

	public int getCount() 
	{
		return getWrapped().size();
	}

	// Rejects an index outside the list before wrapping. Each call asks Rebean3 for a wrapper
	// around the parameter at that position, with the same context and document.
	public DataSourceParameter getParameter(int index)  
	{
		Check.isInRange(index,"index", getWrapped());
		return Rebean3.getSimpleWrapper(WIDataSourceParameter.class, getCtx(),getDoc(), getWrapped().get(index));
	}

}
