/*
 * Gathers the string constants for the element names, attribute names and attribute values of the
 * report XML, grouped in nested classes: Elements, Attributes, Values, Drill.Values, and MetaData
 * with its own Elements, Attributes and Values. Everything is public static final and nothing is
 * computed, so the classes only name strings. The XElement code in this document writes several of
 * the same names as literals, such as "xelement", "object", "block-infos", "pval", "blobkey",
 * "pixel_width", "track-change" and the pval names under MetaData.Values. Renaming a value here
 * therefore does not change what XElement reads.
 */
package com.torvevia.rebean.wi.impl.viewing.views.html;

/** Contains the definition of all the Xml tags and attributes used in a report obj. */
public final class XMLTags
{
	/**
	 * A null namespace; XElement likewise passes null as the namespace when it looks for
	 * xelementinfo start tags.
	 */
	public static final String Namespace = null;

	/**
	 * Element names in the report XML, compared by XElement through the name table's view.
	 */
	public static class Elements
	{
		public static final String		Document			= "document";
		public static final String		Media				= "media";
		public static final String		Property			= "property";

		public static final String		Report				= "report";
		public static final String		Page				= "page";			//freestanding report object
		public static final String		PageElement			= "page_element";

		public static final String		Bag					= "bag";
		public static final String		Styledict			= "styledict";

		public static final String		Style				= "style";
		public static final String		Font				= "font";
		public static final String		Border				= "border";
		public static final String		Background			= "background";
		public static final String		Hlinkcolor			= "hlinkcolor";

		public static final String		Valign				= "valign";
		public static final String		Halign				= "halign";

		public static final String		Table				= "table";
		public static final String		Col					= "col";
		public static final String		Tr					= "tr";
		public static final String		Td					= "td";

		public static final String		Cell				= "cell";
		public static final String		Ct					= "ct";

		public static final String		Graph				= "graph";
		/**
		 * The element whose closing tag ends the child loops in XElement.
		 */
		public static final String		XElement			= "xelement";
		public static final String		XElementInfos		= "xelementinfos";
		public static final String		xelementinfo		= "xelementinfo";
		public static final String		colormap			= "colormap";
		public static final String		datacontext			= "datacontext";
		public static final String		dccontext			= "dccontext";

		public static final String		Blob				= "blob";
		/**
		 * XElement checks this element's type attribute by prefix to choose between img and object
		 * output.
		 */
		public static final String		Object				= "object";
		public static final String		Map					= "map";

		public static final String		MapSet				= "mapset";
		public static final String		Area				= "area";

		/**
		 * The container that XElement turns into partialdataset, error, warning and trackdata
		 * attributes on the chart div.
		 */
		public static final String		BlockInfos			= "block-infos";
		public static final String		AlerterInfo			= "alerter-info";
		/**
		 * Each pval carries a name attribute; its text is the value, with names listed under
		 * MetaData.Values.
		 */
		public static final String		PVal				= "pval";
	}

	/**
	 * Attribute names. Several constants share one string, and a constant's name does not always
	 * match the string.
	 */
	public static class Attributes
	{
		public static final String	Name				= "name";
		public static final String	Bid					= "bid";

		public static final String	Ref					= "ref";
		public static final String	Rh					= "rh";
		public static final String	Rw					= "rw";
		public static final String	Cinfo				= "cinfo";
		public static final String	Rinfo				= "rinfo";

		public static final String	Sid					= "sid";
		public static final String	Parent				= "parent";
		public static final String	Italic				= "italic";
		public static final String	Bold				= "bold";
		public static final String	Size				= "size";
		public static final String	Rgb					= "rgb";
		public static final String	Face				= "face";
		public static final String	Strike				= "strike";
		public static final String	Underline			= "underline";
		public static final String	State				= "state";
		public static final String	Value				= "value";
		public static final String	Thick				= "thick";
		public static final String	Side				= "side";

