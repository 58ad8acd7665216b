/*
 * Resets report elements to their CSS-driven look during a document visit: each handle overload
 * acts on one element kind, and the context given at construction is passed to every service call
 * made for visualizations.
 */
package com.torvevia.rebean.wi.impl.reportspec;

import com.torvevia.rebean.wi.impl.services.PaletteServiceImpl;
import com.torvevia.rebean.wi.impl.services.VisualizationServiceImpl;
import com.torvevia.rebean.wi.internal.rom.BasicVisitorHandler;
import com.torvevia.rebean.wi.internal.rom.IAxis;
import com.torvevia.rebean.wi.internal.rom.ICell;
import com.torvevia.rebean.wi.internal.rom.IPluginInfo;
import com.torvevia.rebean.wi.internal.rom.IProperties;
import com.torvevia.rebean.wi.internal.rom.IXElement;
import com.torvevia.rebean.wi.model.reportspec.visualization.IRSVisualization;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.IContext;

/**
 * visitor handler resetting report elements to their CSS:
 * clears inheritable properties and alternate axis styles, restores the default
 * settings, template and palette of visualizations and re-applies the CSS tag of cells.
 */
public class ResetToCssHandler extends BasicVisitorHandler
{
	/**
	 * Context handed to the visualization and palette services; set once in the constructor.
	 */
	final IContext context;

	public ResetToCssHandler(IContext context)
	{
		this.context = context;
	}	
	
	public void handle(IProperties properties)
	{
		properties.clearProperties(IProperties.WhatToClear.Inheritables);
	}


	public void handle(IAxis axis)
	{
		axis.getAlternateStyles().clear();
	}
	
	@Override
	public void handle(IXElement xelement)
	{
		IPluginInfo info = xelement.getPluginInfo();
		// Only plugin elements with this exact name are treated as visualizations; all others skip
		// straight to the base handling.
		if(info.getName().equals("com.sap.webi.cvom")) {
			// The cast relies on elements of this plugin mapping to a visualization wrapper.
			IRSVisualization viz = (IRSVisualization) RSManager.getElement(xelement);
			VisualizationServiceImpl vs = Core.getService(VisualizationServiceImpl.class);
			vs.getGraphicInstance(context, viz).getGraphic().restoreDefaultSettings();
			vs.setTemplate(context, viz, "standard");
			
			PaletteServiceImpl ps = Core.getService(PaletteServiceImpl.class);
			ps.setPalette(context, viz, ps.getDefaultPalette());
		}
		// Base handling runs for every plugin element, after any visualization reset.
		super.handle(xelement);		
	}

	public void handle(ICell cell)
	{
		ROMReportElementCSSTagHelper.addCssTag(cell);
	}
}
