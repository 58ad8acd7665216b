/*
 * Provides report-spec operations on a document instance: loading the report structure on demand,
 * submitting the edited document session to the server and reloading its output, replacing report
 * elements while carrying chosen format properties across, and remapping dictionary ids with
 * cleanup of whatever could not be remapped. Most public entry points first require a
 * DocumentInstance, and they load the report spec through the loading service when it is absent or
 * lean. applyFormat runs the main pipeline: stylesheet check, resolve, synchronize, serialize the
 * session through XmlWriteable, send an UpdateRSRequest, then clear cached state on the document
 * and load the returned output. Id mapping calls session.mapIds with an anonymous handler that
 * records feed expressions to drop, then resolveResult removes or nulls every unresolved piece the
 * session reported.
 */
package com.torvevia.rebean.wi.impl.services;

import com.torvevia.rebean.common.model.props.IProperty;
import com.torvevia.rebean.common.model.props.IPropertyBag;
import com.torvevia.rebean.common.model.props.PropertyDef;
import com.torvevia.rebean.internal.util.IOUtil;
import com.torvevia.rebean.internal.util.Strings;
import com.torvevia.rebean.internal.xml.IXmlWriteable;
import com.torvevia.rebean.internal.xml.XmlException;
import com.torvevia.rebean.internal.xml.XmlReader;
import com.torvevia.rebean.internal.xml.XmlUtilities;
import com.torvevia.rebean.internal.xml.XmlWriter;
import com.torvevia.rebean.wi.impl.engine.DocumentInstance;
import com.torvevia.rebean.wi.impl.reportspec.AbstractROMElementWrapper;
import com.torvevia.rebean.wi.impl.reportspec.ROMObjectCombinationHelper;
import com.torvevia.rebean.wi.impl.reportspec.RSManager;
import com.torvevia.rebean.wi.impl.reportspec.RSSubmitValidationHandler;
import com.torvevia.rebean.wi.impl.reportspec.RSValidationHandler;
import com.torvevia.rebean.wi.impl.reportspec.ReportSpec;
import com.torvevia.rebean.wi.impl.reportspec.ReportSpecSynchronisationServiceImpl;
import com.torvevia.rebean.wi.impl.reportspec.ResetToCssHandler;
import com.torvevia.rebean.wi.impl.reportspec.cache.CacheHelper;
import com.torvevia.rebean.wi.impl.reportspec.cache.CacheWorkingContext;
import com.torvevia.rebean.wi.impl.reportspec.cache.DataAxisCache;
import com.torvevia.rebean.wi.impl.reportspec.cache.XElementCache;
import com.torvevia.rebean.wi.impl.reportspec.datablock.axis.AxisSetResetVisitor;
import com.torvevia.rebean.wi.impl.reportspec.datablock.formula.FormulaExpression;
import com.torvevia.rebean.wi.impl.reportspec.datablock.formula.FormulaUtils;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.AbstractRSReportElement;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.RSDynamicBlock;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.RSReport;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.RSReportStructure;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.RSXTable;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization.RSFeed;
import com.torvevia.rebean.wi.impl.xml.OutputComponent;
import com.torvevia.rebean.wi.impl.xml.OutputOption;
import com.torvevia.rebean.wi.impl.xml.writer.XmlOutputMode;
import com.torvevia.rebean.wi.internal.rom.BasicVisitorHandler;
import com.torvevia.rebean.wi.internal.rom.Content;
import com.torvevia.rebean.wi.internal.rom.IAlerterActionCell;
import com.torvevia.rebean.wi.internal.rom.IAlerterItem;
import com.torvevia.rebean.wi.internal.rom.IAxis;
import com.torvevia.rebean.wi.internal.rom.IBreakContainer;
import com.torvevia.rebean.wi.internal.rom.ICell;
import com.torvevia.rebean.wi.internal.rom.IDataAlerterComplexCondition;
import com.torvevia.rebean.wi.internal.rom.IDataAlerterSimpleCondition;
import com.torvevia.rebean.wi.internal.rom.IDataAxis;
import com.torvevia.rebean.wi.internal.rom.IDataBlock;
import com.torvevia.rebean.wi.internal.rom.IDataBreak;
import com.torvevia.rebean.wi.internal.rom.IDataContext;
import com.torvevia.rebean.wi.internal.rom.IDataDrillFilter;
import com.torvevia.rebean.wi.internal.rom.IDataEmptinessCondition;
import com.torvevia.rebean.wi.internal.rom.IDataExpression;
import com.torvevia.rebean.wi.internal.rom.IDataFilter;
import com.torvevia.rebean.wi.internal.rom.IDataFilterLeaf;
import com.torvevia.rebean.wi.internal.rom.IDataFilterNode;
import com.torvevia.rebean.wi.internal.rom.IDataRanking;
import com.torvevia.rebean.wi.internal.rom.IDataReport;
import com.torvevia.rebean.wi.internal.rom.IDataSort;
import com.torvevia.rebean.wi.internal.rom.IDataSpec;
import com.torvevia.rebean.wi.internal.rom.IDesignElement;
import com.torvevia.rebean.wi.internal.rom.IDocumentSession;
import com.torvevia.rebean.wi.internal.rom.IDynamicBlock;
import com.torvevia.rebean.wi.internal.rom.IExportContainer;
import com.torvevia.rebean.wi.internal.rom.IFormula;
import com.torvevia.rebean.wi.internal.rom.IProperties;
import com.torvevia.rebean.wi.internal.rom.IPropertyValue;
import com.torvevia.rebean.wi.internal.rom.ISection;
import com.torvevia.rebean.wi.internal.rom.IXElement;
import com.torvevia.rebean.wi.internal.rom.IXElementMapIdsHandler;
import com.torvevia.rebean.wi.internal.rom.UnresolvedMapIdsResult;
import com.torvevia.rebean.wi.internal.rom.VisitorWithHandler;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.reportspec.DataHide;
import com.torvevia.rebean.wi.model.reportspec.IRSCell;
import com.torvevia.rebean.wi.model.reportspec.IRSDynamicBlock;
import com.torvevia.rebean.wi.model.reportspec.IRSReport;
import com.torvevia.rebean.wi.model.reportspec.IRSReportBlock;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElement;
import com.torvevia.rebean.wi.model.reportspec.IRSSection;
import com.torvevia.rebean.wi.model.reportspec.IRSXTable;
import com.torvevia.rebean.wi.model.reportspec.IReportSpecElement;
import com.torvevia.rebean.wi.model.reportspec.MapIdsResult;
import com.torvevia.rebean.wi.model.reportspec.ResolutionCategory;
import com.torvevia.rebean.wi.model.reportspec.ResolutionStrategy;
import com.torvevia.rebean.wi.model.reportspec.visualization.IDataStyle;
import com.torvevia.rebean.wi.model.reportspec.visualization.IFeed;
import com.torvevia.rebean.wi.model.reportspec.visualization.IRSVisualization;
import com.torvevia.rebean.wi.model.viewing.IDocumentOutput;
import com.torvevia.rebean.wi.model.viewing.IResourceInfo;
import com.torvevia.rebean.wi.server.requests.PagesMode;
import com.torvevia.rebean.wi.server.requests.UpdateRSRequest;
import com.torvevia.rebean.wi.services.IPropertyService;
import com.torvevia.rebean.wi.services.IReportEngineOutputService;
import com.torvevia.rebean.wi.services.IReportSpecService;
import com.torvevia.rebean.wi.services.IResourceManagerService;
import com.torvevia.rebean.wi.services.IVisualizationService;
import com.torvevia.rebean.wi.toolbox.services.IVisualizationConfigurationService;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.sdk.core.exception.common.NotImplementedException;
import com.torvevia.sdk.core.internal.config.ResourceLoader;
import com.torvevia.sdk.core.logging.ILogger;
import com.torvevia.sdk.core.logging.Level;
import com.torvevia.sdk.core.logging.LoggerFactory;
import com.google.inject.Inject;
import com.sap.sl.dataprovider.DataResultInfo;
import com.sap.sl.dictionary.DictionaryExpression;
import com.sap.sl.dictionary.ExpressionQualification;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Implementation of the RS service.
 * 
 */
