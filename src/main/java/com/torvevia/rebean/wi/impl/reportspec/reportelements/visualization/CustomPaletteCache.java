package com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization;

import com.torvevia.rebean.internal.util.Cmp;
import com.torvevia.rebean.internal.xml.IXmlWriteable;
import com.torvevia.rebean.internal.xml.XmlException;
import com.torvevia.rebean.internal.xml.XmlWriter;
import com.torvevia.rebean.wi.impl.xml.struct.VisualizationConfigurationStruct;
import com.torvevia.rebean.wi.model.reportspec.visualization.IColorPalette;
import com.torvevia.rebean.wi.model.reportspec.visualization.ICustomColorPalette;
import com.torvevia.sdk.core.contract.Check;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Cache containing the custom palettes for the current document
 *
 */

public class CustomPaletteCache implements IXmlWriteable {
    /**
     * Duplicates are detected by matching colors, and lookups by ID go through
     * getCustomPalette(String).
     */
    private final List<ICustomColorPalette> customPalettes;

    /**
     * Create a cache already merged with the given palettes
     * 
     * @param palettes the custom palettes of this cache
     */ 
    public CustomPaletteCache(List<ICustomColorPalette> palettes){
        super();
        Check.isNotNull(palettes, "palettes"); //$NON-NLS-1$                
        // The caller's list is kept, not copied, so addPalette and removePalette also change it.
        this.customPalettes = palettes;
        // Field initializers run before this body, so the later "= false" declaration does not
        // undo this assignment.
        isMergedWithResource = true;
    }

    /**
     * Create an empty custom palette cache
     */
    public CustomPaletteCache() {
        this.customPalettes = new ArrayList<ICustomColorPalette>();
    }

    private boolean isMergedWithResource = false;

    private boolean isDirty = false;

    /**
     * does the local cache has been merge with the resources custom palette or not
     * 
     * @return true id this cache has been already merge with the resources custom palette
     */
    public boolean isMergedWithResource() {
        return isMergedWithResource;
    }

    public boolean isUpateResourceNeeded() {
        // Edits only request a resource update once the cache has been merged. Edits made before
        // the merge are never reported.
        return isMergedWithResource && isDirty;
    }

    /**
     * Palettes whose colors already exist are skipped, including repeats within the given list.
     * Merging does not mark the cache dirty.
     */
    public void mergeWith(List<ICustomColorPalette> palettes) {
        // if palette is not already into the current resource, add it
        for (ICustomColorPalette palette : palettes) {
            if (!containsPalette(palette)) { // we check if the resource has a palette with the same colors
                customPalettes.add(palette);
            }
        }
        isMergedWithResource = true;
    }

    /**
     * @return the custom Palettes
     */
    public List<ICustomColorPalette> getCustomPalettes() {
        return this.customPalettes;
    }
    
    public void writeXml(XmlWriter writer) throws XmlException {
        VisualizationConfigurationStruct TAGS = VisualizationConfigurationStruct.getInstance();
        writer.startElement(TAGS.PALETTES.getName());
        // Every palette must also implement IXmlWriteable, otherwise the cast throws. Palettes are
        // written in list order.
        for (ICustomColorPalette pal : this.customPalettes) {
            ((IXmlWriteable) pal).writeXml(writer);
        }
        writer.endElement(TAGS.PALETTES.getName());
    }

    /**
     * add a palette into this cache
     * 
     * @param newPalette the palette to add into this cache
     * @return true if the palette was sucessfully added
     */
    public boolean addPalette(ICustomColorPalette newPalette) {
        return addPalette(-1, newPalette);
    }
    
    /**
     * add a palette into this cache at the given index.
     * if the index is to high (i.e larger or equal to number of palette) then the palette will be added as a new palette (at the end)
     * 
     * @param index the index where we want to add the palette
     * @param newPalette the palette to add into this cache
     * @return true if the palette was sucessfully added
     */
    public boolean addPalette(int index, ICustomColorPalette newPalette) {
        Check.isNotNull(newPalette, "newPalette"); //$NON-NLS-1$
        // A palette whose colors duplicate an existing one is refused, and the dirty flag stays
        // unchanged.
        if (containsPalette(newPalette)) {
            return false;
        }
        // An index of -1, or any index outside 0..size-1, appends to the end.
        if (index > -1 && index < this.customPalettes.size()) {
            this.customPalettes.add(index, newPalette);
        } else {
            this.customPalettes.add(newPalette);
        }
        needUpdateResource();
        return true;
    }

    /**
     * remove a palette from this cache
     * 
     * @param palette the palette that should be removed
     * @return true if the palette was sucessfully removed
     */
    public boolean removePalette(ICustomColorPalette palette) {
        Check.isNotNull(palette, "palette"); //$NON-NLS-1$
        // Removal matches by equals, not by colors as adding does.
        if (this.customPalettes.contains(palette)) {
            this.customPalettes.remove(palette);
            needUpdateResource();
            return true;
        }
        return false;
    }

    public void needUpdateResource() {
        this.isDirty = true;
    }

    public void resourceUpdated() {
        this.isDirty = false;
    }

    /**
     * From a paletteID, return the corresponding palette
     * 
     * @param paletteID the paletteID of the custom palette we want
     * @return the corresponding palette or null if no palette match
     */
    public ICustomColorPalette getCustomPalette(String paletteID) {
        Check.isNotNull(paletteID, "paletteID"); //$NON-NLS-1$
        for (ICustomColorPalette palette : this.customPalettes) {
            // Returns the first palette with this ID.
            if (paletteID.equals(palette.getID())) {
                return palette;
            }
        }
        return null;
    }
    
    
    /**
     * From an in-viewer palette, return the corresponding custom palette
     * 
     * @param palette the in viewer pallette
     * @return the corresponding custom palette (if null no palette corresponding)
     */
    public ICustomColorPalette getCustomPalette(IColorPalette palette) {
        Check.isNotNull(palette, "palette"); //$NON-NLS-1$ 
        for(ICustomColorPalette customPalette : this.customPalettes){
            // a custom palette matches when its colors equal the given palette's colors
            if(Cmp.equals(customPalette.getColors().toArray(), palette.getColors().toArray())){
                return customPalette;
            }
        }
        return null;
    }
    
    /**
     * 
     * @return the new unique ID of the palette
     */
    public static String getUniqueId() {
        // Random UUID, so no counter has to be shared between instances.
        return UUID.randomUUID().toString();
    }

    /**
     * Generate a palette Name
     * @return the new name of the palette
     */
    public static String generatePaletteName(CustomPaletteCache customPaletteCache) {
        StringBuilder builder = new StringBuilder("Legacy"); //$NON-NLS-1$
        // Depends only on the current count. For example, three palettes give "Legacy4".
        builder.append(customPaletteCache.getCustomPalettes().size()+1);
        return builder.toString();
    }
    
    /**
     * get if this cache contains the given palette
     * @param palette the palette 
     * @return true if this cache contains the given palette
     */
    public boolean containsPalette(IColorPalette palette){
        if (getCustomPalette(palette) != null) {
            return true;
        }
        return false;
    }
}
