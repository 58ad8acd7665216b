/*
 * Visitor handler that swaps one custom color palette for another across a document's
 * visualization elements. For each visited element whose plugin name equals
 * RSVisualization.PLUGIN_NAME, it asks the palette service for that visualization's supported
 * palette properties. Every property holding a custom palette whose ID equals the old palette's ID
 * is set to the new palette. When the flag is set, the visualization's manual color assignments
 * are also cleared. Context, palettes and flag are fixed at construction and reused for every
 * visited element.
 */
package com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization;

import com.torvevia.rebean.common.model.props.IProperty;
import com.torvevia.rebean.wi.impl.reportspec.RSManager;
import com.torvevia.rebean.wi.impl.services.PaletteServiceImpl;
import com.torvevia.rebean.wi.internal.rom.BasicVisitorHandler;
import com.torvevia.rebean.wi.internal.rom.IXElement;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.reportspec.visualization.IColorPalette;
import com.torvevia.rebean.wi.model.reportspec.visualization.ICustomColorPalette;
import com.torvevia.rebean.wi.model.reportspec.visualization.IRSVisualization;
import com.torvevia.rebean.wi.model.reportspec.visualization.IStyleAssignmentMap;
import com.torvevia.rebean.wi.services.IVisualizationStyleService;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.contract.Check;

import java.util.List;

/**
 * Iterates over Visualization elements.
 * - Checks for each visualization element if a custom color palette is configured. If it exists we check if the custom
 *   color palette ID is the same as the old one. If it is we update the palette with the new one.
 *
 */
public class UpdatePaletteHandler extends BasicVisitorHandler
{
    private IContext context;
    private IDocumentInstance document;
    private IColorPalette oldPalette;
    private IColorPalette newPalette;

    private final PaletteServiceImpl paletteService;
    private final IVisualizationStyleService visualizationStyleService;
    private final boolean removeColorAssignment;

    /**
     * Fails fast through Check.isNotNull on a null context, document, palette or palette ID; the
     * old palette's ID is the comparison target in handle.
     */
    public UpdatePaletteHandler(IContext context, IDocumentInstance document, IColorPalette oldPalette, IColorPalette newPalette, boolean removeManualColorAssignment)
    {
        Check.isNotNull(context, "context"); //$NON-NLS-1$
        Check.isNotNull(document, "document"); //$NON-NLS-1$

        Check.isNotNull(oldPalette, "oldPalette"); //$NON-NLS-1$
        Check.isNotNull(oldPalette.getID(), "oldPalette"); //$NON-NLS-1$

        Check.isNotNull(newPalette, "newPalette"); //$NON-NLS-1$
        Check.isNotNull(newPalette.getID(), "newPalette"); //$NON-NLS-1$

        this.context = context;
        this.document = document;
        this.oldPalette = oldPalette;
        this.newPalette = newPalette;

        // Both services are resolved once per handler and reused for every element it visits.
        this.paletteService = Core.getService(PaletteServiceImpl.class);
        this.visualizationStyleService = Core.getService(IVisualizationStyleService.class);

        this.removeColorAssignment = removeManualColorAssignment;
    }

    @Override
    public void handle(IXElement xelement)
    {
        // Visualization Element Plugin
        if (xelement.getPluginInfo().getName().equals(RSVisualization.PLUGIN_NAME)) {

            IRSVisualization visualization = (IRSVisualization)RSManager.getElement(xelement);

            List<IProperty> paletteProperties = paletteService.getSupportedPalettes(context, visualization);
            for (IProperty property : paletteProperties) {

                // Only custom palettes are compared; properties holding other palette types keep
                // their value.
                if (isCustom(property)) {

                    ICustomColorPalette palette = (ICustomColorPalette)property.getValue();
                    // Example: if two palette properties of one chart both hold the custom palette
                    // with the old ID, both are replaced, and with the flag set the assignment map
                    // is cleared once for each match.
                    if (palette.getID().equals(oldPalette.getID())) {
                        property.setValue(this.newPalette);

                        if (this.removeColorAssignment) {
                            IStyleAssignmentMap<?> styleAssignmentMap = visualizationStyleService.getColorAssignmentMap(context, visualization);
                            // Clears the manual color assignments from the map the style service
                            // returns for this visualization and context.
                            styleAssignmentMap.clearStyleAssignment();
                        }
                    }
                }
            }
        }
    }

    private boolean isCustom(IProperty paletteProperty)
    {
        // True only for a non-null value that is an ICustomColorPalette.
        Object value = paletteProperty.getValue();
        if (value != null && value instanceof ICustomColorPalette)
            return true;

        return false;
    }
}