public class ReportSpecServiceImpl extends AbstractRebeanService implements IReportSpecService
{

    /**
     * Shared logger, used only for the error and information messages written while the default
     * stylesheet resource is uploaded.
     */
    private static final ILogger LOGGER         = LoggerFactory.getLogger(ReportSpecServiceImpl.class);

    /**
     * Filled by field injection. getReportStructure uses it to fill a missing or lean spec with
     * the REPORT component, and applyFormat uses it to load the output returned by the update
     * request.
     */
    @Inject
    private final IDocumentLoadingService              loadingService = null;
    
    /**
     * Filled by field injection. getReportStructure calls it only so that the corporate colour
     * palette gets initialised before the report structure is handed out.
     */
    @Inject
    private final IVisualizationConfigurationService   vizConfigService= null;

    //Configuration Key to activate css file resource upload
    private static final String                         LOCAL_CSS = "use.local.css.file";
    /**
     * Both keys are read with Core.getConfigProperty in checkCascadingStyleSheet. The key above
     * names a class-path CSS file that is tried before the engine's default stylesheet blob. This
     * key forces a new upload when its value equals "on", ignoring case, even if the document
     * already links a stylesheet.
     */
    private static final String                         ALWAYS_UPDATE_CSS = "css.always.update";

    /**
     * {@inheritDoc}
     */
    public RSReportStructure getReportStructure(IContext context, IDocumentInstance document)
    {

        // check document instance
        DocumentInstance doc = Check.isInstanceOf(document, DocumentInstance.class, "document");

        // load RS
        ReportSpec rs = doc.getReportSpec();
        // A null or lean spec is filled with the REPORT component first. The return statement
        // below reads doc.getReportSpec() again instead of using rs, because rs may still be null
        // here.
        if ((rs == null) || (rs.isLean()))
        {
            // Filling the document in place is what makes the second doc.getReportSpec() call
            // return a loaded spec. Without this step the structure lookup would run on a null or
            // lean spec.
            loadingService.fillDocumentByComponents(context, doc, OutputComponent.REPORT); 
        }
        
        // calling a method to force initialization of color palette
        vizConfigService.getCorporatePalette(context, document);

        // get report structure
        return doc.getReportSpec().getReportStructure();
    }

    /**
     * {@inheritDoc}
     */
    public int applyFormat(IContext context, IDocumentInstance document)
    {
        // Delegates with force set to false, so output is reloaded only when the session write
        // reported a non-zero count.
        return applyFormat(context, document, false);
    }

    /**
     * {@inheritDoc}
     */
    public int applyFormat(IContext context, IDocumentInstance document, boolean force)
    {
        // check document instance
        DocumentInstance doc = Check.isInstanceOf(document, DocumentInstance.class, "document");

        // get report spec
        ReportSpec rs = doc.getReportSpec();
        // With no loaded spec there is nothing to submit, so 0 is returned and no stylesheet
        // check, synchronisation or server request takes place. Unlike getReportStructure, this
        // method never triggers loading.
        if ((rs == null) || (rs.isLean()))
        {
            return 0;
        }

        //check cascading stylesheet  
        checkCascadingStyleSheet(context, doc);
        
        // get document and synchronize it
        IDocumentSession session = rs.getDocumentSession();
        // The session is read before these calls but serialized only later, inside updateRS.
        // Resolve runs before synchronize, so the XML sent reflects both steps.
        ReportSpecSynchronisationServiceImpl syncService = Core.getService(ReportSpecSynchronisationServiceImpl.class);
        syncService.resolve(context, document);
        syncService.synchronize(context, document);

        // send it
        RSResult result = updateRS(context, document, "NoRenderPage", "none", session, RSSubmitValidationHandler.getInstance(), true, PagesMode.NORMAL);

        // load output if updated
        if ((result.count != 0) || force)
        {
            // force refresh on next getReportMap
            doc.setReportMap(null);

            // force refresh on next sorting
            doc.setTrackDataState(null);

            // clear drill cache
            RSReportStructure structure = rs.getReportStructure();
            // The drill state is dropped only when the structure reports itself dirty. The report
            // map and track data state are cleared on every reload, so the next getReportMap or
            // sort rebuilds them from the new output.
            if (structure.isDirty())
            {
                doc.setDrillState(null);
            }

            // reload output
            loadingService.loadOutput(context, doc, result.reader);
        }

        // The count is the value session.writeXML returned during updateRS. It is 0 when the spec
        // was not loaded or the written session was empty.
        return result.count;
    }

    /**
     * {@inheritDoc}
     */
    public Map<ResolutionCategory, ResolutionStrategy> getResolutionStrategies(IDocumentInstance document)
    {
        // check document instance
        DocumentInstance doc = Check.isInstanceOf(document, DocumentInstance.class, "document");

        // get report spec
        ReportSpec rs = doc.getReportSpec();
        // Returns null, not an empty map, when the spec is absent or lean, so callers must handle
        // null. This method does not load the spec.
        if ((rs == null) || (rs.isLean()))
        {
            return null;
        }

        // The strategy map comes straight from the report spec.
        return rs.getStrategies();
    }
    
    /**
     * @param oldReportElement Old report element
     * @param newReportElement New report element
     * {@inheritDoc}
     * @deprecated use the next similar method instead to have better formatting settings support.
     * @see #replaceReportElement(IContext, IRSReportElement, IRSReportElement, boolean)
     */
    @Deprecated
    public void replaceReportElement(IRSReportElement oldReportElement, IRSReportElement newReportElement)
    {
        // Both elements must be non-null AbstractRSReportElement instances, and the old one must
        // be in use. Check rejects any other input before the report is touched.
        Check.isNotNull(oldReportElement, "oldReportElement");
        Check.isNotNull(newReportElement, "newReportElement");
        AbstractRSReportElement ob = Check.isInstanceOf(oldReportElement, AbstractRSReportElement.class, "oldReportElement");
        Check.isTrue(ob.isUsed(), "oldReportElement");
        AbstractRSReportElement nb = Check.isInstanceOf(newReportElement, AbstractRSReportElement.class, "newReportElement");
        
        // The names collected here are passed to replaceBy together with the new wrapped element.
        // They cover attachment, grid cell and span, paging, duplication, hide, alignment, x and y
        // position, and name. The TreeSet ignores duplicates and keeps the names sorted.
        Set<String> properties = new TreeSet<String>();
        properties.add("h-attach-to");
        properties.add("h-attach-type");
        properties.add("v-attach-to");
        properties.add("v-attach-type");

        properties.add("col");
        properties.add("colspan");
        properties.add("row");
        properties.add("rowspan");

        properties.add("h-everypage");
        properties.add("h-newpage");
        properties.add("h-onepage");
        properties.add("dup-type");
        properties.add("dup-h-break");

        properties.add("hide");
        properties.add("h-align");

        properties.add("v-everypage");
        properties.add("v-newpage");
        properties.add("v-onepage");
        properties.add("v-align");

        properties.add("dup-v-break");

        properties.add("x");
        properties.add("y");

        properties.add("name");
        
        // The whole substitution happens in one ROM call on the wrapped elements. Settings outside
        // the name set are not copied by this overload.
        ob.getWrapped().replaceBy(nb.getWrapped(), properties);
    }

