/*
 * Checks and builds the report engine context from connection parameters. check reports a missing
 * or unsupported scheme as a map from parameter to exception. create builds a ReportEngineContext
 * and turns on local operations for the in-process scheme. create repeats none of the checks, so
 * it expects check to have passed first.
 */
package com.torvevia.rebean.wi.impl.config;

import com.torvevia.rebean.wi.impl.engine.ReportEngineContext;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.ContextParam;
import com.torvevia.sdk.core.context.ContextParams;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.context.MissingParameterException;
import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.torvevia.sdk.core.internal.service.IContextFactory;
import com.torvevia.sdk.core.session.scheme.IScheme;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Context factory for the Rebean
 *  
 */
class RebeanContextFactory implements IContextFactory 
{
	/**
	 * An empty map means the parameters are valid; only the scheme key is examined, so the map
	 * holds at most one entry.
	 */
	public Map<ContextParam, Exception> check( ContextParams params ) 
	{
		Map<ContextParam, Exception> badParams = new HashMap<ContextParam, Exception>(); 
		// Ensure the scheme is specified
		if( null == params.getValue( IScheme.KEY ) )
		{
			Exception cause = ExceptionBuilder.make( MissingParameterException.class, new Serializable[]{ IScheme.KEY } );
			badParams.put( IScheme.KEY, cause );
		}
		else
		{
			IScheme schemeName = ((IScheme) params.getValue( IScheme.KEY ));
			
			// Matching is exact and case-sensitive: "cms.inproc" passes, while "CMS.INPROC" gets
			// the illegal-argument cause.
			if ( !schemeName.getName().equals( "cms.occa" ) && !schemeName.getName().equals( "cms.inproc" ) )
			{
				badParams.put( IScheme.KEY, ExceptionBuilder.make( com.torvevia.sdk.core.exception.common.IllegalArgumentException.class, new Serializable[]{ IScheme.KEY } ) );
			}
		}
		
		return badParams;
	}

	public IContext create( ContextParams params ) 
	{
		ReportEngineContext reCtx = Core.create( ReportEngineContext.class );
		
		IScheme schemeName = ((IScheme) params.getValue( IScheme.KEY ));
		if ( schemeName.getName().equals( "cms.inproc" ) )
		{
			// local
			reCtx.setSupportLocalOperations(true);
		}
		
		return reCtx;
	}
}
