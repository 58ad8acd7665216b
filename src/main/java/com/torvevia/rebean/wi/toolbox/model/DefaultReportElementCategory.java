package com.torvevia.rebean.wi.toolbox.model;

/**
 * Report element categories that carry a default style. Each constant maps to the property value
 * that names it in the UD or UX file, written as "family*name" (for example REPORT_CELL is
 * "freeCell*default"). Palette entries add an index, from "graph*Palette*0" to "graph*Palette*31".
 * A file value can differ from the constant name, so match on getXmlName rather than name().
 */
public enum DefaultReportElementCategory {

	/**
	 * Report element: UI default.
	 */
	UI_DEFAULT("UI*default"),

	/**
	 * Report element: Page default.
	 */
	PAGE_DEFAULT("page*default"),

	/**
	 * Report element: section cell.
	 */
	SECTION_CELL("freeCell*section"),

	/**
	 * Report element: report cell.
	 */
	REPORT_CELL("freeCell*default"),

	/**
	 * Report element: Alternate Table Cell.
	 */
	ALTERNATE_TABLE_CELL("table*AltBody"),

	/**
	 * Report element: Alternate Table Style.
	 */
	ALTERNATE_TABLE_STYLE("table*AlternateStyle"),

	/**
	 * Report element: Table.
	 */
	TABLE("table*Table"),

	/**
	 * Report element: Table header cell.
	 */
	TABLE_HEADER_CELL("table*Header"),

	/**
	 * Report element: Table body cell.
	 */
	TABLE_BODY_CELL("table*Body"),

	/**
	 * Report element: Table footer cell.
	 */
	TABLE_FOOTER_CELL("table*Footer"),

	/**
	 * Report element: XTable extra header cell.
	 */
	XTABLE_EXTRA_HEADER_CELL("table*ExtraHeader"),

	/**
	 * Report element: Form Table.
	 */
	FORM("table*Form"),

	/**
	 * Report element: Form body cell.
	 */
	FORM_BODY_CELL("table*BodyForm"),

	/**
	 * Report element: Form header cell.
	 */
	FORM_HEADER_CELL("table*HeaderForm"),

	/**
	 * Report element: Graph.
	 */
	GRAPH("graph*Graph"),

	/**
	 * Report element: Graph wall.
	 */
	GRAPH_WALL("graph*Wall"),

	/**
	 * Report element: Graph 3D look.
	 */
	GRAPH_3D_LOOK("graph*3DLook"),

	/**
	 * Report element: Graph data.
	 */
	GRAPH_DATA("graph*Data"),

	/**
	 * Report element: Graph data palette.
	 */
	GRAPH_PALETTE_0("graph*Palette*0"),

	/**
	 * Report element: Graph data palette.
	 */
	GRAPH_PALETTE_1("graph*Palette*1"),

	/**
	 * Report element: Graph data palette.
	 */
	GRAPH_PALETTE_2("graph*Palette*2"),

	/**
	 * Report element: Graph data palette.
	 */
	GRAPH_PALETTE_3("graph*Palette*3"),

	/**
	 * Report element: Graph data palette.
	 */
	GRAPH_PALETTE_4("graph*Palette*4"),

	/**
	 * Report element: Graph data palette.
	 */
	GRAPH_PALETTE_5("graph*Palette*5"),

	/**
	 * Report element: Graph data palette.
	 */
	GRAPH_PALETTE_6("graph*Palette*6"),

	/**
	 * Report element: Graph data palette.
	 */
	GRAPH_PALETTE_7("graph*Palette*7"),

	/**
	 * Report element: Graph data palette.
	 */
	GRAPH_PALETTE_8("graph*Palette*8"),

	/**
	 * Report element: Graph data palette.
	 */
	GRAPH_PALETTE_9("graph*Palette*9"),

	/**
	 * Report element: Graph data palette.
	 */
	GRAPH_PALETTE_10("graph*Palette*10"),

	/**
	 * Report element: Graph data palette.
	 */
	GRAPH_PALETTE_11("graph*Palette*11"),

	/**
	 * Report element: Graph data palette.
	 */
	GRAPH_PALETTE_12("graph*Palette*12"),

