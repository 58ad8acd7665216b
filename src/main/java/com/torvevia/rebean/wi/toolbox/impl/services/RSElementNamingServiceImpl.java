package com.torvevia.rebean.wi.toolbox.impl.services;

import com.torvevia.rebean.internal.util.Strings;
import com.torvevia.rebean.wi.internal.i18n.MessageKeys;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.reportspec.IAlerterDictionary;
import com.torvevia.rebean.wi.model.reportspec.IRSAlerter;
import com.torvevia.rebean.wi.model.reportspec.IRSCell;
import com.torvevia.rebean.wi.model.reportspec.IRSDynamicBlock;
import com.torvevia.rebean.wi.model.reportspec.IRSPageZone;
import com.torvevia.rebean.wi.model.reportspec.IRSReport;
import com.torvevia.rebean.wi.model.reportspec.IRSReportBlock;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElement;
import com.torvevia.rebean.wi.model.reportspec.IRSReportStructure;
import com.torvevia.rebean.wi.services.IReportSpecService;
import com.torvevia.rebean.wi.toolbox.services.IRSElementNamingService;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.ContextParams;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.sdk.core.internal.service.CoreContext;
import com.torvevia.sdk.core.service.ILocalizationService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * A service to retrieve the unique name of a report or a block or an alerter
 */
public class RSElementNamingServiceImpl implements IRSElementNamingService
{

    /**
     * The method computes the unique name of a new report. The report is not created. 
     * Report size is used to determine the report number. 
     * If preferredName is not empty and unique in the document then preferredName is returned.
     * With preferredName null or non-unique the report will be called Report {0} where {0}
     * is the first name that is unique in the document
     * @param context   the context for the current call
     * @param locale    the locale used for the default name
     * @param document  the target document
     * @param preferredName an optional name to start the naming from. Preferred name will be expanded
     *                      to 'preferredname {0}' if the preferredname is non unique by itself.
     * @return a non empty string
     */
    public String getUniqueReportName( IContext context, Locale locale, IDocumentInstance document, String preferredName )
    {
        Check.isNotNull( context, "context" ); //$NON-NLS-1$
        Check.isNotNull( document, "document" ); //$NON-NLS-1$
        // A null locale falls back to the locale held in the context's shared data.
        if ( locale == null )
            locale = (Locale)CoreContext.getSharedData( context, ContextParams.LOCALE );
        
        IReportSpecService rsServ =  Core.getService( IReportSpecService.class );
        ILocalizationService locServ = Core.getService( ILocalizationService.class );
        IRSReportStructure struct = rsServ.getReportStructure( context, document );
        List<IRSReport> reports = struct.getChildren();
        // Unnamed reports are skipped, so they cannot clash. They still count in reports.size()
        // when the default number is computed.
        List<String> existingNames = new ArrayList<String>( reports.size() );
        for ( IRSReport r: reports )
        {
            if ( r.getName() != null )
                existingNames.add( r.getName() );
        }
        
        String name = preferredName;
        if ( Strings.isEmpty( name ) )
        {
            // The default is the localized report name plus the report count + 1. For example,
            // with 3 reports the number is 4.
            name = locServ.getMessage( MessageKeys.ReportName, locale );
            if ( Strings.isEmpty( preferredName ) )
                name += " " + (reports.size() + 1); //$NON-NLS-1$
        }
        // The number is only a starting guess. If that name is already taken, for instance by a
        // renamed report, getUniqueName has to resolve the clash.
        return Strings.getUniqueName( name, existingNames, null, locale, null );
    }
    
    /**
     * The method computes the unique name of a new block. The block is not created. 
     * Existing block names are used to determine the block number. 
     * If preferredName is not empty and unique in the report then preferredName is returned.
     * With preferredName null or non-unique the block will be called Block {0} where {0}
     * is the first name that is unique in the report
     * @param context   the context for the current call
     * @param locale    the locale used for the default name
     * @param report    the report that will hold the block
     * @param preferredName an optional name to start the naming from. Preferred name will be expanded
     *                      to 'preferredname {0}' if the preferredname is non unique by itself.
     * @return a non empty string
     */
    public String getUniqueBlockName( IContext context, Locale locale, IRSReport report, String preferredName )
    {
        Check.isNotNull( context, "context" ); //$NON-NLS-1$
        // Unlike the report and alerter variants, a null locale is rejected here instead of
        // falling back to the context.
        Check.isNotNull( locale, "locale" ); //$NON-NLS-1$
        Check.isNotNull( report, "report" ); //$NON-NLS-1$
        
        ILocalizationService locServ = Core.getService( ILocalizationService.class );
        List<String> existingNames = new ArrayList<String>(  );

        // Names are gathered from every page zone and every nesting depth, because a block may sit
        // anywhere in the report tree.
        Collection<IRSPageZone> zones = report.getChildren();
        for ( IRSPageZone pz: zones )
            getBlockNames( pz, existingNames );
        
        String name = preferredName;
        if ( Strings.isEmpty( name ) )
        {
            name = locServ.getMessage( MessageKeys.Block, locale );
            if ( Strings.isEmpty( preferredName ) )
                name += " " + (existingNames.size() + 1); //$NON-NLS-1$
        }
        return Strings.getUniqueName( name, existingNames, null, locale, null );
    }
    
