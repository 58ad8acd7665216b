/*
 * Holds the string names used to read or write a tag-and-attribute report structure, split into
 * three public nested holders: Elements gives tag names, Attributes gives attribute names and
 * Values gives attribute values. Nothing is computed here. Each member is a public static final
 * String set from a literal, so it is a compile-time constant that Java copies into every class
 * that reads it, and a changed literal only reaches callers after they are recompiled. Matching
 * against these names must use equals rather than ==, and is case-sensitive, so Elements.Style
 * ("STYLE") and Attributes.Style ("style") never match each other.
 */
package com.torvevia.rebean.wi.toolbox.impl.lightreportstructure;

/**
 * The suppression silences a static-analysis check against public class variables, which every
 * field in the nested holders is.
 */
@SuppressWarnings("squid:ClassVariableVisibilityCheck")
public class ReportStructureLightTags
{
	/**
	 * Tag names, every literal written in upper case with underscores between words.
	 */
	public static class Elements
	{
		/**
		 * Top-level and page tags come first: report, data, page definition and style, then the
		 * three page regions.
		 */
		public static final String Report = "REPORT";
		public static final String Data= "DATA";
		public static final String PageDef= "PAGEDEF";
		public static final String Style= "STYLE";
        public static final String PageHeader = "PAGE_HEADER";
        public static final String PageBody = "PAGE_BODY";
        public static final String PageFooter = "PAGE_FOOTER";
		public static final String Format= "FORMAT";
		public static final String Margin= "MARGIN";
		public static final String Records= "RECORDS";
		public static final String Scaling= "SCALING";
        public static final String HyperlinkColor = "HYPERLINKCOLOR";
		/**
		 * Block-building tags: rows, sections and cells, then the table kinds VTABLE, FORM, HTABLE
		 * and XTABLE, followed by VISU and the per-cell formatting tags.
		 */
		public static final String Row = "ROW";
		public static final String Section = "SECTION";
		public static final String Cell = "CELL";
		public static final String VTable = "VTABLE";
		public static final String Form = "FORM";
		public static final String HTable = "HTABLE";
		public static final String XTable = "XTABLE";
		public static final String Visu = "VISU";
		public static final String FormatNumber = "FORMATNUMBER";
		public static final String Content = "CONTENT";
		public static final String Background = "BACKGROUND";
		public static final String Border = "BORDER";
		public static final String Font = "FONT";
		public static final String TextHAlign = "TEXTHALIGN";
		public static final String TextVAlign = "TEXTVALIGN";
		/**
		 * TDCELL, TR, ROWGROUP, COLGROUP and COL name the inner grid of a table, separate from the
		 * Row and Cell tags above, so code matching "ROW" does not see "TR".
		 */
		public static final String TDCell = "TDCELL";
		public static final String TR = "TR";
		public static final String ROWGROUP = "ROWGROUP";
		public static final String ColGroup = "COLGROUP";
		public static final String Col = "COL";

		/**
		 * Axis tags, with the section body and the empty-blocks tag; EMPT_BLOCKS keeps an
		 * underscore in its literal that the Java name leaves out.
		 */
		public static final String SBody= "SBODY";
		public static final String Axis= "AXIS";
		public static final String EmptBlocks= "EMPT_BLOCKS";

		/**
		 * Sorting and filtering tags, grouped with the block reference and axis expression tags.
		 */
		public static final String BlockRef= "BLOCK_REF";
		public static final String AxisExpr= "AXIS_EXPR";
		public static final String Sorts= "SORTS";
		public static final String Sort= "SORT";
		public static final String Filter= "FILTER";

		public static final String Condition= "CONDITION";
		public static final String Key= "KEY";
        public static final String Member = "MEMBER";
		public static final String Operator= "OPERATOR";

		/**
		 * DATA_FILTER and WHERE are separate tags from FILTER above, so each needs its own
		 * comparison.
		 */
		public static final String DataFilter= "DATA_FILTER";
		public static final String Where= "WHERE";

		/**
		 * Hiding, ranking, contexts, expressions, alternating colour and break tags for blocks.
		 */
		public static final String Hide= "HIDE";
		public static final String Ranking= "RANKING";
		public static final String Contexts= "CONTEXTS";
		public static final String Context= "CONTEXT";
		public static final String Exprs= "EXPRS";
		public static final String AltColor= "ALTCOLOR";
		public static final String Break= "BREAK";

