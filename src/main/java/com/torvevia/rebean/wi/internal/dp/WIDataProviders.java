/*
 * Exposes a document's data providers through the DataProviders interface by asking the workspace
 * service, looked up through Core with this wrapper's context, for the providers of this wrapper's
 * workspace. Each lookup fetches that list again and nothing is cached here, so counts and indexes
 * reflect the service at the moment of the call. Each provider handed out is wrapped via Rebean3
 * with DataProviderWrapperHandler, sharing this context and document. Query runs go to the same
 * workspace service, and result views come from the Rebean3 pool manager as CSV or XML wrappers
 * over the workspace.
 */
package com.torvevia.rebean.wi.internal.dp;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.wi.ChangeDataSourceMapping;
import com.torvevia.rebean.wi.ChangeUniverseMapping;
import com.torvevia.rebean.wi.CharacterView;
import com.torvevia.rebean.wi.DataProviders;
import com.torvevia.rebean.wi.OutputFormatType;
import com.torvevia.rebean.wi.Query;
import com.torvevia.rebean.wi.internal.adapt.AbstractContextedObjectWrapper;
import com.torvevia.rebean.wi.internal.adapt.Rebean3;
import com.torvevia.rebean.wi.internal.viewing.views.WICsvView;
import com.torvevia.rebean.wi.internal.viewing.views.WIDPXmlView;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.torvevia.sdk.core.exception.common.NotImplementedException;
import com.sap.sl.dataprovider.DataProvider;
import com.sap.sl.sdk.workspace.service.WorkspaceContextualService;
import com.sap.sl.workspace.service.WorkspaceService;

import java.io.Serializable;
import java.util.List;