    /**
     * Depth-first walk that recurses into every child, including dynamic blocks themselves, so
     * blocks nested inside blocks are collected. Empty names are skipped.
     */
    private void getBlockNames(IRSReportElement element, List<String> names)
    {
        Collection<? extends IRSReportElement> elements = element.getChildren();
        for ( IRSReportElement el: elements )
        {
            if ( el instanceof IRSDynamicBlock )
            {
                String n = el.getName();
                if ( ! Strings.isEmpty( n ) )
                    names.add( n );
            }
            getBlockNames( el, names );
        }
    }
    
    /**
     * The method computes the unique name of a new alerter. The alerter is not anchored in the document. 
     * Existing alerter names are used to determine the alerter number. 
     * If the alerter has a name then the alerter name is returned.
     * If preferredName is not empty and unique in the document then preferredName is returned.
     * With preferredName null or non-unique the alerter will be called Alerter {0} where {0}
     * is the first name that is unique in the alerter collection of the document
     * @param context   the context for the current call
     * @param locale    the locale used for the default name
     * @param document  the document that supplies alerter dictionary
     * @param alerter   the alerter that needs a name. May be null, in which case the algorithm is
     *                  the same as for computing a unique alerter name. If the alerter has a non null
     *                  name then it's name is returned.
     * @param preferredName an optional name to start the naming from. Preferred name will be expanded
     *                      to 'preferredname {0}' if the preferredname is non unique by itself.
     * @return a non empty string
     */
    public String getUniqueAlerterName( IContext context, Locale locale, IDocumentInstance document, IRSAlerter alerter, String preferredName )
    {
        // Only document is checked here; context and alerter may be null.
        Check.isNotNull( document, "document" ); //$NON-NLS-1$
        if ( locale == null )
            locale = (Locale)CoreContext.getSharedData( context, ContextParams.LOCALE );
        
        IReportSpecService rsServ =  Core.getService( IReportSpecService.class );
        ILocalizationService locServ = Core.getService( ILocalizationService.class );
        IRSReportStructure struct = rsServ.getReportStructure( context, document );
        IAlerterDictionary alerterDictionary = struct.getAlerterDictionary();
        Collection<IRSAlerter> alerters = alerterDictionary.getAlerters();
        List<String> existingNames = new ArrayList<String>( alerters.size() );
        for ( IRSAlerter al: alerters )
        {
            // The alerter being named is excluded by comparing getID(), so its own current name
            // never counts as a clash. With a null alerter, every named alerter counts.
            if ( al.getName() != null  && ( alerter == null || al.getID() != alerter.getID() )  )
                existingNames.add( al.getName() );
        }
        
        String name = preferredName;
        if ( Strings.isEmpty( name ) )
        {
            // With no preferred name, an alerter that already has a name keeps it, unless another
            // alerter uses that name.
            if ( ( alerter != null ) && ( ! Strings.isEmpty( alerter.getName() ) ) )
                name = alerter.getName(); 
            else
            {
                name = locServ.getMessage( MessageKeys.Alerter, locale );
                if ( Strings.isEmpty( preferredName ) )
                    name += " " + (existingNames.size() + 1); //$NON-NLS-1$
            }
        }
        return Strings.getUniqueName( name, existingNames, null, locale, null );
    }
    
    /**
     * The method computes the unique name of a new free cell. The free cell is not created. 
     * Existing free cell names are used to determine the free cell number. 
     * If preferredName is not empty and unique in the report then preferredName is returned.
     * With preferredName null or non-unique the cell will be called Cell {0} where {0}
     * is the first name that is unique in the report
     * @param context   the context for the current call
     * @param locale    the locale used for the default name
     * @param report    the report that will hold the cell
     * @param preferredName an optional name to start the naming from. Preferred name will be expanded
     *                      to 'preferredname {0}' if the preferredname is non unique by itself.
     * @return a non empty string
     */
    public String getUniqueFreeCellName( IContext context, Locale locale, IRSReport report, String preferredName )
    {
        Check.isNotNull( context, "context" ); //$NON-NLS-1$
        Check.isNotNull( locale, "locale" ); //$NON-NLS-1$
        Check.isNotNull( report, "report" ); //$NON-NLS-1$
        
        if ( locale == null )
            locale = (Locale)CoreContext.getSharedData( context, ContextParams.LOCALE );
        ILocalizationService locServ = Core.getService( ILocalizationService.class );
        List<String> existingNames = new ArrayList<String>(  );

        // Only free cells count. See getFreeCellNames for which elements qualify.
        Collection<IRSPageZone> zones = report.getChildren();
        for ( IRSPageZone pz: zones )
            getFreeCellNames( pz, existingNames );
        
        String name = preferredName;
        if ( Strings.isEmpty( name ) )
        {
            name = locServ.getMessage( MessageKeys.Cell, locale );
            if ( Strings.isEmpty( preferredName ) )
                name += " " + (existingNames.size() + 1); //$NON-NLS-1$
        }
        return Strings.getUniqueName( name, existingNames, null, locale, null );
    }

    /**
     * A cell is treated as a leaf and is not descended into. IRSReportBlock subtrees are skipped
     * entirely, so cells inside blocks neither count nor clash. getBlockNames, by contrast,
     * descends into blocks.
     */
    private void getFreeCellNames(IRSReportElement element, List<String> names)
    {
        Collection<? extends IRSReportElement> elements = element.getChildren();
        for ( IRSReportElement el: elements )
        {
            if ( el instanceof IRSCell )
            {
                String n = el.getName();
                if ( ! Strings.isEmpty( n ) )
                    names.add( n );
            }
            else
            {
                if ( ! (el instanceof IRSReportBlock) )
                    getFreeCellNames( el, names );
            }
        }
    }
}
