/*
 * Static helpers that read layout attributes from the current element of an XmlReader and build
 * inline CSS declarations in pixels for positioned blocks, clipped blocks and table cells.
 * Coordinates come from x, y, w and h, their clip counterparts cx, cy, cw and ch, a
 * comma-separated border list bt and a padding list pad. The border and padding lists expand from
 * one, two or four numbers into top, right, bottom, left order. The height and width helpers also
 * write derived inner sizes into a CellContentElement.Context, so cell rendering can size content
 * inside borders and padding. IsRtl separately decides text direction.
 */
package com.torvevia.rebean.wi.impl.viewing.views.html;

import com.torvevia.rebean.internal.util.Strings;
import com.torvevia.rebean.internal.xml.XmlReader;
import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.torvevia.sdk.core.exception.common.AssertException;

import java.util.List;

public final class HtmlHelper
{
    /**
     * Emits position:absolute when asked, then left and top from x and y. When clip is set it uses
     * cx and cy with a minus sign instead, so cx=12 gives left:-12px. Width and height shrink by
     * the horizontal or vertical border sum only when useBorderThickness is set and the result
     * stays positive: w=100 with bt="2,3" gives width:94px. emit_border only forces the border
     * list to be parsed so it is returned in PositionInfo.
     */
    public static PositionInfo CssPosition(XmlReader reader, boolean absolute,
            boolean useBorderThickness, boolean clip, boolean emit_border) {
        String str;
        StringBuilder css = new StringBuilder();
        int[] bt = {0,0,0,0};
        
        if (absolute)
            css.append("position:absolute;");
        
        if (useBorderThickness || emit_border)
            bt = ParseBorderAttributes(reader);
        
        if (false == clip)
            str = Strings.nullForEmpty(reader.getAttributeValue("x"));
        else
            str = Strings.nullForEmpty(reader.getAttributeValue("cx"));
        if (null != str) {
            css.append("left:");
            if (clip)
                css.append('-');
            css.append(str);
            css.append("px;");
        }
        else
            css.append("left:0px;");
        
        if (false == clip)
            str = Strings.nullForEmpty(reader.getAttributeValue("y"));
        else
            str = Strings.nullForEmpty(reader.getAttributeValue("cy"));
        if (null != str) {
            css.append("top:");
            if (clip)
                css.append('-');
            css.append(str);
            css.append("px;");
        }
        else
            css.append("top:0px;");
        
        str = Strings.nullForEmpty(reader.getAttributeValue("w"));
        if (null != str) {
            css.append("width:");
            // The width text reaches parseInt only when borders are subtracted. A non-numeric
            // width then falls back to width:0px without throwing, while the height branch below
            // rethrows as AssertException.
            try {
                if (useBorderThickness && 0 < bt[1]+bt[3]) {
                    int clipWidth = Integer.parseInt(str) - (bt[1]+bt[3]);
                    if (0 < clipWidth)
                        css.append(clipWidth);
                    else
                        css.append(str);
                }
                else
                    css.append(str);
            }
            catch (Exception oe) {
                css.append('0');
            }
            css.append("px;");
        }
        
        str = Strings.nullForEmpty(reader.getAttributeValue("h"));
        if (null != str) {
            css.append("height:");
            try {
                if (useBorderThickness && 0 < bt[0]+bt[2]) {
                    int clipHeight = Integer.parseInt(str) - (bt[0]+bt[2]);
                    if (0 < clipHeight)
                        css.append(clipHeight);
                    else
                        css.append(str);
                }
                else
                    css.append(str);
            }
            catch (Exception oe) {
                css.append(0);
                throw ExceptionBuilder.make(AssertException.class, oe);
            }
            css.append("px;");
        }
        
        return new PositionInfo(css.toString(), bt);
    }