    /**
     * {@inheritDoc}
     */
    public void replaceReportElement(IContext context, IRSReportElement oldReportElement, IRSReportElement newReportElement, boolean copyAllFormatSettings)
    {
       // Here we are using the ROM API to substitute an RS element by another.
       
       Check.isNotNull(oldReportElement, "oldReportElement");
       // These are the same preconditions as the deprecated overload. A replaced element that is
       // not in use fails on the isUsed check below.
       Check.isNotNull(newReportElement, "newReportElement");
       AbstractRSReportElement ob = Check.isInstanceOf(oldReportElement, AbstractRSReportElement.class, "oldReportElement");
       Check.isTrue(ob.isUsed(), "oldReportElement");
       AbstractRSReportElement nb = Check.isInstanceOf(newReportElement, AbstractRSReportElement.class, "newReportElement");
       
       // Starts empty. Which names go into it depends on copyAllFormatSettings; the full-copy
       // branch also copies some settings directly, before replaceBy runs.
       Set<String> properties = new TreeSet<String>();

       // When copyAllFormatSettings is false, the 23 names added here match the deprecated
       // overload exactly, so both overloads produce the same replacement.
       if (!copyAllFormatSettings)
       {
           properties.add("h-attach-to");
           properties.add("h-attach-type");
           properties.add("v-attach-to");
           properties.add("v-attach-type");

           properties.add("col");
           properties.add("colspan");
           properties.add("row");
           properties.add("rowspan");

           properties.add("h-everypage");
           properties.add("h-newpage");
           properties.add("h-onepage");
           properties.add("dup-type");
           properties.add("dup-h-break");

           properties.add("hide");
           properties.add("h-align");

           properties.add("v-everypage");
           properties.add("v-newpage");
           properties.add("v-onepage");
           properties.add("v-align");

           properties.add("dup-v-break");
           properties.add("x");
           properties.add("y");

           properties.add("name");
       }
       else
       {
           // always copy the inner name of the report element.
           properties.add("name");
           // The full-copy set keeps the layout names and adds bookmark, the four paddings,
           // never-alternate and the colour, style and width of all four borders.
           properties.add("hide");
           properties.add("bookmark");
           properties.add("h-newpage");
           properties.add("v-newpage");
           properties.add("h-onepage");
           properties.add("v-onepage");
           properties.add("h-everypage");
           properties.add("v-everypage");
           
           properties.add("v-attach-to");
           properties.add("h-attach-to");
           properties.add("v-attach-type");
           properties.add("h-attach-type");
           properties.add("x");
           properties.add("y");
           properties.add("row");
           properties.add("col");
           properties.add("rowspan");
           properties.add("colspan");       
           properties.add("dup-type");
           properties.add("dup-h-break");
           properties.add("dup-v-break");
           properties.add("padding-left");
           properties.add("padding-right");
           properties.add("padding-top");
           properties.add("padding-bottom");
           properties.add("h-align");
           properties.add("v-align");
           properties.add("never-alternate");     
           
           properties.add("border-bottom-color");
           properties.add("border-bottom-style");
           properties.add("border-bottom-width");
           properties.add("border-top-color");
           properties.add("border-top-style");
           properties.add("border-top-width");
           properties.add("border-left-color");
           properties.add("border-left-style");
           properties.add("border-left-width");
           properties.add("border-right-color");
           properties.add("border-right-style");
           properties.add("border-right-width");
           
           // Alternate-row style is copied through the property service rather than replaceBy, and
           // only when both elements are report blocks.
           if (oldReportElement instanceof IRSReportBlock && newReportElement instanceof IRSReportBlock)
           {               
               // Force the copy of the alternative style settings.
               copyAlternateStyleSettings(context, (IRSReportBlock)oldReportElement, (IRSReportBlock)newReportElement);
           }
           
           // the style is only copied between elements of the same type
           if (oldReportElement.getClass().equals(newReportElement.getClass()))
               properties.add("style");
           
           // Sizing names are added only when both elements are visualizations. The same condition
           // triggers the direct copy of graphic settings, custom palettes and measure data
           // styles.
           if (oldReportElement instanceof IRSVisualization && newReportElement instanceof IRSVisualization) 
           {
               // Visualizations Sizing properties.
               properties.add("min-height");
               properties.add("min-width");
               properties.add("struct-min-width");
               properties.add("struct-min-height");
               properties.add("autofit-height");
               properties.add("autofit-width");
               
               copyVisualizationSettings(context, (IRSVisualization)oldReportElement, (IRSVisualization)newReportElement);
           }

           // Ensure asterisk is preserved when duplicating a TableBlock
           copyDuplicateRowAggregationSettings(oldReportElement, newReportElement);
           
           //Copy express emptiness settings
           copyEmptinessSettings(oldReportElement,newReportElement);
       }     
       
       // replaceBy runs last, after the direct copies above have already been written onto the new
       // element.
       ob.getWrapped().replaceBy(nb.getWrapped(), properties);
    }
    
    /**
     * Walks the palette properties supported by the old element. A custom value is copied only
     * when the new element supports the same palette ID and the old element actually has a custom
     * value. The value is passed to setCustomProperty as its toString form.
     */
    private void copyCustomPalettes(IContext context, IRSVisualization oldReportElement, IRSVisualization newReportElement)
    {
        PaletteServiceImpl colorPaletteService = Core.getService(PaletteServiceImpl.class);
        IPropertyService propertyService = Core.getService(IPropertyService.class);
        
        List<IProperty> oldPalettes = colorPaletteService.getSupportedPalettes(context, oldReportElement);
        List<IProperty> newPalettes = colorPaletteService.getSupportedPalettes(context, newReportElement);
        
        for (IProperty paletteProperty : oldPalettes)
        {
            // isSupported scans the new element's list on every pass, so the work grows with the
            // product of the two list sizes.
            if (isSupported(paletteProperty, newPalettes))
            {
                // A null custom property means the old element has no custom value for this
                // palette, and nothing is written to the new one.
                IProperty customProperty = propertyService.getCustomProperty(context, oldReportElement, paletteProperty.getID());
                if (customProperty != null)
                {
                    propertyService.setCustomProperty(context, newReportElement, paletteProperty.getID(), customProperty.getValue().toString());
                }
            }
        }
        
    }