		public static final String	Url					= "url";
		public static final String	Type				= "type";
		public static final String	PScale				= "pscale";
		/**
		 * Both ObjectType and Type resolve to the same string "type".
		 */
		public static final String	ObjectType			= "type";
		public static final String	Style				= "style";

		/**
		 * The position attributes use short names: Top is "y" and Left is "x". These are the
		 * values XElement reads for a blob's top and left.
		 */
		public static final String	Top					= "y";
		public static final String	Left				= "x";
		public static final String	Height				= "h";
		public static final String	Width				= "w";
		/**
		 * The clip variants add a "c" prefix to the short position names.
		 */
		public static final String	TopClip				= "cy";
		public static final String	LeftClip			= "cx";
		public static final String	HeightClip			= "ch";
		public static final String	WidthClip			= "cw";

		public static final String	Padding				= "pad";
		public static final String	Class				= "class";

		public static final String	NbCol				= "nbcol";
		public static final String	NbRow				= "nbrow";
		public static final String	Spacing				= "spacing";

		public static final String	VType				= "vtype";
		public static final String	HType				= "htype";

		public static final String	ColSpan				= "colspan";
		public static final String	RowSpan				= "rowspan";

		public static final String	What				= "what";
		/**
		 * The short name "bt" belongs to BorderThickness.
		 */
		public static final String	BorderThickness		= "bt";
		public static final String	ItemId				= "item-id";
		public static final String	AlerterId			= "alerter-id";

		/**
		 * Pixel sizes that XElement copies as-is into the blob's width and height.
		 */
		public static final String	PixelWidth			= "pixel_width";
		public static final String	PixelHeight			= "pixel_height";

		public static final String	Key					= "key";
		/**
		 * The key that is turned into an image URL or into a cid: reference in MHTML mode.
		 */
		public static final String	BlobKey				= "blobkey";

		public static final String	Shape				= "shape";
		public static final String	Coords				= "coords";
		public static final String	Alt					= "alt";

		/**
		 * Copied from the xelement onto the chart div when not empty.
		 */
		public static final String	PluginName			= "plugin_name";
		public static final String	PluginVersion		= "plugin_version";

		public static final String RegionDefId			= "regionDefId";
		public static final String RegionId				= "regionid";
		public static final String	IRef				= "iref";

		public static final String	Fold				= "fold";
		public static final String	Cid					= "cid";
		public static final String	R					= "r";
		public static final String	Rid					= "rid";
		public static final String	C					= "c";
		public static final String	Index				= "index";

		public static final String	Mid					= "mid";
		public static final String	Mpid				= "mpid";
		public static final String	Maid				= "maid";
		public static final String	Msign				= "msign";
		public static final String	Mindent				= "mindent";
		public static final String	Mrow				= "mrow";

		public static final String	VOverflow			= "voverflow";
		public static final String	HOverflow			= "hoverflow";

		public static final String	SubType				= "subtype";
	}

	/**
	 * Attribute values that are matched or written; Values.True matches the pval text that
	 * XElement compares with "true".
	 */
	public static class Values
	{
		public static final String	DrillMode				= "drillmode";
		public static final String	True					= "true";
		public static final String	Yes						= "yes";
		public static final String	All						= "all";

		public static final String	Top						= "top";
		public static final String	Left					= "left";
		public static final String	Right					= "right";
		public static final String	Bottom					= "bottom";
		public static final String	Center					= "center";
		public static final String	Middle					= "middle";

		public static final String	Plain					= "plain";
		public static final String	None					= "none";

		public static final String	Visited					= "visited";
		public static final String	Link					= "link";
		public static final String	Active					= "active";
		public static final String	Hover					= "hover";

		public static final String	Default					= "default";

		public static final String	Box						= "box";
		public static final String	Tile					= "tile";
		public static final String	Htile					= "htile";
		public static final String	Vtile					= "vtile";

		/**
		 * URL scheme prefixes written as literals, each ending in "://".
		 */
		public static final String	BoimgProtocol			= "boimg://";
		public static final String	BoresProtocol			= "bores://";
		public static final String	BoBlobProtocol			= "boblob://";