    /**
     * Returns null when none of cx, cy, cw and ch is present. Otherwise left is x+cx and top is
     * y+cy, with each missing term counting as zero, so x=5 and cx=3 give left:8px. cw and ch only
     * take part in the presence test, and a non-numeric value throws NumberFormatException
     * uncaught.
     */
    public static StringBuilder CssClipRelativePosition(XmlReader reader)
    {
        String[] csses = {null, null, null, null};
        String str;
        StringBuilder css = new StringBuilder();
        
        csses[0] = Strings.nullForEmpty(reader.getAttributeValue("cx"));
        csses[1] = Strings.nullForEmpty(reader.getAttributeValue("cy"));
        csses[2] = Strings.nullForEmpty(reader.getAttributeValue("cw"));
        csses[3] = Strings.nullForEmpty(reader.getAttributeValue("ch"));
        if (null == csses[0] && null == csses[1] && null == csses[2] && null == csses[3])
            return null;
        
        int val = 0;
        css.append("left:");
        str = Strings.nullForEmpty(reader.getAttributeValue("x"));
        if (null != str)
            val = Integer.parseInt(str);
        if (null != csses[0])
            val += Integer.parseInt(csses[0]);
        css.append(val);
        css.append("px;");
        
        val = 0;
        css.append("top:");
        str = Strings.nullForEmpty(reader.getAttributeValue("y"));
        if (null != str)
            val = Integer.parseInt(str);
        if (null != csses[1])
            val += Integer.parseInt(csses[1]);
        css.append(val);
        css.append("px;");
        
        return css;
    }

    /**
     * Uses the same presence rule and left/top sums as CssClipRelativePosition, and returns null
     * even when absolute was requested. Width comes from cw, else w, and height from ch, else h,
     * with no border adjustment. When both are absent the declaration carries no number, as in
     * width:px;.
     */
    public static String CssClipPosition(XmlReader reader, boolean absolute)
    {
        String[] csses = {null, null, null, null};
        String str;
        StringBuilder css = new StringBuilder();
        
        if (absolute)
            css.append("position:absolute;");
        
        csses[0] = Strings.nullForEmpty(reader.getAttributeValue("cx"));
        csses[1] = Strings.nullForEmpty(reader.getAttributeValue("cy"));
        csses[2] = Strings.nullForEmpty(reader.getAttributeValue("cw"));
        csses[3] = Strings.nullForEmpty(reader.getAttributeValue("ch"));
        if (null == csses[0] && null == csses[1] && null == csses[2] && null == csses[3])
            return null;
        
        int val = 0;
        css.append("left:");
        str = Strings.nullForEmpty(reader.getAttributeValue("x"));
        if (null != str)
            val = Integer.parseInt(str);
        if (null != csses[0])
            val += Integer.parseInt(csses[0]);
        css.append(val);
        css.append("px;");
        
        val = 0;
        css.append("top:");
        str = Strings.nullForEmpty(reader.getAttributeValue("y"));
        if (null != str)
            val = Integer.parseInt(str);
        if (null != csses[1])
            val += Integer.parseInt(csses[1]);
        css.append(val);
        css.append("px;");

        css.append("width:");
        if (null != csses[2])
            css.append(csses[2]);
        else {
            str = Strings.nullForEmpty(reader.getAttributeValue("w"));
            if (null != str)
                css.append(str);
        }
        css.append("px;");

        css.append("height:");
        if (null != csses[3])
            css.append(csses[3]);
        else {
            str = Strings.nullForEmpty(reader.getAttributeValue("h"));
            if (null != str)
                css.append(str);
        }
        css.append("px;");

        return css.toString();
    }

    /**
     * A missing or empty y yields top:0px. The value is copied as text and never parsed.
     */
    public static String CssTop(XmlReader reader)
    {
        String str;
        StringBuilder css = new StringBuilder();
        
        str = Strings.nullForEmpty(reader.getAttributeValue("y"));
        if (null != str) {
            css.append("top:");
            css.append(str);
            css.append("px;");
        }
        else
            css.append("top:0px;");
        
        return css.toString();
    }
    
    /**
     * Works like CssTop but reads x and defaults to left:0px.
     */
    public static String CssLeft(XmlReader reader)
    {
        String str;
        StringBuilder css = new StringBuilder();
        
        str = Strings.nullForEmpty(reader.getAttributeValue("x"));
        if (null != str) {
            css.append("left:");
            css.append(str);
            css.append("px;");
        }
        else
            css.append("left:0px;");
        
        return css.toString();
    }