    /**
     * Matching is by equals on getID, not by object identity. An empty list returns false.
     */
    private boolean isSupported(IProperty property, List<IProperty> properties)
    {
        for (IProperty p : properties)
        {
            if (p.getID().equals(property.getID()))
            {
                return true;
            }
        }
        
        return false;
    }

    /**
     * Ensure asterisk is preserved when duplicating a TableBlock
     * @param oldReportElement
     * @param newReportElement
     */
    private void copyDuplicateRowAggregationSettings(IRSReportElement oldReportElement, IRSReportElement newReportElement)
    {
        // The new block's setter is called only when the two flags differ. For example, old true
        // and new false sets true, while equal values leave the new block untouched.
        if (oldReportElement instanceof IRSDynamicBlock)
        {
            IRSDynamicBlock oldBlock = (IRSDynamicBlock)oldReportElement;
            IRSDynamicBlock newBlock = (IRSDynamicBlock)newReportElement;
                
            boolean oldValue = oldBlock.getDuplicateRowAggregation();
            if (oldValue != newBlock.getDuplicateRowAggregation())
                newBlock.setDuplicateRowAggregation(oldValue);
        }
    }
    
    /**
     * The three alternate-style definitions restrict which entries of the source element's
     * property bag setPropertiesIfChanged applies to dest.
     */
    private void copyAlternateStyleSettings(IContext context, IRSReportBlock src, IRSReportBlock dest)
    {
        IPropertyService ps = Core.getService(IPropertyService.class);
        Set<PropertyDef> set = new HashSet<PropertyDef>();
        
        set.add(IRSReportBlock.PROPERTY_ALTERNATE_STYLE_BACKGROUND_COLOR);
        set.add(IRSReportBlock.PROPERTY_ALTERNATE_STYLE_FREQUENCY);
        set.add(IRSReportBlock.PROPERTY_ENABLE_ALTERNATE_STYLE);
       
        ps.setPropertiesIfChanged(dest, ps.getPropertyBag(context, src), set);
    }
    
    /**
     * Copy visualization graphic settings, custom palettes and measure data styles
     * @param src
     * @param dest
     */
    private void copyVisualizationSettings(IContext context, IRSVisualization src, IRSVisualization dest)
    {
        VisualizationServiceImpl vizService = Core.getService(VisualizationServiceImpl.class);
        
        // Graphic settings are copied first, then custom palettes, then measure data styles.
        vizService.copyGraphicSettings(context, src, dest);
        
        // Copy custom palettes
        copyCustomPalettes(context, src, dest);
        
        // Data styles are copied only when both source and destination have one. Each measure
        // expression's style is then looked up on both sides using the same formula object.
        boolean sourceHasDataStyle = vizService.hasDataStyle(context, src);
        if(sourceHasDataStyle &&  vizService.hasDataStyle(context, dest))
        {
           IPropertyService propertyService = Core.getService(IPropertyService.class);
           List<IFeed> feeds = vizService.getFeeds(context, src);
           
           for (IFeed feed : feeds)
           {
               // Only feeds qualified as MEASURE are walked for data styles; all other feeds are
               // skipped.
               if (feed.getExpressionQualification().equals(ExpressionQualification.MEASURE))
               {
                   List<IFormulaExpression> expressions= feed.getExpressions();
                   for (IFormulaExpression formula : expressions)
                   {
                       IDataStyle dataStyleSrc = vizService.getDataStyle(context, src, formula);
                       IDataStyle dataStyleDest = vizService.getDataStyle(context, dest, formula);
                       // When the destination has no data style for this formula, the expression
                       // is skipped. The source style is used without a null check once the
                       // destination style exists.
                       if(dataStyleDest!=null)
                       {
                           // Both bags are filtered to the "MeasureProperties" group, so only
                           // those definitions are iterated and copied.
                           IPropertyBag propertyBagSrc= propertyService.getFilteredPropertyBag(context, dataStyleSrc, "MeasureProperties");
                           IPropertyBag propertyBagDest= propertyService.getFilteredPropertyBag(context, dataStyleDest, "MeasureProperties");
                           List<PropertyDef> propertyDefs= propertyBagSrc.getPropertyDefs();
                           for (PropertyDef propertyDef : propertyDefs)
                           {
                             // A definition absent from the destination's filtered bag is skipped.
                             // Otherwise the destination property takes the source value object.
                             IProperty propertyByDef= propertyBagDest.getPropertyByDef(propertyDef);
                             if(propertyByDef!=null)
                             {
                               propertyByDef.setValue(propertyBagSrc.getPropertyByDef(propertyDef).getValue());
                             }
                           }
                       }
                   }
               }
           }
        }
    }
    
    
    /**
     * Always copies the show-when-empty and empty-join flags. For dynamic blocks it also collects
     * the distinct emptiness condition types from the source axes and applies them to the
     * destination axes in a form that fits the destination's shape.
     */
    private void copyEmptinessSettings(IRSReportElement src, IRSReportElement dest)
    {
        dest.setShowWhenEmpty(src.isShowWhenEmpty());
        dest.setEmptyJoin(src.isEmptyJoin());
        
        Class<?> srcType = src.getClass();
        if (IRSDynamicBlock.class.isAssignableFrom(srcType))
        {
            RSDynamicBlock<?> srcBlock = (RSDynamicBlock<?>) src;
            List<IDataEmptinessCondition.IfTrue> conditionTypes = null;
            List<IDataEmptinessCondition.IfTrue> rowConditionTypes = null;
            List<IDataEmptinessCondition.IfTrue> columnConditionTypes = null;
            // Blocks with exactly one axis, and visualizations, read one axis: axis 0, or axis 1
            // when axis 0 is null. Every other source is cast to RSXTable and read per axis.
            if ((srcBlock.countAxis() == 1) || IRSVisualization.class.isAssignableFrom(srcType))
            {
                IAxis axis = ((IDynamicBlock)srcBlock.getWrapped()).getAxis(0);
                if(axis == null)
                    axis = ((IDynamicBlock)srcBlock.getWrapped()).getAxis(1);
                
                // When neither axis exists, conditionTypes stays null and nothing is applied to
                // the destination.
                if(axis!=null)
                {
                    IDataAxis dataAxis= axis.getDataAxis();
                    conditionTypes= getAppliedEmptinessTypes(dataAxis);
                }
            }
            else
            {
                // For cross-tabs
                RSXTable xtab = (RSXTable) src;

                // Row and column types are kept in separate lists, so a cross-tab destination can
                // receive them axis by axis.
                IDataAxis rowAxis = xtab.getRowAxis().getWrapped().getDataAxis();
                rowConditionTypes = getAppliedEmptinessTypes(rowAxis);
                IDataAxis colAxis = xtab.getColumnAxis().getWrapped().getDataAxis();
                columnConditionTypes = getAppliedEmptinessTypes(colAxis);
                
                // build merged conditionTypes list for initial cross tab
                conditionTypes = new ArrayList<IDataEmptinessCondition.IfTrue>(rowConditionTypes);
                // The merged list keeps the row types first, then adds column types not already
                // present. For example, row [A] and column [A, B] give [A, B].
                for (IDataEmptinessCondition.IfTrue ct : columnConditionTypes)
                {
                    if(!conditionTypes.contains(ct))
                        conditionTypes.add(ct);                
                }
            }
            
            Class<?> destType = dest.getClass();
            RSDynamicBlock<?> destBlock = (RSDynamicBlock<?>) dest;
            
            // A null or empty list means the source axes hide nothing when empty, so the
            // destination's emptiness conditions are left as they are.
            if(conditionTypes!= null && conditionTypes.size()>0)
            {
                // Ready to apply conditions
                
                if(IRSVisualization.class.isAssignableFrom(destType))
                {
                    // Visualizations receive the same merged list on axis 0 and on axis 1, and
                    // each call is skipped when that axis is null.
                    IAxis axis = ((IDynamicBlock)destBlock.getWrapped()).getAxis(0);
                    if(axis!=null)
                    {
                        destBlock.updateEmptinessConditions(ROMObjectCombinationHelper.getDataAxis(axis), conditionTypes);
                    }
                    
                    axis = ((IDynamicBlock)destBlock.getWrapped()).getAxis(1);
                    if(axis!=null)
                    {
                        destBlock.updateEmptinessConditions(ROMObjectCombinationHelper.getDataAxis(axis), conditionTypes);
                    }
                }
                else if(destBlock.countAxis()==1)
                {
                    // Single-axis destinations fall back to axis 1 when axis 0 is null, mirroring
                    // how the source was read.
                    IAxis axis = ((IDynamicBlock)destBlock.getWrapped()).getAxis(0);
                    if(axis == null)
                        axis = ((IDynamicBlock)destBlock.getWrapped()).getAxis(1);
                    
                    IDataAxis dataAxis= ROMObjectCombinationHelper.getDataAxis(axis);
                    destBlock.updateEmptinessConditions(dataAxis, conditionTypes);
                }
                else if(IRSXTable.class.isAssignableFrom(destType))
                {
                    // apply to tables
                    RSXTable xtab = (RSXTable) dest;                  
                    // When the source was a cross-tab, its per-axis lists go to the matching axes.
                    // Otherwise the merged list from a one-axis source is applied to both the row
                    // and the column axis.
                    destBlock.updateEmptinessConditions(ROMObjectCombinationHelper.getDataAxis(xtab.getRowAxis().getWrapped()), rowConditionTypes != null ? rowConditionTypes : conditionTypes);
                    destBlock.updateEmptinessConditions(ROMObjectCombinationHelper.getDataAxis(xtab.getColumnAxis().getWrapped()), columnConditionTypes != null ? columnConditionTypes : conditionTypes);
                }
            }
        }        
    }
    
