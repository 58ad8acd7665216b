package com.torvevia.rebean.wi.impl.xml.struct;

import com.torvevia.rebean.wi.impl.util.xml.AbstractStruct;
import com.torvevia.rebean.wi.impl.util.xml.XmlAttr;
import com.torvevia.rebean.wi.impl.util.xml.XmlTag;

/**
 * Describes the CONFIG / PALETTES / PALETTE / COLOR tree. Each COLOR carries R, G, B and A
 * attributes.
 */
public class VisualizationConfigurationStruct extends AbstractStruct
{
    /** <CONFIG> */
    public final XmlTag CONFIG = createTag(null, "CONFIG");
    
	/** <CONFIG> <PALETTES> */
	public final XmlTag PALETTES = createTag(CONFIG, "PALETTES");

	/** <CONFIG> <PALETTES> <PALETTE> */
	public final XmlTag PALETTE = createTag(PALETTES, "PALETTE");

	/** <CONFIG> <PALETTES> <PALETTE ID="..."> */
	public final XmlAttr PALETTE_ID = createAttr(PALETTE, "ID");

	/** <CONFIG> <PALETTES> <PALETTE NAME="..."> */
	public final XmlAttr PALETTE_NAME = createAttr(PALETTE, "NAME");
	
	/** <CONFIG> <PALETTES> <PALETTE> <COLOR> */
	public final XmlTag COLOR = createTag(PALETTE, "COLOR");

	/** <CONFIG> <PALETTES> <PALETTE> <COLOR R="..."> */
	public final XmlAttr COLOR_RED = createAttr(COLOR, "R");
	
	/** <CONFIG> <PALETTES> <PALETTE> <COLOR G="..."> */
	public final XmlAttr COLOR_GREEN = createAttr(COLOR, "G");
	
	/** <CONFIG> <PALETTES> <PALETTE> <COLOR B="..."> */
	public final XmlAttr COLOR_BLUE = createAttr(COLOR, "B");
	
	/** <CONFIG> <PALETTES> <PALETTE> <COLOR A="..."> */
	public final XmlAttr COLOR_ALPHA = createAttr(COLOR, "A");

    private VisualizationConfigurationStruct()
    {
        super();
    }
    
    /**
     * Unlike the other structs, this builds a new instance on every call, so tags from two calls
     * are different objects.
     */
    public static VisualizationConfigurationStruct getInstance()
    {
        return new VisualizationConfigurationStruct();
    }
}