    /**
     * The emitted height is always the raw h value. Only the inner height stored in context is
     * reduced by the top and bottom borders, and only while it stays positive: h=50 with bt="1"
     * gives height:50px; and internalHeight 48px. Without h, both the result and internalHeight
     * are empty strings.
     */
    public static String CssHeight(XmlReader reader, boolean useBorderThickness, 
    		CellContentElement.Context context)
    {
    	String str;
    	int[] bt = {0, 0, 0, 0};
    	StringBuilder css = new StringBuilder(); 
    	StringBuilder internal_H = new StringBuilder();
    	
    	if (useBorderThickness)
    		bt = ParseBorderAttributes(reader);

    	str = Strings.nullForEmpty(reader.getAttributeValue("h"));
    	if (null != str) {
    		css.append("height:");
    		css.append(str);
    		
    		if (useBorderThickness && 0 < bt[0]+bt[2]) {
    			int internalH = Integer.parseInt(str) - (bt[0]+bt[2]);
    			if (0 < internalH)
    				internal_H.append(internalH);
    			else
    				internal_H.append(str);
    		}
    		else
    			internal_H.append(str);
    		css.append("px;");
    		internal_H.append("px");
    	}
    	
    	if (null != context)
    		context.internalHeight = internal_H.toString();
    	
    	return css.toString();
    }
    
    /**
     * The context must be non-null whenever ch or h is present, because its padding is read before
     * the later null check. ch takes priority over h, and the emitted height is never reduced.
     * When neither exists the result is height:px; and internalHeight is px.
     */
    public static String CssClipHeight(XmlReader reader, boolean useBorderThickness, 
    		CellContentElement.Context context)
    {
        String str;
        StringBuilder           css = new StringBuilder("height:");
        StringBuilder   internal_H = new StringBuilder();
        int[]                   bt = {0, 0, 0, 0};
        int[]               padVal = {0, 0, 0, 0};
        
        if (useBorderThickness)
            bt = ParseBorderAttributes(reader);

        str = Strings.nullForEmpty(reader.getAttributeValue("ch"));
        if (null == str)
            str = Strings.nullForEmpty(reader.getAttributeValue("h"));
        if (null != str) {
           List<Integer> nwpadding = context.padding.getW3cPaddings();
           // A padding list of any other length, such as three values, leaves all four entries at
           // zero.
           if (1 == nwpadding.size()) {
               for(int i=0; i<4; ++i)
                   padVal[i] = nwpadding.get(0).intValue();        
           } else if (2 == nwpadding.size()) {
               for(int i=0; i<4; ++i)
                   padVal[i] = nwpadding.get(i % 2).intValue();
           } else if (4 == nwpadding.size()) {
               for(int i=0; i<4; ++i)
                   padVal[i] = nwpadding.get(i).intValue();           
           }   	        	
        	
           css.append(str);
            
           if (useBorderThickness && 0 < bt[0]+bt[2]) {
        	   int internalH = 0;
        	   // Example with h=40 and bt="3,0,5,0": on the last row, top=1 and bottom=2 give 37,
        	   // and on other rows 40-8 gives 32. A row-spanned cell whose single padding value is
        	   // 2 then loses another 4.
        	   if (context.isOnLastRow) {
        		   // On the last row only half of each border is removed (none of a thin top border).
                   int top    = (bt[0] <= 1) ? 0 : bt[0] / 2;
                   int bottom = (bt[2] <= 1) ? bt[2] : bt[2] / 2;
                   internalH = Integer.parseInt(str) - top - bottom;
        	   } else {
        		   // Otherwise both borders are removed in full.
                   internalH = Integer.parseInt(str) - (bt[0]+bt[2]);
        	   }
        	   
        	   if (context.isRowSpanned && 0 < padVal[0]+padVal[2])
        		   // If cell spans over more than one row, remove the vertical padding of the cell.
                   internalH -= padVal[0]+padVal[2];
        	   
               // A result of zero or less falls back to the unreduced text, so the stored inner
               // height is never zero or negative.
               if (0 < internalH)
                   internal_H.append(internalH);
               else
                   internal_H.append(str);        	
           } else if (context.isRowSpanned && 0 < padVal[0]+padVal[2]) {
               int internalH = Integer.parseInt(str) - (padVal[0]+padVal[2]);
               if (0 < internalH)
                   internal_H.append(internalH);
               else
                   internal_H.append(str);           	   
           }
           else
               internal_H.append(str);
        }
        internal_H.append("px");
        css.append("px;");
        
        if (null != context)
            context.internalHeight = internal_H.toString();
        
        return css.toString();
    }
    