@WrapperOf({ IContext.class, IDocumentInstance.class })
public class WIDataProviders extends
			AbstractContextedObjectWrapper<IDocumentInstance , WIDataProviders>
			implements DataProviders
{

	

	//récup de la liste des DP
	private List<DataProvider> getInternalDPList()
	{
		// The service is resolved on every call, and getCount and both getItem overloads all read
		// from the list it returns.
		WorkspaceService workspaceService = Core.getService(WorkspaceContextualService.class,this.getCtx());
		return workspaceService.getDataProviders(this.getWorkSpace());
		
	}	
	// Fetches the whole list just to count it, so two calls can differ if the workspace changes
	// between them.
	@Override
	public int getCount()
	{
		return getInternalDPList().size();
	}

	// The index is zero-based into a freshly fetched list, and one outside 0..size-1 makes
	// List.get throw IndexOutOfBoundsException.
	@Override
	public AbstractDataProvider getItem(int index)
	{
		DataProvider dp = getInternalDPList().get(index);
		return Rebean3.getWrapper(DataProviderWrapperHandler.class,getCtx(),getDoc(),dp); 
	}

	// Matching is exact, case-sensitive equals on the provider name, and the first hit is wrapped.
	// A null name or no match gives null rather than an exception, and with duplicate names only
	// the earliest one is ever returned.
	@Override
	public AbstractDataProvider getItem(String name)
	{
		if (name == null ) return null;
		List<DataProvider> list = getInternalDPList();
		for (DataProvider dp : list)
		{
			if (name.equals(dp.getName())) 
					return Rebean3.getWrapper(DataProviderWrapperHandler.class,getCtx(),getDoc(),dp);
				
		}
		return null;
	}

	@Override
	public com.torvevia.rebean.wi.DataProvider createDP(String dataSourceID, int index)
	{
		throw ExceptionBuilder.make(NotImplementedException.class);
	}

	@Override
	public com.torvevia.rebean.wi.DataProvider duplicate(int index)
	{
		throw ExceptionBuilder.make(NotImplementedException.class);
	}

	@Override
	public void move(int from, int to)
	{
		throw ExceptionBuilder.make(NotImplementedException.class);
	}

	@Override
	public void deleteDP(int index)
	{
		throw ExceptionBuilder.make(NotImplementedException.class);
	}

	@Override
	public void deleteDP(String name)
	{
		throw ExceptionBuilder.make(NotImplementedException.class);
	}

	// Runs all queries of this wrapper's workspace in a single service call rather than one
	// provider at a time.
	@Override
	public void runQueries()
	{
		WorkspaceService workspaceService = Core.getService(WorkspaceContextualService.class,this.getCtx());
		workspaceService.run(this.getWorkSpace());
	}

	@Override
	public void generateQueries()
	{
		throw ExceptionBuilder.make(NotImplementedException.class);

	}

	@Override
	public Query findQueryFromConditionID(String conditionID)
	{
		throw ExceptionBuilder.make(NotImplementedException.class);
	}

	// Always false, as are mustFillChangeDataSourceMapping, getCanChangeUniverse and
	// mustFillChangeUniverseMapping, so callers are told that no switch is offered.
	@Override
	public boolean getCanChangeDataSource()
	{
		return false;
	}

	@Override
	public void changeDataSource(String oldDataSourceID, String newDataSourceID,
			boolean applyMapping)
	{
		throw ExceptionBuilder.make(NotImplementedException.class);

	}

	@Override
	public boolean mustFillChangeDataSourceMapping()
	{
		return false;
	}

	@Override
	public ChangeDataSourceMapping getChangeDataSourceMapping()
	{
		throw ExceptionBuilder.make(NotImplementedException.class);
	}

	@Override
	public void setChangeDataSourceMapping()
	{
		throw ExceptionBuilder.make(NotImplementedException.class);

	}

	@Override
	public void purgeAll()
	{
		throw ExceptionBuilder.make(NotImplementedException.class);
	}

	// Does nothing, so it can be called at any point without changing state.
	@Override
	public void clearContexts()
	{
		// nothing
	}

	// A null format is rejected with IllegalArgumentException carrying the null value. CSV yields
	// a WICsvView, and any other format falls through to WIDPXmlView; both come from the pool
	// manager over this context, document and workspace.
	@Override
	public CharacterView getView(OutputFormatType outputFormat)
	{
		if ( outputFormat == null ) 
		{
			throw ExceptionBuilder.make(IllegalArgumentException.class, new Serializable[] { outputFormat });
		}
		if ( outputFormat == OutputFormatType.CSV )
			return Rebean3.getPoolManager().getSimpleWrapper(WICsvView.class, getCtx(), getDoc(), -1,this.getWorkSpace());
		else // XML
			return Rebean3.getPoolManager().getSimpleWrapper(WIDPXmlView.class, getCtx(), getDoc(), -1 ,this.getWorkSpace());
	}

	// Returns the same XML view that getView gives for a non-CSV format, without the null check.
	@Override
	public CharacterView getResultAsXML()
	{
		
		return Rebean3.getPoolManager().getSimpleWrapper(WIDPXmlView.class, getCtx(), getDoc(), -1,this.getWorkSpace());
	}

	@Override
	public void changeUniverse(String olduniverseid, String newuniverseid,
			boolean applyMapping)
	{
		throw ExceptionBuilder.make(NotImplementedException.class);

	}

	@Override
	public boolean getCanChangeUniverse()
	{
		return false;
	}

	@Override
	public ChangeUniverseMapping getChangeUniverseMapping()
	{
		throw ExceptionBuilder.make(NotImplementedException.class);
	}

	@Override
	public boolean mustFillChangeUniverseMapping()
	{
		
		return false;
	}

	@Override
	public void setChangeUniverseMapping()
	{
		throw ExceptionBuilder.make(NotImplementedException.class);
		
	}

	@Override
	public void purgeAll(boolean purgePromptValues)
	{
		throw ExceptionBuilder.make(NotImplementedException.class);
	
		
	}

	@Override
	public void runQueries(boolean refreshAllDPWithRights)
	{
		throw ExceptionBuilder.make(NotImplementedException.class);
	
	}


}