    /**
     * Returns the distinct IfTrue values in first-seen order, only for axes whose hide condition
     * is IFEMPTY. A null axis or any other hide condition gives an empty list.
     */
    private List<IDataEmptinessCondition.IfTrue> getAppliedEmptinessTypes(IDataAxis dataAxis)
    {
        List<IDataEmptinessCondition.IfTrue> conditionTypes = new ArrayList<IDataEmptinessCondition.IfTrue>(3);
        if(dataAxis!=null && DataHide.IFEMPTY.equals(dataAxis.getHideCondition()))
        {
            List<IDataEmptinessCondition> conditions= dataAxis.getEmptinessCondition();
            for (IDataEmptinessCondition cond : conditions)
            {
                if (!conditionTypes.contains(cond.getIfTrue()))
                {
                    conditionTypes.add(cond.getIfTrue());
                    // Scanning stops once three distinct types have been collected; the list is
                    // created with capacity three.
                    if (conditionTypes.size() == 3)
                    {
                        return conditionTypes;
                    }
                }
            }
        }
        return conditionTypes;
    }

    public IExportContainer exportObjects(Map<String, IDesignElement> elementsToExport, int exportFlag)
    {
        // Always throws NotImplementedException; neither argument is read.
        throw new NotImplementedException();
    }

    /**
     * Upload the default StyleSheet into the wid document.
     * 
     * Done when no stylesheet resource is linked to the current wid document, or when css.always.update is 'on'.
     * 
     * @param context
     * @param document
     */
    @SuppressWarnings("unchecked")
    private void checkCascadingStyleSheet(IContext context, DocumentInstance document)
    {
       
        // A null property or an empty value string means the document links no stylesheet resource
        // yet.
        IPropertyValue pv = document.getReportSpec().getDocumentSession().getDocument().getPropertyByName("stylesheet");

        //When css.always.update is 'on' then always add the css in the wid document 
        String strAlwaysUpdate = Core.getConfigProperty(ALWAYS_UPDATE_CSS);
        // equalsIgnoreCase returns false for a null value, so an unset key behaves as "off".
        boolean alwaysUpdateCss = "on".equalsIgnoreCase(strAlwaysUpdate);
        
        // The upload runs when it is forced, when the property is missing, or when its value is
        // empty.
        if (alwaysUpdateCss || pv == null || Strings.isEmpty(pv.getValue().toString())) {
            IResourceManagerService resourceService = Core.getService(IResourceManagerService.class);
            
            // The resource descriptor gets a fixed name and a text/css content type. The content
            // and its length are filled in below from whichever source provides a stream.
            IResourceInfo resourceInfo = Core.create(IResourceInfo.class);
            resourceInfo.setName("WebIDefaultStyleSheet");
            resourceInfo.setContentType("text/css");

            
            InputStream iStream = null; 
            
            // A configured local file is loaded through this class's class loader. When found, a
            // second stream is opened only to count bytes, so the first stream stays unread for
            // the upload.
            String cssFileName = Core.getConfigProperty(LOCAL_CSS);
            if (!Strings.isEmpty(cssFileName)) {
                iStream = ResourceLoader.getResourceAsInputStream(cssFileName, this.getClass().getClassLoader());
                
                if (iStream != null) {
                    InputStream tmp_iStream = null;
                    try {
                        tmp_iStream = ResourceLoader.getResourceAsInputStream(cssFileName, this.getClass().getClassLoader());
                        ByteArrayOutputStream tmp_oStream = new ByteArrayOutputStream();
                        // The content length is the number of bytes copied into memory; for
                        // example, a 2048-byte file sets 2048.
                        IOUtil.copy(tmp_iStream, tmp_oStream);
                        resourceInfo.setContentLength(tmp_oStream.size());
                    }
                    catch (Exception e) {
                        if (LOGGER.isEnabled(Level.ERROR))
                            LOGGER.log(Level.ERROR, "Could not upload the file: " + cssFileName + ". So no css will be upload in the wid document.", e);
                    }
                    finally {
                        // Only the measuring stream is closed here; iStream is closed after the
                        // upload attempt.
                        if (tmp_iStream != null) {
                            try {
                                tmp_iStream.close();
                            }
                            catch (IOException e1) {
                                if (LOGGER.isEnabled(Level.ERROR))
                                    LOGGER.log(Level.ERROR, "Could not close the stream");
                            }
                        }
                    }
                }
            }
            
            // The default stylesheet blob from the report engine output service is used when no
            // local file is configured or the class loader did not find it.
            if (iStream == null)
            {
                IReportEngineOutputService reos = Core.getService(IReportEngineOutputService.class);
                IDocumentOutput output = reos.getBlob(context, document, "boimg://WebIDefaultStyleSheet.css");
                
                // A null output leaves iStream null, which leads to the information log below
                // instead of an upload.
                if (output != null)
                {
                    iStream = output.getInputStream();
                    resourceInfo.setContentLength(output.getLength());
                }
            }
            
            if (iStream!=null)
            {
                resourceInfo.setContent(iStream);

                try {
                    // The returned resource ID becomes the document's stylesheet property. Later
                    // calls therefore find a linked stylesheet and skip the upload unless it is
                    // forced.
                    String resourceID = resourceService.addResource(context, document, resourceInfo);
                    document.getReportSpec().getDocumentSession().getDocument().setPropertyByName("stylesheet", resourceID);
                }
                catch (Exception e) {
                    if (LOGGER.isEnabled(Level.ERROR))
                        LOGGER.log(Level.ERROR, "Could not upload the file: " + "WebIDefaultStyleSheet.css" + ". So no css will be upload in the wid document.", e);
                }
                finally {
                    // iStream is closed whether addResource succeeded or threw; a failure to close
                    // is only logged.
                    try {
                        iStream.close();
                    }
                    catch (IOException e1) {
                        if (LOGGER.isEnabled(Level.ERROR))
                            LOGGER.log(Level.ERROR, "Could not close the stream");
                    }
                }
            }
            else {
                // A missing stylesheet is logged at INFO level, and the document is left without a
                // stylesheet property.
                if (LOGGER.isEnabled(Level.INFO))
                    LOGGER.log(Level.INFO, "Could not find the file: " + "WebIDefaultStyleSheet.css" + ". So no css will be upload in the wid document.");
            }
            
        }
    }
    