    /**
     * Returns an empty string when w is missing. The border list is always parsed but only applied
     * when useBorderThickness is set: w=100 with bt="1,4" gives width:92px; and cellWidth 92,
     * while without the flag cellWidth is 100.
     */
    public static String CssWidth(XmlReader reader, boolean useBorderThickness, 
    		CellContentElement.Context cellContext)
    {
    	String str;
    	StringBuilder css = new StringBuilder();
    	int[] bt = {0, 0, 0, 0};
    	
    	str = Strings.nullForEmpty(reader.getAttributeValue("w"));
    	if (null == Strings.nullForEmpty(str))
    		return "";

    	bt = ParseBorderAttributes(reader);
    	
    	css.append("width:");
    	try {
    		if (useBorderThickness && 0 < bt[1]+bt[3]) {
    			int roWidth = Integer.parseInt(str) - (bt[1]+bt[3]);
    			if (0 < roWidth)
    				css.append(roWidth);
    			else
    				css.append(str);
    			if (null != cellContext)
    				cellContext.cellWidth = roWidth;
    		}
    		else {
    			css.append(str);
    			if (null != cellContext)
    				cellContext.cellWidth = Integer.parseInt(str);
    		}
    	}
    	catch (Exception oe) {
    		// For a non-numeric w, this appends 0 and zeroes cellWidth before rethrowing as
    		// AssertException, so no string is returned in that case.
    		css.append('0');
    		if (null != cellContext)
    			cellContext.cellWidth = 0;
    		throw ExceptionBuilder.make(AssertException.class, oe);
    	}
    	css.append("px;");
    	
    	return css.toString();
    }
    
    /**
     * Border-free variant where cw wins over w. With neither present the result is width:px;.
     */
    public static String CssClipWidth(XmlReader reader)
    {
        String str;
        StringBuilder css = new StringBuilder("width:");
        
        str = Strings.nullForEmpty(reader.getAttributeValue("cw"));
        if (null != str)
            css.append(str);
        else {
            str = Strings.nullForEmpty(reader.getAttributeValue("w"));
            if (null != str)
                css.append(str);
        }
        css.append("px;");
        
        return css.toString();
    }

    /**
     * Unlike the height helpers, internalWidth holds a whole declaration such as width:92px; and
     * not just a length, while cellWidth gets the numeric inner width. When neither cw nor w
     * exists, cellWidth is 0 and internalWidth is width:px;. Borders are parsed only when
     * useBorderThickness is set.
     */
    public static String CssClipWidth(XmlReader reader, boolean useBorderThickness, 
    		CellContentElement.Context cellContext)
    {
        String str;
        StringBuilder css = new StringBuilder("width:");
        StringBuilder internal_W = new StringBuilder("width:");
        int[] bt = {0, 0, 0, 0};
        int cell_Width = 0;
        
        str = Strings.nullForEmpty(reader.getAttributeValue("cw"));
        
        if (null == str)
            str = Strings.nullForEmpty(reader.getAttributeValue("w"));
        
        if (null != str) {
            css.append(str);
            try {
                if (useBorderThickness)
                    bt = ParseBorderAttributes(reader);
                                
                if (useBorderThickness && 0 < bt[1]+bt[3]) {
                        int internalW = Integer.parseInt(str) - (bt[1]+bt[3]);
                        if (0 < internalW)
                            internal_W.append(internalW);
                        else
                            internal_W.append(str);
                        
                        cell_Width = internalW;
                }
                else {
                    cell_Width = Integer.parseInt(str);
                    internal_W.append(str);
                }
            }
            catch (Exception oe) {
                // On a parse failure the context assignments below are never reached. Only
                // cellWidth is zeroed before the AssertException propagates.
                css.append('0');
                if (null != cellContext)
                	cellContext.cellWidth = 0;
                throw ExceptionBuilder.make(AssertException.class, oe);
            }
        }
        css.append("px;");
        internal_W.append("px;");
        
        if (null != cellContext) {
        	cellContext.cellWidth = cell_Width;
            cellContext.internalWidth = internal_W.toString(); 
        }
        
        return css.toString();
    }
    
