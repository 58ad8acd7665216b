package com.torvevia.rebean.wi.toolbox.services;

import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.reportspec.visualization.IColorPalette;
import com.torvevia.rebean.wi.services.IRebeanService;
import com.torvevia.sdk.core.context.IContext;

/**
 * This service manages visualization configurations that may be hold by a document instance
 * like the CorporatePalette
 * 
 */
public interface IVisualizationConfigurationService extends IRebeanService {
	/**
	 * The palette is looked up per document instance, within the given context.
	 */
	public IColorPalette getCorporatePalette(IContext context, IDocumentInstance doc);
}
