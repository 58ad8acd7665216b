/*
 * Collects the distinct custom color palettes used by visualizations as a visitor walks report
 * elements. For each element with the matching plugin name, handle asks the palette service for
 * the palette properties the visualization supports. It keeps each property value that is an
 * ICustomColorPalette and skips values already collected. Results from every handle call go into
 * one list, in first-seen order, which getUsedCustomPalettes returns once the walk is done.
 */
package com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization;

import com.torvevia.rebean.common.model.props.IProperty;
import com.torvevia.rebean.wi.impl.reportspec.RSManager;
import com.torvevia.rebean.wi.impl.services.PaletteServiceImpl;
import com.torvevia.rebean.wi.internal.rom.BasicVisitorHandler;
import com.torvevia.rebean.wi.internal.rom.IXElement;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.reportspec.visualization.ICustomColorPalette;
import com.torvevia.rebean.wi.model.reportspec.visualization.IRSVisualization;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.contract.Check;

import java.util.ArrayList;
import java.util.List;

public class ListUsedCustomPalettesHandler extends BasicVisitorHandler
{
	
	/**
	 * Grows across handle calls and holds no null and no two palettes equal under equals.
	 */
	private List<ICustomColorPalette> customPalettes;
	private final IContext context;
	private final IDocumentInstance document;
	private final PaletteServiceImpl colorPaletteService;
	
	public ListUsedCustomPalettesHandler(IContext context,
			IDocumentInstance document) {
		super();
		
		Check.isNotNull(context, "context");
		
		this.customPalettes = new ArrayList<ICustomColorPalette>();
		this.context = context;
		this.document = document;
		this.colorPaletteService = Core.getService(PaletteServiceImpl.class);
	}
	
	
	public List<ICustomColorPalette> getUsedCustomPalettes()
	{
		// Returns the live list, not a copy, so a caller sees later additions and any change the
		// caller makes alters the collection.
		return customPalettes;
	}
	
	@Override
	public void handle(IXElement xelement)
	{
		if (xelement.getPluginInfo().getName().equals("com.sap.webi.cvom"))
        {            
            // get the visualization object
            IRSVisualization visualization = (IRSVisualization) RSManager.getElement(xelement);
            
            // get the palettes supported by this visualization
            List<IProperty> paletteProperties = colorPaletteService.getSupportedPalettes(context, visualization);
                                           
            // list the custom palette used in this visualization
            for (IProperty property : paletteProperties)
            {
                if (isCustom(property)) 
                {
                    ICustomColorPalette customPalette = (ICustomColorPalette) property.getValue();
                    
                    // add each custom palette only once
                    if (customPalette != null && !customPalettes.contains(customPalette))
                    {
                    	// Duplicate detection uses contains, a linear scan, so it relies on the
                    	// palette's equals.
                    	customPalettes.add(customPalette);
                    }
                }
            }                        
        }
	}
	
	private boolean isCustom(IProperty paletteProperty)
	{
	    Object value = paletteProperty.getValue();
		// A null value fails the instanceof test, so such properties are never treated as custom.
		if (value != null && value instanceof ICustomColorPalette)
		{
			return true;
	    }
		
		return false;
	}
}
