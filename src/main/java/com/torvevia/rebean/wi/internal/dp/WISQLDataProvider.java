/*
 * Wraps a data provider as an SQLDataProvider on top of AbstractDataProvider, from which all
 * general data-provider behavior comes. Every SQL-specific operation declared here throws
 * NotImplementedException built through ExceptionBuilder. That covers changing, validating or
 * resetting the SQL, reading its container, and the duplicate-row and sampling settings. Callers
 * can therefore rely only on inherited members.
 */
package com.torvevia.rebean.wi.internal.dp;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.wi.REException;
import com.torvevia.rebean.wi.SQLContainer;
import com.torvevia.rebean.wi.SQLDataProvider;
import com.torvevia.rebean.wi.SamplingMode;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.torvevia.sdk.core.exception.common.NotImplementedException;
import com.sap.sl.dataprovider.DataProvider;

@WrapperOf({ IContext.class, IDocumentInstance.class, DataProvider.class })
public class WISQLDataProvider extends AbstractDataProvider implements SQLDataProvider
{

	@Override
	public boolean changeSQL() throws REException
	{
		throw ExceptionBuilder.make(NotImplementedException.class);
	}

	// It throws without a throws clause, so the exception ExceptionBuilder.make yields is
	// unchecked, and callers are not forced to handle it.
	@Override
	public boolean getDuplicatedRows()
	{
		throw ExceptionBuilder.make(NotImplementedException.class);
	}

	@Override
	public SQLContainer getSQLContainer()
	{
		throw ExceptionBuilder.make(NotImplementedException.class);
	}

	// The resolvedSQL flag is never read, because the method throws first.
	@Override
	public SQLContainer getSQLContainer(boolean resolvedSQL)
	{
		throw ExceptionBuilder.make(NotImplementedException.class);
	}

	@Override
	public SamplingMode getSamplingMode()
	{
		throw ExceptionBuilder.make(NotImplementedException.class);
	}

	@Override
	public int getSamplingSize()
	{
		throw ExceptionBuilder.make(NotImplementedException.class);
	}

	@Override
	public boolean isCustomSQL()
	{
		throw ExceptionBuilder.make(NotImplementedException.class);
	}

	@Override
	public void resetSQL()
	{
		throw ExceptionBuilder.make(NotImplementedException.class);

	}

	@Override
	public void setDuplicatedRows(boolean allow)
	{
		throw ExceptionBuilder.make(NotImplementedException.class);

	}

	@Override
	public void setSamplingMode(SamplingMode mode)
	{
		throw ExceptionBuilder.make(NotImplementedException.class);

	}

	@Override
	public void setSamplingSize(int size)
	{
		throw ExceptionBuilder.make(NotImplementedException.class);

	}

	@Override
	public boolean validateSQL() throws REException
	{
		throw ExceptionBuilder.make(NotImplementedException.class);
	}

}
