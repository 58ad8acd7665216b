/*
 * Collects the freeze-header entries for one report by walking the document's underlying object
 * tree. getFreezeHeaderInfos fetches the report structure from the report-spec service and unwraps
 * it to the raw document. It then registers a FreezeHeaderInfoHandler, built with the requested
 * rid, on a handler-based visitor and lets the document accept that visitor. Finally it reads back
 * the list the handler gathered.
 */
package com.torvevia.rebean.wi.toolbox.impl.services;

import com.torvevia.rebean.wi.impl.reportspec.FreezeHeaderInfoHandler;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.RSReportStructure;
import com.torvevia.rebean.wi.internal.rom.IDocument;
import com.torvevia.rebean.wi.internal.rom.VisitorWithHandler;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.services.IReportSpecService;
import com.torvevia.rebean.wi.toolbox.model.IFreezeHeaderInfo;
import com.torvevia.rebean.wi.toolbox.services.IFreezeHeaderService;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.contract.Check;

import java.util.List;

/**
 * An implementation of IFreezeHeaderService
 * */
public class FreezeHeaderServiceImpl implements IFreezeHeaderService
{   
    public  List<IFreezeHeaderInfo> getFreezeHeaderInfos( IContext context, IDocumentInstance document, int rid )
    {
        IReportSpecService reportSpecService = Core.getService(IReportSpecService.class);        
        // Check.isInstanceOf narrows the structure to RSReportStructure so getWrapped can reach
        // the raw document; a structure of any other type fails the check under the name
        // "document".
        RSReportStructure structure = Check.isInstanceOf(reportSpecService.getReportStructure(context, document), RSReportStructure.class, "document"); //$NON-NLS-1$
        IDocument romDoc = structure.getWrapped();
        
        VisitorWithHandler oVisitor = new VisitorWithHandler();                
        FreezeHeaderInfoHandler freezeHeaderInfoHandler = new FreezeHeaderInfoHandler( rid );
        
        oVisitor.getHandlers().add( freezeHeaderInfoHandler );
        romDoc.accept( oVisitor );
        
        // The list is read only after accept returns, because the handler fills it during the
        // walk.
        return freezeHeaderInfoHandler.getFreezeHeaderInfos();
    }
} // class FreezeHeaderServiceImpl
