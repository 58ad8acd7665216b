/*
 * Migrates custom color palettes of visualizations while a visitor walks report elements. For each
 * element whose plugin name matches the one tested in handle, it resolves the report-spec
 * visualization through RSManager and asks the palette service whether that visualization uses the
 * default palette. Only if it does not, it fetches the visualization's graphic instance and hands
 * both to the palette service for migration. The palette and visualization services are looked up
 * once at construction and reused by every handle call, and the context given then is passed to
 * each service call.
 */
package com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization;

import com.torvevia.rebean.wi.impl.reportspec.RSManager;
import com.torvevia.rebean.wi.impl.services.PaletteServiceImpl;
import com.torvevia.rebean.wi.impl.services.VisualizationServiceImpl;
import com.torvevia.rebean.wi.internal.rom.BasicVisitorHandler;
import com.torvevia.rebean.wi.internal.rom.IXElement;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.reportspec.visualization.IColorPalette;
import com.torvevia.rebean.wi.model.reportspec.visualization.ICustomColorPalette;
import com.torvevia.rebean.wi.model.reportspec.visualization.IRSVisualization;
import com.torvevia.rebean.wi.services.IPropertyService;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.visualization.GraphicInstance;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LegacyPaletteHandler 
    extends BasicVisitorHandler
{
    private final List<ICustomColorPalette> legacyPalettes;
    private final Locale locale;
    private final IContext context;
    private final IDocumentInstance document;
    private final PaletteServiceImpl paletteService;
    private final IColorPalette corporatePalette;
    private final IPropertyService propertyService;
    private final VisualizationServiceImpl visualizationService;
    
    public LegacyPaletteHandler(IContext context, IDocumentInstance document, Locale locale)    
    {
        // Delegates to the full constructor with no corporate palette.
        this(context, document, locale, null);
    }
    
    public LegacyPaletteHandler(IContext context, IDocumentInstance document, Locale locale, IColorPalette corporatePalette)    
    {
    	// Only the context is checked here; the document, locale and palette are stored as given.
    	Check.isNotNull(context, "context");       
        this.context = context;        
        this.document = document;        
        this.locale = locale;
        this.legacyPalettes = new ArrayList<ICustomColorPalette>();    	
        this.paletteService = Core.getService(PaletteServiceImpl.class);
        this.corporatePalette = corporatePalette;
        this.propertyService = Core.getService(IPropertyService.class);
        this.visualizationService = Core.getService(VisualizationServiceImpl.class);
    }

    
    @Override
    public void handle(IXElement xelement)
    {
        // Elements from any other plugin are ignored, and the cast below relies on this filter to
        // see only elements whose report-spec object is a visualization.
        if (xelement.getPluginInfo().getName().equals("com.sap.webi.cvom"))
        {            
            // get the visualization
            IRSVisualization visualization = (IRSVisualization) RSManager.getElement(xelement);
            
            // the visualization does not use the default palette
            if (!paletteService.useDefaultPalette(context, visualization))
            {
            	// The graphic instance is fetched only for visualizations that do not use the
            	// default palette.
            	GraphicInstance graphicInstance = visualizationService.getGraphicInstance(context, visualization);
            	
                paletteService.migrateCustomPalettes(visualization, graphicInstance);
            }
        }
    }
    
    
}