    /**
     * Reset the report using the current CSS available in the current Document.
     * All report elements will be updated using CSS settings.
     * 
     * @param report The current report to reset using the current CSS file, must have been returned by {@link #getReportStructure(IContext, IDocumentInstance)} before. 
     */
    public void resetReportToDefaultStyleSheet(IContext context, IRSReport report) {
        // The report must be an RSReport. The visitor carries one ResetToCssHandler built for this
        // context and walks the whole wrapped report tree.
        RSReport rep = Check.isInstanceOf(report, RSReport.class, "report");
        VisitorWithHandler visitor = new VisitorWithHandler(new BasicVisitorHandler[]{new ResetToCssHandler(context)});
        rep.getWrapped().accept(visitor);
    }

    public void resetReportElementToDefaultStyleSheet(IContext context, IRSReportElement reportElement) {
        // Same visitor as the report-level reset, started at this element's wrapped node, so only
        // that subtree is reset.
        AbstractRSReportElement el = Check.isInstanceOf(reportElement, AbstractRSReportElement.class, "reportElement");
        VisitorWithHandler visitor = new VisitorWithHandler(new BasicVisitorHandler[]{new ResetToCssHandler(context)});
        el.getWrapped().accept(visitor);
    }
    
    /** 
     * {@inheritDoc}
     */
    public MapIdsResult synchronizeWorkspaceStatus(IContext context, IDocumentInstance document)
    {
        Check.isNotNull(context,"context");
        Check.isNotNull(document,"document");
        
        // getReportStructure loads the spec if needed, so a session is always available before the
        // mapping runs.
        RSReportStructure structure = getReportStructure(context, document);
        IDocumentSession session = structure.getWrapped().getSession();
        
        // The mapping comes from a DictionaryChangeMap built on the session. From here on the path
        // is the same as mapIds.
        return getMappingResult(session, new DictionaryChangeMap(session));
    }
     
    /**
     * {@inheritDoc}
     */
    public MapIdsResult mapIds(IContext context, IDocumentInstance document, Map<String, String> mapping)
    {      
        Check.isNotNull(context,"context");
        Check.isNotNull(document,"document");
        
        // A null mapping returns an empty result right away; the report is not loaded and nothing
        // is changed.
        if(mapping==null) {
            return new MapIdsResult();
        }
        RSReportStructure structure = getReportStructure(context, document);
        IDocumentSession session = structure.getWrapped().getSession();
        
        // The caller's mapping is wrapped in a CompletedChangeMap with the session before being
        // handed to the shared mapping path.
        return getMappingResult(session, new CompletedChangeMap(session, mapping));
        
    }
    
    /*
     * Returns the result of the handling of the mapping
     */
    private MapIdsResult getMappingResult(IDocumentSession session, Map<String,String> mapping)
    {
        // Filled by the handler while session.mapIds runs and read afterwards by resolveResult. It
        // maps each feed to the positions of unmanaged expressions whose formula mapped to null.
        final Map<IFeed, List<Integer>> feedformulas = new HashMap<IFeed, List<Integer>>(); 
                
        IXElementMapIdsHandler xelementhandler = new IXElementMapIdsHandler()
        {
            // The visualization service and the cache working context are captured once, when the
            // anonymous handler is created.
            private IVisualizationService vServ = Core.getService(IVisualizationService.class);
            
            private IContext context = CacheHelper.getCache(session).getCacheWorkingContext().getContext();
            
            // Data axes need nothing here; their unresolved formulas come back through the
            // UnresolvedMapIdsResult.
            public void accept(IDataAxis daxis)
            {
                //Nothing to do
            }
     
            
            // Acts only on visualization elements. It flags hidden expressions for
            // resynchronisation, then passes each unmanaged feed formula to the delegate.
            public void accept(IXElement xelement, IMapIdsDelegate delegate)
            {
                IRSReportElement e = RSManager.getElement(xelement);
                if(e instanceof IRSVisualization)
                {
                    IRSVisualization viz = (IRSVisualization) e;
                    List<IFeed> feeds = vServ.getFeeds(context, viz);
                    
                    ((XElementCache)CacheHelper.getCache(xelement)).getVisualizationCache().setNeedToSyncHiddenExpression();
                    
                    for (IFeed feed : feeds)
                    {
                        RSFeed rsf = Check.isInstanceOf(feed, RSFeed.class, "feed");
                        //Retrieve the unmanaged expressions only
                        List<IFormulaExpression> exprs = rsf.getUnmanagedExpressions();
                        int n = exprs.size();
                        
                        List<Integer> indexes = new ArrayList<Integer>();                    
                        
                        for(int i = 0; i < n; i++)
                        {
                            FormulaExpression expr = (FormulaExpression)exprs.get(i);
                            IFormula oldf = expr.getROMFormula();
                            // The same instance back means the formula is unchanged. A null result
                            // records the position for later removal, which keeps the indexes
                            // stable during this loop. Any other formula is converted with
                            // FormulaUtils and replaces the list entry in place.
                            IFormula newf = delegate.handleFormula(oldf, xelement);
                            if (oldf != newf)
                            {
                                if(newf == null) 
                                {
                                    indexes.add(i);
                                }
                                else
                                {
                                    exprs.set(i, FormulaUtils.getREBeanFormula(session, newf));
                                }
                            }
                        }
                        
                        // Feeds with no unmappable expression are not recorded, so resolveResult
                        // never touches them.
                        if(!indexes.isEmpty())
                        {
                            feedformulas.put(rsf, indexes);
                        }
                    }
                }
            } 
        };
        
        // The session applies the mapping and calls the handler for elements. Parts it could not
        // remap come back grouped by kind in the unresolved result.
        UnresolvedMapIdsResult result = session.mapIds(mapping, xelementhandler, true);
        
        // Feed removals collected by the handler are applied together with the session's
        // unresolved items.
        return resolveResult(result,feedformulas);
        
    }
    
