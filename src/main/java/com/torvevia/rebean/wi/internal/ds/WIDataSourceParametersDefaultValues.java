/*
 * Implements DataSourceParameterValues with no state. Each of its three methods throws
 * NotImplementedException, so no count, data provider or value can be read through it.
 */
package com.torvevia.rebean.wi.internal.ds;

import com.torvevia.rebean.wi.DataProvider;
import com.torvevia.rebean.wi.DataSourceParameterValue;
import com.torvevia.rebean.wi.DataSourceParameterValues;
import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.torvevia.sdk.core.exception.common.NotImplementedException;

public class WIDataSourceParametersDefaultValues implements DataSourceParameterValues
{

	public int getCount()
	{
		throw ExceptionBuilder.make(NotImplementedException.class);
	}

	public DataProvider getDataProvider()
	{
		throw ExceptionBuilder.make(NotImplementedException.class);
	}

	public DataSourceParameterValue getValue(int index)
	{
		throw ExceptionBuilder.make(NotImplementedException.class);
	}

}
