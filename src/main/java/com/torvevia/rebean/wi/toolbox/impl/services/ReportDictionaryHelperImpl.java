/*
 * Gathers, for a given document, the workspace and dictionary objects a caller needs into one
 * DictionaryToolKit. The document-instance service supplies the workspace, and the context-bound
 * dictionary service derives the dictionary from it. Both context-bound services are stored on the
 * kit alongside them, so callers get matching objects from a single call.
 */
package com.torvevia.rebean.wi.toolbox.impl.services;

import com.torvevia.rebean.wi.impl.services.AbstractRebeanService;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.services.IDocumentInstanceService;
import com.torvevia.rebean.wi.toolbox.model.DictionaryToolKit;
import com.torvevia.rebean.wi.toolbox.services.IReportDictionaryHelper;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.IContext;
import com.sap.sl.sdk.dictionary.service.DictionaryContextualService;
import com.sap.sl.sdk.workspace.service.WorkspaceContextualService;
import com.sap.sl.workspace.Workspace;

public class ReportDictionaryHelperImpl extends AbstractRebeanService implements IReportDictionaryHelper
{		
	
	public DictionaryToolKit getDictionaryToolkit( IContext context, IDocumentInstance document )
	{
		IDocumentInstanceService docservice=Core.getService( IDocumentInstanceService.class );
		WorkspaceContextualService wsservice=Core.getService( WorkspaceContextualService.class, context );
		DictionaryContextualService dictservice=Core.getService( DictionaryContextualService.class, context );
		
		// The workspace is resolved before the dictionary, because getDictionary takes it as
		// input.
		Workspace workspace=docservice.getWorkspace( context, document );
		DictionaryToolKit toolkit=new DictionaryToolKit();
		toolkit.workspace=workspace;
		toolkit.dictionary=dictservice.getDictionary( workspace );
		toolkit.dictionaryService=dictservice;
		toolkit.workspaceService=wsservice;
		
		return toolkit;
	}
}
