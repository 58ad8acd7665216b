/*
 * Groups the CSS text fragments that the style generators join into rules: property prefixes,
 * value literals and numeric or selector constants. Property prefixes carry their trailing colon
 * so a value can be appended directly. Some values already hold a complete declaration, semicolon
 * included.
 */
package com.torvevia.rebean.wi.impl.viewing.views.html;

/**
 * This class contains definitions of commonly used CSS constants that are re-used throughout the CSS style builders.
 */
public final class CssTags {
    /**
     * Base CSS attribute prefixes.
     */
    public static class Attributes {
        /**
         * Each prefix ends with a colon; the caller appends the value and the closing semicolon.
         */
        public static final String TextDecoration = "text-decoration:";
        /**
         * Followed by a pseudo-class from Values and a rule body, for example "a:" + "hover" +
         * "{...}".
         */
        public static final String Anchor = "a:";
        public static final String VerticalAlign = "vertical-align:";
        public static final String TextAlign = "text-align:";
        public static final String BackgroundColor = "background-color:";
        public static final String BackgroundImage = "background-image:";
        public static final String BackgroundRepeat = "background-repeat:";
        public static final String BackgroundPosition = "background-position:";
        public static final String Color = "color:";
        public static final String Font = "font:";
        /**
         * Borders and BorderMinus have no colon because a side or a longhand suffix such as
         * "-width:" is appended first; "border-" + "top" gives "border-top".
         */
        public static final String Borders = "border";
        public static final String BorderMinus = "border-";
        public static final String LineHeight = "line-height:";
        public static final String Top = "top:";
        public static final String Left = "left:";
        public static final String Right = "right:";
        public static final String Height = "height:";
        public static final String MaxHeight = "max-height:";
        public static final String Width = "width:";
        public static final String Padding = "padding:";
        public static final String PaddingLeft = "padding-left:";
        public static final String PaddingTop = "padding-top:";
        public static final String MarginLeft = "margin-left:";
        public static final String MarginTop = "margin-top:";
        public static final String Float = "float:";
    }

    /**
     * Possible CSS values for attribute.
     */
    public static class Values {
        // font attribute
        public static final String Normal = "normal";
        /**
         * Font weight and font style keywords used in the font shorthand.
         */
        public static final String Bold = "bold";
        public static final String Italic = "italic";

        // text-decoration attribute
        public static final String None = "none";
        public static final String Underline = "underline";
        public static final String LineThrough = "line-through";

        /**
         * Pseudo-class names appended after the Anchor prefix.
         */
        public static final String Link = "link";
        public static final String Visited = "visited";
        public static final String Active = "active";
        public static final String Hover = "hover";

        /**
         * Background-repeat keywords. The report types "default"/"box", "tile", "htile" and
         * "vtile" map onto them in that order.
         */
        public static final String NoRepeat = "no-repeat";
        public static final String Repeat = "repeat";
        public static final String RepeatX = "repeat-x";
        public static final String RepeatY = "repeat-y";

        /**
         * Only opens the function; the caller appends the address and the closing parenthesis.
         */
        public static final String Url = "url(";

        /**
         * Background position keywords. Center also stands in for the report's "middle" vertical
         * value.
         */
        public static final String BackGroundAlignCenter = "center";
        public static final String BackGroundAlignTop = "top";
        public static final String BackGroundAlignBottom = "bottom";
        public static final String BackGroundAlignLeft = "left";
        public static final String BackGroundAlignRight = "right";

        // HTML
        public static final String LeftZeroPx = "left:0px;";
        /**
         * These, and the declaration constants below, are whole declarations ending in a
         * semicolon, ready to be dropped into a rule body.
         */
        public static final String TopZeroPx = "top:0px;";

        // Table
        public static final String TableLayoutFixed = "table-layout:fixed;";

        // Text
        public static final String TextAlignLeft = "text-align:left;";
        public static final String TextDecorationUnderline = "text-decoration:underline;";
        public static final String NoWrapText = "white-space:nowrap;";

        // Position
        public static final String PositionAbsolute = "position:absolute;";
        public static final String PositionRelative = "position:relative;";
        public static final String PositionNone = "";

        // Border
        public static final String BorderCollapse = "border-collapse:collapse;";

        // Vertical-align
        public static final String VerticalAlignInherit = "vertical-align:inherit;";

        // Padding
        public static final String NoPadding = "padding:0px;";

        // Display
        public static final String DisplayInlinBlock = "display:inline-block;";
        public static final String DisplayBlock = "display:block;";
        public static final String OverflowHidden = "overflow:hidden;";
        public static final String OverflowScroll = "overflow:scroll;";
        public static final String DisplayTable = "display:table;";
        public static final String DisplayTableCell = "display:table-cell;";

        // Units
        public static final String PixelUnit = "px;";
        /**
         * The bare unit without a semicolon, unlike PixelUnit above, for values followed by more
         * text such as a font family.
         */
        public static final String Px = "px";

        // Move
        public static final String Up = "up";
        public static final String Down = "down";
        public static final String By = "by";

        // Common Literal HTML Values
        public static final String TdNoBackgroundImage = "td{background-image:none;}";
        public static final String ThNoBackgroundImage = "th{background-image:none;}";

        // used in parser
        public static final String middle = "middle;";
        /**
         * Keyword followed by a semicolon, so the text ends a declaration.
         */
        public static final String left = "left;";
        public static final String right = "right;";
    }

    /**
     * Numeric and selector constants used while generating rules.
     */
    public static class Constant {
        /**
         * Line-height factor: a font size of 10 gives 10 × 1.2 = 12, which the caller rounds to
         * 12px.
         */
        public static final double LeadingByPercentage = 1.2;
        /**
         * Selector written with an empty rule body after the generated utility classes.
         */
        public static final String ClassSelectorForZoom = "div#pageContainer";
    }
}
