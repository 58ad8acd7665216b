/*
 * Exports one report of a document as light XML text and replaces a report from such text. The
 * getter walks the raw document with a serialization visitor aimed at the report found by RID,
 * then returns the text as UTF-8 bytes in a stream. The string setter encodes its text as UTF-8
 * and delegates to the stream setter. The stream setter parses the input against the old report,
 * swaps the new report into the structure's children at the old one's index, and reapplies
 * formatting to the whole document. An encoding error or an XML parse error yields false rather
 * than an exception.
 */
package com.torvevia.rebean.wi.toolbox.impl.services;

import com.torvevia.rebean.internal.xml.XmlException;
import com.torvevia.rebean.internal.xml.XmlReader;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.RSReportStructure;
import com.torvevia.rebean.wi.internal.rom.IDocument;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.reportspec.IRSReport;
import com.torvevia.rebean.wi.model.reportspec.IRSReportStructure;
import com.torvevia.rebean.wi.services.IReportSpecService;
import com.torvevia.rebean.wi.toolbox.impl.lightreportstructure.ReportStructureLightSerializationVisitor;
import com.torvevia.rebean.wi.toolbox.impl.lightreportstructure.parser.ReportStructureLightParser;
import com.torvevia.rebean.wi.toolbox.services.ILightReportStructureService;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.contract.Check;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

/**
 * @see ILightReportStructureService
 */
public class LightReportStructureServiceImpl implements ILightReportStructureService
{

    /**
     * @see ILightReportStructureService#getLightReportStructure(IContext, IDocumentInstance, int)
     */
    public InputStream getLightReportStructure( IContext context, IDocumentInstance document, int nReportRID )
    {
        // The target report is resolved by RID before the walk, because the visitor's constructor
        // takes it.
        IRSReport targetReport = getReport( context, document, nReportRID );
        
        IReportSpecService rsServ =  Core.getService( IReportSpecService.class );
        RSReportStructure report = Check.isInstanceOf( rsServ.getReportStructure( context, document ) , RSReportStructure.class, "document" ); //$NON-NLS-1$
        IDocument romDoc = report.getWrapped();
                
        ReportStructureLightSerializationVisitor visitor = new ReportStructureLightSerializationVisitor( context, document, targetReport );
        
        romDoc.accept( visitor);

        
        String sLight = visitor.getLightReportStructure();
        
        ByteArrayInputStream result = null;
        try                                                                                                         
        {
            // The text is encoded as UTF-8, the same encoding the string setter uses, so a string
            // exported here and passed back is read as the same bytes.
            result = new ByteArrayInputStream(  sLight.getBytes("UTF-8") );//$NON-NLS-1$
        }
        catch( UnsupportedEncodingException e )
        {
            // TODO: handle error.
            result = new ByteArrayInputStream( new byte[0] );
        }

        return result; 
    }

    /**
     * Retrieves the report.
     */
    private IRSReport getReport( IContext context, IDocumentInstance document, int nReportRID )
    {
        IReportSpecService  oReportSpecService = Core.getService( IReportSpecService.class );
        IRSReportStructure  oReportStructure = oReportSpecService.getReportStructure( context, document );

        // Whatever getReportByRID returns is passed on unchecked, including any null for an
        // unknown RID.
        return oReportStructure.getReportByRID( nReportRID );
    }

    /**
     * @see ILightReportStructureService#setLightReportStructure(IContext, IDocumentInstance, int, String)
     */
    public boolean setLightReportStructure( IContext context, IDocumentInstance document, int nReportRID, String sReportStructure )
    {
        try
        {
            // Encoding with UTF-8 mirrors the getter, so the stream overload receives bytes in the
            // encoding the service exports.
            ByteArrayInputStream targetStream = new ByteArrayInputStream( sReportStructure.getBytes( "UTF-8" ) );//$NON-NLS-1$
            return setLightReportStructure( context, document, nReportRID, targetStream );
        }
        catch ( UnsupportedEncodingException e )
        {
            // TODO: handle error.
            return false;
        }
    }

    /**
     * @see ILightReportStructureService#setLightReportStructure(IContext, IDocumentInstance, int, InputStream)
     */
    public boolean setLightReportStructure( IContext context, IDocumentInstance document, int nReportRID, InputStream is )
    {
        try
        {            
            IRSReport oldReport = getReport( context, document, nReportRID );
            
            // The parser is built around the old report and an XmlReader over the input stream;
            // parse returns a new report object that updateReport then swaps in for the old one.
            ReportStructureLightParser afterXmlParser = new ReportStructureLightParser( context, document, oldReport , new XmlReader(is) );
            
            IRSReport newReport = afterXmlParser.parse();
                        
            updateReport( context, document, oldReport, newReport );
            
            return true;
        }
        catch ( XmlException e )
        {
            // A parse error is printed and turned into false; because updateReport runs only after
            // parse returns, a failed parse leaves the structure's children as they were.
            e.printStackTrace();
            return false;
        }
    }
    
    private void updateReport(IContext context,IDocumentInstance document,IRSReport oldReport,IRSReport newReport )
    {
        IReportSpecService  oReportSpecService = Core.getService( IReportSpecService.class );
        IRSReportStructure  oReportStructure = oReportSpecService.getReportStructure( context, document );

        // report are the only children of report structure element (so no need to recurse).
        int nReportIndex = oReportStructure.getChildren().indexOf( oldReport );
        // indexOf finds the old report, which was fetched earlier by RID. If the report is not
        // found, indexOf gives -1 and set throws an index exception instead of replacing anything.
        oReportStructure.getChildren().set( nReportIndex, newReport );

        // apply format.
        // TODO: optimization: apply only to newReport if possible?
        // TODO: copy format when copying report?
        oReportSpecService.applyFormat( context, document );
        
        
    }

}