        /**
         * Chart part tags: legend, title, grid, data labels, plot area and floor.
         */
        public static final String Legend = "LEGEND";
        public static final String Title = "TITLE";
        public static final String Grid = "GRID";
        public static final String DataLabels = "DATA_LABELS";
        public static final String PlotArea = "PLOTAREA";
        public static final String Floor = "FLOOR";
        /**
         * FEEDS and FEED_EXPR sit with the feed-role tags that follow: colour, radial and angular
         * values, bubble size, treemap rectangle, categories, pie sectors and tag-cloud weight and
         * family.
         */
        public static final String Feeds = "FEEDS";
        public static final String Feed_expr = "FEED_EXPR";
        /**
         * Elements.Color is "COLOR", while Attributes.Color and Values.Color are both "color";
         * only a case-insensitive comparison would treat them as the same.
         */
        public static final String Color = "COLOR";
        public static final String Radial_value = "RADIAL_VALUE";
        public static final String Angular_value = "ANGULAR_VALUE";
        public static final String Bubble_width = "BUBBLE_WIDTH";
        public static final String Bubble_height = "BUBBLE_HEIGHT";
        public static final String Rectangle_weight = "RECTANGLE_WEIGHT";
        public static final String Rectangle_title = "RECTANGLE_TITLE";
        public static final String Main_category = "MAIN_CATEGORY";
        public static final String Secondary_category = "SECONDARY_CATEGORY";
        public static final String PieSectorSize = "PIE_SECTOR_SIZE";
        public static final String PieSectorColor = "PIE_SECTOR_COLOR";
        public static final String PieDepthSize = "PIE_DEPTH_SIZE";
        public static final String Category = "CATEGORY";
        public static final String Tags_weight = "TAGS_WEIGHT";
        public static final String Tags_family = "TAGS_FAMILY";

        /**
         * Chart kind tags, one per chart family; finer variants such as stacked or dual bars are
         * strings in the ChartType group of Values, in lower camel case.
         */
        public static final String Xy_chart = "XY_CHART";
        public static final String Dual_xy_chart = "DUAL_XY_CHART";
        public static final String Bar_3d = "BAR_3D";
        public static final String Pie = "PIE";
        public static final String Pie_depth = "PIE_DEPTH";
        public static final String Treemap = "TREEMAP";
        public static final String Heatmap = "HEATMAP";
        public static final String Radar = "RADAR";
        public static final String Scatter = "SCATTER";
        public static final String Polar_scatter = "POLAR_SCATTER";
        public static final String Bubble = "BUBBLE";
        public static final String Polar_bubble = "POLAR_BUBBLE";
        public static final String Tagcloud = "TAGCLOUD";
        public static final String Waterfall = "WATERFALL";
        public static final String Boxplot = "BOXPLOT";

        /**
         * Axis and value-slot tags; each numbered form (ORDINAL_AXIS1, VALUE1, VALUE_AXIS1 and
         * their 2 forms) is a separate literal, so a match on ORDINAL_AXIS does not catch
         * ORDINAL_AXIS1.
         */
        public static final String ColorAxis = "COLOR_AXIS";
        public static final String OrdinalAxis = "ORDINAL_AXIS";
        public static final String OrdinalAxis1 = "ORDINAL_AXIS1";
        public static final String OrdinalAxis2 = "ORDINAL_AXIS2";
        public static final String Shape = "SHAPE";
        public static final String Value = "VALUE";
        public static final String Value1 = "VALUE1";
        public static final String Value2 = "VALUE2";
        public static final String ValueAxis = "VALUE_AXIS";
        public static final String Value_Axis1 = "VALUE_AXIS1";
        public static final String Value_Axis2 = "VALUE_AXIS2";
        /**
         * Colour-scheme tags; STANDARD and CUSTOM here are tag names, not attribute values.
         */
        public static final String Gradient = "GRADIENT";
        public static final String Palette = "PALETTE";
        public static final String Standard = "STANDARD";
        public static final String Custom = "CUSTOM";
	}

	/**
	 * Attribute names, mostly lower camel case; several share their literal with a Values
	 * constant, for example Attributes.Left and Values.Left are both "left", so the string alone
	 * does not tell a name from a value.
	 */
	public static class Attributes
	{
		public static final String Class = "class";
		/**
		 * The identity names "rId" and "bId" keep an upper-case I, so lookups must use that exact
		 * case.
		 */
		public static final String Rid = "rId";
		public static final String Bid = "bId";
		public static final String StyleId = "styleId";
		public static final String Name = "name";

		/**
		 * Label orientation and label frequency attributes sit next to the general orientation
		 * attribute.
		 */
		public static final String Orientation = "orientation";
		public static final String LabelOrientation = "labelOrientation";
		public static final String LabelFrequency = "labelFrequency";
		
