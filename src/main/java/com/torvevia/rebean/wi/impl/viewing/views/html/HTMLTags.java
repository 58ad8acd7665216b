/*
 * Holds the string constants the HTML and MHTML generators use for element names, attribute names
 * and attribute values. They are grouped in three nested classes, so callers write
 * HTMLTags.Elements.Div, HTMLTags.Attributes.Style and the like instead of literals. Several
 * attribute names, such as bid, idref, trackdata, rh and rw, are not standard HTML attributes;
 * they are written for the generators' own use.
 */
package com.torvevia.rebean.wi.impl.viewing.views.html;

/**
 * Shared constants for mHtml and Html tags, Attributes, Values.
 */
public final class HTMLTags
{
    /**
     * Constants for HTML tags.
     */
    public static class Elements
    {
        public static final String Html = "html";
        public static final String Head = "head";
        public static final String Script = "script";
        public static final String Style = "style";
        public static final String Body = "body";
        public static final String Table = "table";
        public static final String Col = "col";
        public static final String Tr = "tr";
        public static final String Th = "th";
        public static final String Td = "td";
        public static final String Div = "div";
        public static final String Span = "span";
        public static final String Img = "img";
        public static final String Object = "object";
        public static final String A = "a";
        public static final String Map = "map";
        public static final String Area = "area";
        public static final String Meta = "meta";
    }

    /**
     * Constants for HTML attributes.
     */
    public static class Attributes
    {
        /**
         * GraphElement writes bid on the chart div when the graph's bid attribute is non-empty.
         */
        public static final String Bid = "bid";
        /**
         * GraphElement writes idref on the chart div from the graph's ref attribute.
         */
        public static final String IdRef = "idref";
        public static final String Rh = "rh";
        public static final String Rw = "rw";
        public static final String Cinfo = "cinfo";
        public static final String Rinfo = "rinfo";
        public static final String IsSection = "isSection";
        public static final String Href = "href";
        public static final String Class = "class";
        public static final String Style = "style";
        public static final String Cellpadding = "cellpadding";
        public static final String Cellspacing = "cellspacing";
        public static final String Media = "media";
        public static final String Type = "type";
        public static final String CodeType = "codetype";
        public static final String Data = "data";
        public static final String Language = "language";
        public static final String Name = "name";
        public static final String Width = "width";
        public static final String Height = "height";
        public static final String Cols = "cols";
        public static final String Scope = "scope";
        public static final String Colspan = "colspan";
        public static final String Rowspan = "rowspan";
        public static final String Border = "border";
        public static final String Src = "src";
        public static final String Usemap = "usemap";
        public static final String Shape = "shape";
        public static final String Coords = "coords";
        public static final String Alt = "alt";
        public static final String Align = "align";
        /**
         * Holds the summed item-id values of track-change alerters; GraphElement writes it only
         * when the sum is above zero.
         */
        public static final String TrackData = "trackdata";
        public static final String HttpEquiv = "http-equiv";
        public static final String Content = "content";
        public static final String Id = "id";
        public static final String PluginName = "plugin_name";
        public static final String PluginVersion = "plugin_version";
        /**
         * Both region attributes are marked deprecated, so compilers warn wherever they are still
         * used.
         */
        @Deprecated
        public static final String RegionDefId = "regiondefid";
        @Deprecated
        public static final String RegionId = "regionid";
        public static final String IRef = "iref";
        public static final String Cid = "cid";
        public static final String Fold = "fold";
        public static final String R = "r";
        public static final String C = "c";
        public static final String Index = "index";
        public static final String Dir = "dir";
        public static final String Mid = "mid";
        public static final String Mpid = "mpid";
        public static final String Maid = "maid";
        public static final String Msign = "ms";
        public static final String PScale = "pscale";
        public static final String PartialDataSet = "partialdataset";

        // used to specify if a return code is error or warning
        public static final String Error = "error";
        public static final String Warning = "warning";
        public static final String ErrorMsgs = "errormsgs";

        public static final String Drill = "drill";

        public static final String Ret = "ret";
    }

    /**
     * Constants for HTML attribute values.
     */
    public static class Values
    {
        public static final String Screen = "screen";
        public static final String Print = "print";
        public static final String TypeJavascript = "text/javascript";
        public static final String LanguageJavascript = "JavaScript1.2";
        public static final String Col = "col";
        public static final String Row = "row";
        /**
         * NonBreakingSpace is an entity meant to be written raw, while BreakingSpace is a plain
         * space.
         */
        public static final String NonBreakingSpace = "&nbsp;";
        public static final String BreakingSpace = " ";
        public static final String MsieUserAgent = "msie";
        public static final String DrillUpIconUrl = "images/drillUp.gif";
        /**
         * Area shape values as written: the XML shape circle becomes circ and poly stays poly,
         * while every other shape becomes rect.
         */
        public static final String Circ = "circ";
        public static final String Poly = "poly";
        public static final String Rect = "rect";
        public static final String Top = "top";
        public static final String Right = "right";
        /**
         * Sharp is the '#' prefix that turns a map name into a usemap reference.
         */
        public static final String Sharp = "#";
        public static final String Rtl = "rtl";
        public static final String DefaultPScale = "1";
        public static final String True = "true";

        // return codes for html ref cursor

        public static final String RetTable = "0";

        /**
         * The Ret constants are return codes for the html ref cursor, numbered "0" to "5" as
         * strings.
         */
        public static final String RetTableCellHeader = "1";

        public static final String RetTableCell = "2";

        // for cell that is not a table
        public static final String RetFreeCell = "3";
        public static final String RetChart = "4";

        public static final String RetSection = "5";

        /**
         * Unit suffix appended to numeric CSS lengths.
         */
        public static final String PixelUnit = "px";
    }
}
