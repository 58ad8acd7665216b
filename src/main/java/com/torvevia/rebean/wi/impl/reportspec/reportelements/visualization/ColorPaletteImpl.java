/*
 * Holds a palette of RGBAColor entries in the elements list inherited from PaletteImpl. The
 * palette's id is a random UUID from CustomPaletteCache unless setID replaces it.
 */
package com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization;

import com.torvevia.rebean.wi.model.reportspec.visualization.IColorPalette;
import com.torvevia.rebean.wi.model.reportspec.visualization.RGBAColor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Representation of a palette
 *
 */
public class ColorPaletteImpl extends PaletteImpl<RGBAColor> implements IColorPalette
{
    private String paletteID;
    
    /**
     * Create a new palette with a unique ID
     * 
     */
    public ColorPaletteImpl() {
        super();
        paletteID = CustomPaletteCache.getUniqueId();
    }
    
    /**
     * {@inheritDoc}
     * @see com.torvevia.rebean.wi.model.reportspec.visualization.IColorPalette#getID()
     */
    public String getID() {
        return paletteID;
    }
    
    /**
     * {@inheritDoc}
     * @see com.torvevia.rebean.wi.model.reportspec.visualization.IColorPalette#setID(java.lang.String)
     */
    public void setID(String id){
        // The id is stored without any format or uniqueness check, and
        // CustomPaletteCache.getCustomPalette(String) matches palettes on this value.
        this.paletteID = id;
    }
    
    /**
     * {@inheritDoc}
     * @see com.torvevia.rebean.wi.model.reportspec.visualization.IColorPalette#getColor(int)
     */
    public RGBAColor getColor(int index)
    {
        return getItem(index);
    }

    /**
     * {@inheritDoc}
     * @see com.torvevia.rebean.wi.model.reportspec.visualization.IColorPalette#getColors()
     */
    public List<RGBAColor> getColors()
    {
        // Returns a read-only view of the current list. Once setColors replaces the list, a view
        // obtained earlier still shows the old colors.
        return Collections.unmodifiableList(getElements());
    }
    
    /**
     * {@inheritDoc}
     * @see com.torvevia.rebean.wi.model.reportspec.visualization.IColorPalette#setColors(java.util.List)
     */
    public void setColors(List<RGBAColor> colors)
    {
        // Copies the given list, so later changes to the caller's list do not affect the palette.
        // A null argument throws NullPointerException.
        this.elements = new ArrayList<RGBAColor>(colors);
    }
}