		/**
		 * Side and direction names; the four side literals are also found in Values, so one string
		 * serves as both name and value.
		 */
		public static final String Left = "left";
		public static final String Right= "right";
		public static final String Top= "top";
		public static final String Bottom= "bottom";
		public static final String Vertical= "vertical";
		public static final String Horizontal= "horizontal";
		public static final String Wide= "wide";
		public static final String Tall= "tall";

		/**
		 * Scaling factor and the four hyperlink-state attributes (link, active, hover, visited),
		 * followed by the padding names.
		 */
		public static final String Factor= "factor";
		public static final String Link= "link";
		public static final String Active= "active";
		public static final String Hover= "hover";
		public static final String Visited= "visited";
		public static final String LeftPadding= "leftPadding";
		public static final String RightPadding= "rigthPadding";
		public static final String TopPadding= "topPadding";
		public static final String BottomPadding= "bottomPadding";
		public static final String Width= "width";
		public static final String Height= "height";
		public static final String AutofitWidth= "autofitWidth";
		public static final String AutofitHeight= "autofitHeight";
		/**
		 * Position and attachment attributes: x and y coordinates, then for each direction what
		 * the element is attached to and how.
		 */
		public static final String X= "x";
		public static final String Y= "y";
		public static final String VerticalAttachTo= "verticalAttachTo";
		public static final String HorizontalAttachTo= "horizontalAttachTo";
		public static final String VerticalAttachType= "verticalAttachType";
		public static final String HorizontalAttachType= "horizontalAttachType";
		/**
		 * Paging flags, given once for both directions and then per direction, each as its own
		 * name.
		 */
		public static final String OnEveryPage= "onEveryPage";
		public static final String VerticalOnePage= "verticalOnePage";		
		public static final String VerticalNewPage= "verticalNewPageE";		
		public static final String HorizontalOnePage= "horizontalOnePage";		
		public static final String HorizontalNewPage= "horizontalNewPage";		

        //Alert tag
		public static final String AlertId= "alertId";
		/**
		 * These belong to the alert group declared above; Attributes.Color shares "color" with
		 * Values.Color.
		 */
		public static final String What= "what";
		public static final String Positive= "positive";
		public static final String Negative= "negative";
		public static final String Zero= "zero";
		public static final String Undefined= "undefined";
		public static final String Color= "color";

        //Visu tag
		public static final String Look3d= "look3d";
		public static final String Type= "type";
		public static final String Fill= "fill";

        //CELL tag
		public static final String HAlign= "hAlign";
		public static final String VAlign= "vAlign";

        //Content tag
		public static final String Image= "image";
		public static final String InnerHeight= "innerHeight";
		public static final String InnerWidth= "innerWidth";
		public static final String SkinName= "skinName";

        //Border tag
		public static final String Side= "side";
		/**
		 * Attributes.Style ("style") differs from the tag Elements.Style ("STYLE") only by case.
		 */
		public static final String Style= "style";

        // Font tag
		public static final String Face= "face";
		public static final String Size= "size";
		public static final String Italic= "italic";
		public static final String Bold= "bold";
		public static final String Stricke= "strike";
		public static final String Underline= "underline";

		public static final String WrapText= "wrapText";

		/**
		 * Attributes.Value and Values.Value both hold "value", while Elements.Value holds "VALUE".
		 */
		public static final String Value= "value";
		/**
		 * Span names use the all-lower-case literals "colspan" and "rowspan", unlike their
		 * camel-case neighbours.
		 */
		public static final String colSpan= "colspan";
		public static final String rowSpan= "rowspan";
		public static final String BreakID= "breakId";
		public static final String OnePage= "onePage";
		public static final String Bookmark= "bookmark";
		public static final String Sign= "sign";
		public static final String Expr= "expr";
		public static final String Key= "key";
        /**
         * Attributes.Key ("key") differs from the tag Elements.Key ("KEY") only by case.
         */
        public static final String Id = "id";
		public static final String OperatorCondition= "operatorCondition";
		public static final String Label= "label";
		public static final String When= "when";

      //Data filters
		public static final String DuplicateRows= "duplicateRows";
		/**
		 * The measure-related flags distinguish a zero sum, a zero value and an empty value as
		 * three separate names.
		 */
		public static final String EmptyJoin= "emptyJoin";
		public static final String DataLimit= "dataLimit";
		public static final String Frequency= "frequency";
		public static final String MeasureSumZero= "measureSumZero";
		public static final String MeasureZero= "measureZero";
		public static final String MeasureEmpty= "measureEmpty";
		public static final String AddSort= "addSort";

        //BREAK Tag
		public static final String NewPage= "newPage";
		public static final String RepeatHeader= "repeatHeader";