	/**
	 * Report element: Graph data palette.
	 */
	GRAPH_PALETTE_13("graph*Palette*13"),

	/**
	 * Report element: Graph data palette.
	 */
	GRAPH_PALETTE_14("graph*Palette*14"),

	/**
	 * Report element: Graph data palette.
	 */
	GRAPH_PALETTE_15("graph*Palette*15"),

	/**
	 * Report element: Graph data palette.
	 */
	GRAPH_PALETTE_16("graph*Palette*16"),

	/**
	 * Report element: Graph data palette.
	 */
	GRAPH_PALETTE_17("graph*Palette*17"),

	/**
	 * Report element: Graph data palette.
	 */
	GRAPH_PALETTE_18("graph*Palette*18"),

	/**
	 * Report element: Graph data palette.
	 */
	GRAPH_PALETTE_19("graph*Palette*19"),

	/**
	 * Report element: Graph data palette.
	 */
	GRAPH_PALETTE_20("graph*Palette*20"),

	/**
	 * Report element: Graph data palette.
	 */
	GRAPH_PALETTE_21("graph*Palette*21"),

	/**
	 * Report element: Graph data palette.
	 */
	GRAPH_PALETTE_22("graph*Palette*22"),

	/**
	 * Report element: Graph data palette.
	 */
	GRAPH_PALETTE_23("graph*Palette*23"),

	/**
	 * Report element: Graph data palette.
	 */
	GRAPH_PALETTE_24("graph*Palette*24"),

	/**
	 * Report element: Graph data palette.
	 */
	GRAPH_PALETTE_25("graph*Palette*25"),

	/**
	 * Report element: Graph data palette.
	 */
	GRAPH_PALETTE_26("graph*Palette*26"),

	/**
	 * Report element: Graph data palette.
	 */
	GRAPH_PALETTE_27("graph*Palette*27"),

	/**
	 * Report element: Graph data palette.
	 */
	GRAPH_PALETTE_28("graph*Palette*28"),

	/**
	 * Report element: Graph data palette.
	 */
	GRAPH_PALETTE_29("graph*Palette*29"),

	/**
	 * Report element: Graph data palette.
	 */
	GRAPH_PALETTE_30("graph*Palette*30"),

	/**
	 * Report element: Graph data palette.
	 */
	GRAPH_PALETTE_31("graph*Palette*31"),

	/**
	 * Report element: Graph X axis value.
	 */
	GRAPH_XAXIS_VALUE("graph*XValues"),

	/**
	 * Report element: Graph X grid.
	 */
	GRAPH_XGRID("graph*XGrid"),

	/**
	 * Report element: Graph Y axis value.
	 */
	GRAPH_YAXIS_VALUE("graph*YValues"),

	/**
	 * Report element: Graph Y grid.
	 */
	GRAPH_YGRID("graph*YGrid"),

	/**
	 * Report element: Graph Z axis value.
	 */
	GRAPH_ZAXIS_VALUE("graph*ZValues"),

	/**
	 * Report element: Graph Z grid.
	 */
	GRAPH_ZGRID("graph*ZGrid"),

	/**
	 * Report element: Graph X axis label.
	 */
	GRAPH_XLABEL("graph*XLabels"),

	/**
	 * Report element: Graph Y axis label.
	 */
	GRAPH_YLABEL("graph*YLabels"),

	/**
	 * Report element: Graph Z axis label.
	 */
	GRAPH_ZLABEL("graph*ZLabels"),

	/**
	 * Report element: Section Cell background.
	 */
	SECTION_BG("Section*background"),

	/**
	 * Report element: Block background.
	 */
	BLOCK_BG("Block*defaultBg");

	/**
	 * Property value in the UD or UX file (for mapping)
	 */
	private final String xmlName;

	/**
	 * Constructor
	 * 
	 * @param xmlname the xmlName for the element.
	 */
	private DefaultReportElementCategory(String xmlname) {
		// Stored exactly as given. There is no check, so a null argument is kept as null.
		xmlName = xmlname;
	}

	/**
	 * Returns the file value verbatim. Capitalization is mixed ("Section*background" and
	 * "Block*defaultBg" beside "page*default"), so comparisons against it must respect case.
	 */
	public String getXmlName() {
		return xmlName;
	}
}