    /*
     * Resolve an unresolved MapIdsResult
     */
    private MapIdsResult resolveResult(UnresolvedMapIdsResult result, Map<IFeed, List<Integer>> feedformulas)
    {       
        MapIdsResult swresult = new MapIdsResult();
        
        // Each listed property is set again to its own current value, which turns the unresolvable
        // formula into plain content.
        for(Map.Entry<IProperties, List<String>> entry : result.propertiesformulas.entrySet())
        {
            IProperties p = entry.getKey();
            List<String> propnames = entry.getValue();
            for(String propname : propnames)
            {
                //Set as text the content that was put as formula
                IPropertyValue value = p.getPropertyByName(propname);
                p.setPropertyByName(propname, value.getValue());
            }
        }
        
        swresult.cleanedcells = new ArrayList<IRSCell>();
        
        // For each unresolved content formula: an action cell under an alerter item is removed
        // from the actions. A data expression is removed from its data context, and a context left
        // empty is removed from its data spec. Anything else gets an empty Content, and cells are
        // reported in cleanedcells.
        for(IProperties prop : result.contentformulas)
        {
            IDesignElement parent = prop.getParentElement();
            if(prop instanceof ICell && parent instanceof IAlerterActionCell)
            {
                IDesignElement gparent = parent.getParentElement();
                if(gparent instanceof IAlerterItem)
                {
                    ((IAlerterItem)gparent).getActionsList().remove(parent);
                    continue;
                }
            }
            
            if(prop instanceof IDataExpression && parent instanceof IDataContext)
            {
                IDataContext dContext = (IDataContext)parent;
                dContext.getExpressionsList().remove(prop);
                if(dContext.getExpressionsList().size()==0)
                {
                    IDesignElement el = dContext.getParentElement();
                    if (el instanceof IDataSpec)
                        ((IDataSpec)el).getDataContextList().remove(dContext);
                }                   
                continue;
            }
            
            Content c = new Content();
            prop.setPropertyByName("content", c);
            
            if(prop instanceof ICell)
            {
                //This formula content belongs to a cell which now has an empty content
                swresult.cleanedcells.add((IRSCell)RSManager.getElement((ICell)prop));
            }
                
        }
        
        // The loops from here on share one rule: when the parent is the expected container, the
        // unresolved element is removed from it; otherwise only the unresolved field is set to
        // null.
        for(IDataAlerterComplexCondition cond : result.alertercomplexcondkeys)
        {
            IDesignElement parent = cond.getParentElement();
            if(parent instanceof IAlerterItem)
            {
                ((IAlerterItem)parent).getConditionsList().remove(cond);
                continue;
            }
            cond.setKey(null);
        }
        
        for(IDataAlerterComplexCondition cond : result.alertercomplexcondkeyvalues)
        {
            IDesignElement parent = cond.getParentElement();
            if(parent instanceof IAlerterItem)
            {
                ((IAlerterItem)parent).getConditionsList().remove(cond);
                continue;
            }
            cond.setKeyValue(null);
        }
        
        for(IDataAlerterSimpleCondition cond : result.alertersimpleconditionformulas)   
        {
            IDesignElement parent = cond.getParentElement();
            if(parent instanceof IAlerterItem)
            {
                ((IAlerterItem)parent).getConditionsList().remove(cond);
                continue;
            }
            cond.setExpression(null);
        }
        
        for(IDataDrillFilter drillfilter : result.drillfilterkeys)          
        {
            IDesignElement parent = drillfilter.getParentElement();
            if(parent instanceof IDataReport)
            {
                ((IDataReport)parent).getDrillFilterList().remove(drillfilter);
                continue;
            }
            drillfilter.setKey(null);
        }
        
        // A leaf directly under a filter clears the whole where clause. A leaf inside a node is
        // removed from that node. Under any other parent, only the leaf's key is cleared.
        for(IDataFilterLeaf filter : result.filterleafkeys)          
        {
            IDesignElement parent = filter.getParentElement();
            //When the filterLeaf is directly under the filter it is removed
            if(parent instanceof IDataFilter)
            {
              ((IDataFilter)parent).setWhere(null);
              continue;
            }
            //When a filterLeaf is part of a filter node it is also removed from the node
            else if(parent instanceof IDataFilterNode)
            {
              ((IDataFilterNode)parent).getChildren().remove(filter);
              continue;  
            }
            filter.setKey(null);
        }
        
        // Index expressions that could not be remapped are simply cleared on their axes.
        for(IDataAxis axis : result.axisindexexpressionformulas) 
        {
            axis.setIndexExpression(null);
        }
        
        // Axes whose expressions changed during mapping have their cached axis set reset through
        // the axis cache handler.
        for(IDataAxis axis : result.expressionsmodifiedaxis)
        {
            ((DataAxisCache)CacheHelper.getCache(axis)).getHandler().resetAxisSet();
        }
        
        swresult.cleanedsections = new ArrayList<IRSSection>();
        
        // Positions are removed from the last index to the first. With ascending indexes, earlier
        // removals then do not shift later ones; for example, [1, 3] on [a, b, c, d] removes d,
        // then b, leaving [a, c].
        for(Map.Entry<IDataAxis, List<Integer>> entry : result.axisexpressionsformulas.entrySet())        
        {
            IDataAxis daxis = entry.getKey();
            List<Integer> indexes = entry.getValue();
            int n = indexes.size();
            for (int i = n-1 ; i >= 0 ;  i--)
            {
                // Unboxing to int selects List.remove(int), so the entry at that position is
                // removed rather than an element equal to the Integer.
                int index = (int) indexes.get(i);
                daxis.getExpressionsList().remove(index);
            }
            // An axis left with no expressions marks its section, when the axis sits directly
            // under one, as cleaned in the result.
            if(daxis.getExpressionsList().size()==0)
            {
                IDesignElement axis = daxis.getParentElement();

                if (axis instanceof IAxis)  
                {
                    IDesignElement section = ((IAxis)axis).getParentElement();
                    if (section instanceof ISection)
                        //This formula content belongs to a Section which now has an empty axis
                        swresult.cleanedsections.add((IRSSection)RSManager.getElement((ISection)section));
                }
            }            
        }
        
        for(IDataSort sort : result.sortformulas)
        {
            IDesignElement parent = sort.getParentElement();
            if(parent instanceof IDataAxis)
            {
                ((IDataAxis)parent).getSortsList().remove(sort);
                continue;
            }
            sort.setExpression(null);
        }
        
        for(IDataBreak br : result.breakformulas)
        {
            IDesignElement parent = br.getParentElement();
            if(parent instanceof IBreakContainer)
            {
                ((IBreakContainer)parent).getBreaks().remove(br);
                continue;
            }
            br.setExpression(null);
        }
        
        for(IDataEmptinessCondition cond : result.emptynessconditionformulas)
        {
            IDesignElement parent = cond.getParentElement();
            if(parent instanceof IDataAxis)
            {
                ((IDataAxis)parent).getEmptinessCondition().remove(cond);
                continue;
            }
            cond.setExpression(null);
        }
        
        // A ranking under a data block is removed entirely; any other ranking only loses its
        // expression.
        for(IDataRanking rank : result.rankingformulas)
        {
            IDesignElement parent = rank.getParentElement();
            if(parent instanceof IDataBlock)
            {
                ((IDataBlock)parent).setRanking(null);
                continue;
            }
            rank.setExpression(null);
        }
        
        // Explicit-context entries are removed by position, last index first, for the same reason
        // as the axis expressions.
        for(Map.Entry<IDataRanking, List<Integer>> entry : result.rankingexplicitconditionformulas.entrySet())
        {
            IDataRanking rank = entry.getKey();
            List<Integer> indexes = entry.getValue();
            int n = indexes.size();
            
            for (int i = n-1 ; i >= 0 ;  i--)
            {
                int index =  indexes.get(i);
                rank.getExplicitContext().remove(index);
            }
        }
        
        // The handler recorded feed indexes in ascending order, so removing them in reverse keeps
        // every remaining index valid.
        for(Map.Entry<IFeed, List<Integer>> entry : feedformulas.entrySet())
        {
            IFeed feed = entry.getKey();
            List<Integer> indexes = entry.getValue();
            int n = indexes.size();
            
            for (int i = n-1 ; i >= 0 ;  i--)
            {
                int index =  indexes.get(i);
                feed.getExpressions().remove(index);
            }
        }
        
        // The result carries only the cleaned cells and sections; every other cleanup has already
        // been applied to the session.
        return swresult;
    }
 