        /**
         * Layout and visibility attributes: duplication, spacing, visibility, position, the two
         * hide forms (always or by expression), data type and font orientation.
         */
        public static final String Duplicate = "duplicate";
        public static final String VerticalSpacing = "verticalSpacing";
        public static final String HorizontaleSpacing = "horizontaleSpacing";
        public static final String Visible = "visible";
        public static final String Position = "position";
        public static final String HideAlways = "hideAlways";
        public static final String HideExpr = "hideExpr";
        public static final String Datatype = "datatype";
        public static final String Fontorientation = "fontOrientation";

        //Hyperlink Color Tag
        public static final String Rgb = "rgb";

        //Format tag
        public static final String ScalingMode = "scalingMode";
        /**
         * Bounds read alongside scalingMode, whose values Values groups under ScalingMode as
         * linear and logarithmic.
         */
        public static final String MinValue = "minValue";
        public static final String MaxValue = "maxValue";

        //Feed_expr
        public static final String Alpha = "alpha";

    }

    /**
     * Attribute values; they are plain strings rather than an enum, so nothing in the types stops
     * an unlisted value from being used.
     */
    public static class Values
    {
        public static final String Right = "right";
        public static final String Left = "left";
        public static final String Top= "top";
        public static final String Bottom= "bottom";
        /**
         * Placement modes (default, tile, box, horizontal and vertical tile, stretch, center),
         * then background kinds: color, bitmap, both together and skin.
         */
        public static final String Default= "default";
        public static final String Tile= "tile";
        public static final String Box= "box";
        public static final String HTile= "htile";
        public static final String VTile= "vtile";
        public static final String Stretch= "stretch";
        public static final String Center= "center";
        public static final String Color= "color";
        public static final String Bitmap= "bitmap";
        public static final String BitmapAndColor= "bitmapAndColor";
        public static final String Skin= "skin";
        public static final String None= "none";
        /**
         * Sort directions and yes/no flags are case-sensitive strings, so "yes" and "Yes" do not
         * match.
         */
        public static final String Asc= "asc";
        public static final String Desc= "desc";
        public static final String Yes= "yes";
        public static final String No= "no";
        public static final String Dp= "dp";
        public static final String Explicit= "explicit";
        public static final String Block= "block";
        /**
         * Each direction has its inverse as a separate literal rather than a flag.
         */
        public static final String Horizontal= "horizontal";
        public static final String HorizontalInverse= "horizontalInverse";
        public static final String Vertical= "vertical";
        public static final String VerticalInverse= "verticalInverse";
        public static final String DiagonalUp= "diagonalUp";
        public static final String DiagonalUpInverse= "diagonalUpInverse";
        public static final String DiagonalDown= "diagonalDown";
        public static final String DiagonalDownInverse= "diagonalDownInverse";
        public static final String Auto= "auto";

        //PIE_SECTOR attribut type
        public static final String Value= "value";
        /**
         * Percent and hotel complete the PIE_SECTOR type group that starts with value.
         */
        public static final String Percent = "percent";
        public static final String Hotel= "hotel";
        
        /**
         * Orientations are stored as numeric text, "30" and "60", so they compare as strings and
         * need parsing before any arithmetic.
         */
        public static final String Orientation30 = "30";
        public static final String Orientation60 = "60";

        //ScalingMode
        public static final String Linear = "linear";
        public static final String Logarithmic = "logarithmic";

        //ChartType
        public static final String VerticalBar = "verticalBar";
        /**
         * Chart type values in lower camel case; Elements.Pie_depth ("PIE_DEPTH") and
         * Values.PieWithDepth ("pieWithDepth") are different strings.
         */
        public static final String CombinedBarLine = "combinedBarLine";
        public static final String VerticalStackedBar = "verticalStackedBar";
        public static final String VerticalStacked100Bar = "verticalStacked100Bar";
        public static final String HorizontalBar = "horizontalBar";
        public static final String HorizontalStackedBar = "horizontalStackedBar";
        public static final String HorizontalStacked100Bar = "horizontalStacked100Bar";
        public static final String Line = "line";
        public static final String Surface = "surface";
        public static final String DualBar = "dualBar";
        public static final String DualCombinedBarLine = "dualCombinedBarLine";
        public static final String DualLine = "dualLine";
        public static final String PieWithDepth = "pieWithDepth";
        public static final String Donut = "donut";

        //Custom Color Palette
        public static final String PaletteBlackAndWhite = "blackAndWhite";

        //FORMAT Datatype
        public static final String Number = "number";
        /**
         * Number and date are the two FORMAT data types listed.
         */
        public static final String Date = "date";

    }
}