		/**
		 * Has the same string as Middle.
		 */
		public static final String	BackgroundValignCenter	= "middle";

		public static final String	Section					= "section";
		public static final String	Header					= "header";
		public static final String	Body					= "body";
		public static final String	Footer					= "footer";

		public static final String	UrlPic					= "urlpic";
		public static final String	WebLink					= "weblink";
		public static final String	Html					= "html";

		public static final String Circle					= "circle";
		public static final String Poly						= "poly";
		public static final String Rect						= "rect";

		/**
		 * Prefixes of an object's MIME type, matched with startsWith in XElement.
		 */
		public static final String	MediaTypeImage			= "image";
		public static final String	MediaTypeApp			= "application";

		/**
		 * The alerter-id whose item-id values are summed into trackdata.
		 */
		public static final String	TrackChange				= "track-change";

		/**
		 * Single-character signs for collapsed, expanded, and no-descendant states.
		 */
		public static final String SignCollapsed			= "+";
		public static final String SignExpanded				= "-";
		public static final String SignNoDescendant			= ".";

		public static final String HierSignSize			= "hier-sign-size";
	}

	/**
	 * Drill-related values in their own nested class; its Yes repeats Values.Yes.
	 */
	public static class Drill
	{
		public static class Values
		{
			public static final String	Down			= "down";
			public static final String	Up				= "up";
			public static final String	By				= "by";
			public static final String	In				= "in";
			public static final String	Out				= "out";

			public static final String	Yes				= "yes";
			public static final String	No				= "no";

			public static final String 	DrillContext	= "drill_context";
			public static final String	DrillUpArrow	= "drill_up_arrow";
		}
	}

	/**
	 * Names used in the metadata part of the output, with their own Elements, Attributes and
	 * Values.
	 */
	public static class MetaData
	{
		public static class Elements
		{
			public static final String	CBand			= "cband";
			public static final String	RBand			= "rband";
			public static final String	CCtx			= "cctx";
			public static final String	RCtx			= "rctx";
			public static final String	MetaData		= "metadata";
			public static final String	PageDrill		= "rep_drill";
			public static final String	freezeinfos				= "freezeinfos";

			/**
			 * CDATA section markers kept next to the element names, though they are delimiters
			 * rather than elements.
			 */
			public static final String	CDataStart		= "<![CDATA[";
			public static final String	CDataEnd		= "]]>";
		}

		/**
		 * Short metadata attribute names; W and H repeat the strings of Attributes.Width and
		 * Attributes.Height.
		 */
		public static class Attributes
		{
			public static final String	Id				= "id";
			public static final String	Bg				= "bg";		//begin of cell
			public static final String	Ed				= "ed";		//end of cell
			public static final String	H				= "h";
			public static final String	Hdh				= "hdh";	//size of variable headers
			public static final String	Fth				= "fth";	//size of fixed headers
			public static final String	W				= "w";
			public static final String	Fold			= "fold";

			public static final String	Hd				= "hd";
			public static final String	Hdw				= "hdw";
			public static final String	Oc				= "oc";
			public static final String	Ft				= "ft";		//first free cell in table
			public static final String	Ftw				= "ftw";	//first free cell for object

			public static final String	DataPath		= "datapath";

			public static final String	FreezeVerticalHeader		= "freeze_vertical_header";//true/false;
			public static final String	FreezeHorizontalHeader	= "freeze_horizontal_header";
			public static final String	FreezeColumnNumber		= "freeze_column_number";
			public static final String	FreezeRowNumber	= "freeze_row_number";

		}

		/**
		 * The pval names that XElement recognizes inside block-infos. The raw-errors name is
		 * case-sensitive and mixes upper and lower case.
		 */
		public static class Values
		{
			public static final String	DataSetPartial		= "dataset_is_partial";
			public static final String	XElementFailed		= "xelement_failed";
			public static final String	DataSetImprovable	= "dataset_is_improvable";
			public static final String  DataSetRawErrors	= "dataset_Raw_Errors";
		}
	}
}