    /*
     * updateRS with the passed values in pageRange, media and session
     */
    private RSResult updateRS(IContext context, IDocumentInstance document, String pageRange, String media, IDocumentSession session, RSValidationHandler vhandler, boolean synchronous, PagesMode getPagesMode)
    {

        // validate
        vhandler.validate(session);

        // write XML document session
        XmlWriteable docsession = new XmlWriteable(session);
        // Serializing calls writeXml, which stores the count. getN is read only after this call,
        // so it never returns the initial -1 here.
        String reportSpec = XmlUtilities.toString(docsession);
        // A zero count sends no request and returns an RSResult with a null reader and count 0.
        if (docsession.getN() == 0)
        {
            // document session stripped !
            return new RSResult(null, 0);
        }

        // build output mode
        List<OutputOption> options = new ArrayList<OutputOption>();

        // The request asks for the CSS mapping, document properties, drill reports and the TDC
        // display format, events, mode and reports.
        options.add(new OutputOption(OutputComponent.CSS_MAPPING));
        options.add(new OutputOption(OutputComponent.DOCUMENT_PROPERTIES));

        options.add(new OutputOption(OutputComponent.DRILL_REPORTS));
        options.add(new OutputOption(OutputComponent.TDC_DISPLAY_FORMAT));
        options.add(new OutputOption(OutputComponent.TDC_EVENTS));
        options.add(new OutputOption(OutputComponent.TDC_MODE));
        options.add(new OutputOption(OutputComponent.TDC_REPORTS));

        XmlOutputMode mode = new XmlOutputMode();
        mode.addAll(options);


        // updateRS
        XmlReader reader = sendRequest(getServer(context, document), new UpdateRSRequest(XmlUtilities.toString(mode), pageRange, media, reportSpec, synchronous, getPagesMode));

       // The server's reader is returned together with the number reported by the session write.
       return new RSResult(reader, docsession.getN());
    }

    /*
     * XMLwriteable document session
     */
    private static class XmlWriteable implements IXmlWriteable
    {
        private IDocumentSession session;

        /**
         * Starts at -1 and is overwritten with the value session.writeXML returns on each writeXml
         * call.
         */
        private int    count = -1;

        XmlWriteable(IDocumentSession session)
        {
            this.session = session;
        }

        /*
         * (non-Javadoc)
         * 
         * @see com.torvevia.rebean.internal.xml.IXmlWriteable#writeXml(com.torvevia.rebean.internal.xml.XmlWriter)
         */
        public void writeXml(XmlWriter writer) throws XmlException
        {
            count = session.writeXML(writer);
        }

        /**
         * @return Returns the count returned by the last XML write.
         */
        int getN()
        {
            return count;
        }
    }

    /*
     * RSResult
     */
    private static class RSResult
    {
        /**
         * Null when the session write returned 0 and no request was sent.
         */
        XmlReader reader;

        int       count;

        RSResult(XmlReader reader, int count)
        {
            this.reader = reader;
            this.count = count;
        }
    };

    /** 
     * {@inheritDoc}
     */
    public boolean resetAxisSet(IContext context, IDocumentInstance document, DataResultInfo info)
    {
        boolean hasChangedSomething = false;
        // The cache is reset before any input check, so even a null info clears the drill state,
        // report map and track data state. The document must still be a DocumentInstance, or Check
        // fails.
        resetCache(document);
        
        if(info==null)
            return false;
        
        // A null or empty list of altered hierarchies returns false without loading the report.
        List<DictionaryExpression> exprstoreset = info.getAlteredHierarchies();        
        if(exprstoreset==null || exprstoreset.isEmpty())
            return false;

        // check inputs and outputs
        Check.isNotNull(context, "context");
        Check.isNotNull(document, "document");
        // load report structure if needed
        RSReportStructure structure = getReportStructure(context, document);
        // reset all sets on dataAxis according to the expressions in the list
        AxisSetResetVisitor asrVisitor = new AxisSetResetVisitor(exprstoreset);
        // The visitor walks the loaded structure and resets sets on the data axes that match the
        // altered hierarchy expressions. isModified then reports whether anything changed.
        asrVisitor.visit(structure);
        hasChangedSomething = asrVisitor.isModified();
                
        return hasChangedSomething;
    }
    
    /* 
     * reset the drill state, report map and track data state of the specified document
     */
    private void resetCache(IDocumentInstance document)
    {
        // Clears the same three cached states that applyFormat drops when it reloads output.
        DocumentInstance doc = Check.isInstanceOf(document, DocumentInstance.class, "document");
        doc.setDrillState(null);
        doc.setReportMap(null);
        doc.setTrackDataState(null);
    }

    public IContext getContext(IReportSpecElement element)
    {

        // Null when the element is not a ROM wrapper or its wrapped node has no session.
        CacheWorkingContext context = getCache(element);
        if (context != null)
            return context.getContext();
        return null;
    }

    public IDocumentInstance getDocumentInstance(IReportSpecElement element)
    {
        CacheWorkingContext context = getCache(element);
        if (context != null)
            return context.getDocumentInstance();
        return null;
    }

    /*
     * Retrieve the cache related to the rs element on the owner doc instance
     * 
     * @param element
     * 
     * @return
     */
    private CacheWorkingContext getCache(IReportSpecElement element)
    {
        // Only ROM-wrapper elements can reach a session; any other implementation gives null.
        if (element instanceof AbstractROMElementWrapper<?, ?>)
        {
            AbstractROMElementWrapper<IDesignElement, ?> e = (AbstractROMElementWrapper<IDesignElement, ?>) element;

            IDocumentSession session = e.getWrapped().getSession();
            if (session != null)
            {
                // The working context comes from the cache attached to the element's document
                // session, which holds both the context and the document instance returned by the
                // two public getters.
                return CacheHelper.getCache(session).getCacheWorkingContext();
            }
        }
        return null;

    }

}