    /**
     * Reads pad with the same one, two or four value expansion as the border list, so pad="4,8"
     * gives 4,8,4,8. An absent or three-value list leaves zeros. Both the padding and border
     * arrays are handed to setValue.
     */
    public static final CssPadding CssPadding(XmlReader reader)
    {
        CssPadding cssPaddingObj = new CssPadding();
        String str = Strings.emptyForNull(reader.getAttributeValue("pad"));
        int[] padVal = {0, 0, 0, 0};
        
        if (0 < str.length()) {
            String[]  strVal = str.split(",", 4);
            if (1 == strVal.length) {
                for(int i=0; i<4; ++i)
                    padVal[i] = Integer.parseInt(strVal[0]);
            }
            else if (2 == strVal.length) {
                for(int i=0; i<4; ++i)
                    padVal[i] = Integer.parseInt(strVal[i % 2]);
            }
            else if (4 == strVal.length) {
                for(int i=0; i<4; ++i)
                    padVal[i] = Integer.parseInt(strVal[i]);
            }
        }
        
        cssPaddingObj.setValue(padVal, ParseBorderAttributes(reader));
        return cssPaddingObj;
    }
    
    // Decided by the first character with a strong left-to-right or right-to-left direction.
    public static boolean IsRtl(String bstStr)
    {
        boolean bRet = false;
        int len = bstStr.length();
        int i = 0;
        // Steps by code point, so a supplementary character is classified as a whole. Neutral
        // characters such as digits, spaces and punctuation are skipped. A string with no strong
        // character, including an empty one, returns false, and a null argument throws
        // NullPointerException at length().
        while (i < len) {
            final int codePoint = bstStr.codePointAt(i);
            final byte dir = Character.getDirectionality(codePoint);
            if (dir == Character.DIRECTIONALITY_LEFT_TO_RIGHT) {
                break;
            } else if (dir == Character.DIRECTIONALITY_RIGHT_TO_LEFT || dir == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC) {
                bRet =  true;
                break;
            }
            i += Character.charCount(codePoint);
        }        
        return bRet;
    }
    
    /**
     * Returns {top, right, bottom, left} as the callers use it: indices 0 and 2 are subtracted
     * from heights, and 1 and 3 from widths. A missing bt gives all zeros. A three-value list also
     * leaves all zeros, and since split stops at four pieces, a fifth value stays joined to the
     * fourth and parseInt throws NumberFormatException.
     */
    private static int[] ParseBorderAttributes(XmlReader reader)
    {
        int[] bt = {0, 0, 0, 0};
        
        String str = Strings.nullForEmpty(reader.getAttributeValue("bt"));
        if (null == str)
            return bt;

        String[]  strVal = str.split(",", 4);
        if (1 == strVal.length) {
            for(int i=0; i<4; ++i)
                bt[i] = Integer.parseInt(strVal[0]);
        }
        else if (2 == strVal.length) {
            for(int i=0; i<4; ++i)
                bt[i] = Integer.parseInt(strVal[i % 2]);
        }
        else if (4 == strVal.length) {
            for(int i=0; i<4; ++i)
                bt[i] = Integer.parseInt(strVal[i]);
        }
        
        return bt;
    }
}
