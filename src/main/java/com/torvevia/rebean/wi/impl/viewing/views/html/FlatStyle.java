package com.torvevia.rebean.wi.impl.viewing.views.html;

import com.torvevia.rebean.internal.util.Strings;
import com.torvevia.rebean.internal.xml.XmlEventType;
import com.torvevia.rebean.internal.xml.XmlException;
import com.torvevia.rebean.internal.xml.XmlReader;
import com.torvevia.rebean.wi.exception.CommunicationExceptions;
import com.torvevia.sdk.core.exception.ExceptionBuilder;

/**
 * Defines the style properties of a report object. The report object can be all
 * kinds of report elements in the report layout as well as the report itself
 * (styles.Normal), for example tables, table rows or table cells.
 */
public final class FlatStyle
{
  /**
   * Creates and initializes the style of a report object defined
   * by the "style" XML element.
   * 
   * @param reader The XML reader used to get the style to parse.
   * @param nameTable The report output name table.
   */
  public FlatStyle(XmlReader reader, ReportOutputNameTable nameTable)
  {
    if (null == reader)
    {
      throw new NullPointerException("reader");
    }
    
    if (null == nameTable)
    {
      throw new NullPointerException("nameTable");
    }        
    
    ParseXml(reader, nameTable);
  }
    
  /**
   * Checks if the style contains font definitions.
   *
   * @return True when the style contains font definitions, otherwise
   *         false is returned.
   */
  public boolean getHasFont()
  {
    return hasFont;
  }

  /**
   * Checks if the style contains border definitions.
   *
   * @return True when the style contains border definitions, otherwise
   *         false is returned.
   */
  public boolean getHasBorder()
  {
    return hasBorder;
  }
  
  /**
   * Checks if the style contains background definitions.
   *
   * @return True when the style contains background definitions, otherwise
   *         false is returned.
   */
  public boolean getHasBackground()
  {
    return hasBackground;
  }  

  /**
   * Returns the name of the font used for the style.
   *
   * @return The font name.
   */
  public String getFontName()
  {
    return face;
  }

  /**
   * Returns the font style of the report element. The font style defines how
   * the the font of a text of a report element is rendered: strike, underlined,
   * italic or bold.
   *
   * @return The font style of the report element, combined with a bit-wise OR.
   */
  public int getFontStyle()
  {
    return fontStyle;
  }

  /**
   * Returns the font size of the style.
   * 
   * @return The font size in pixels, -1 if no font size has been set.
   */
  public int getFontSize()
  {
    return size;
  }
  
  /**
   * Returns the font color of the style as HTML code. 
   *
   * @return The HTML code of the font color.
   */
  public String getFontColor()
  {
    return color;
  }

  /**
   * Returns the text align of the style.
   *
   * @return The text align value.
   */
  public String getTextAlign()
  {
    return textAlign;
  }
  
  /**
   * Returns the vertical align of the style.
   *
   * @return The vertical align value.
   */
  public String getVerticalAlign()
  {
    return verticalAlign;
  }  


  /**
   * Returns the style's background.
   * 
   * @return The background of the style. May return null if no background
   * was specified.
   */
  public FlatBackground getBackground()
  {
    return background;
  }

  /**
   * Returns the four predefined border sides of the style as an array of
   * flat borders. The order of the borders is top, left, right and bottom.
   * 
   * @return The four border sides.
   */
  public FlatBorder[] getBorders()
  {
    return borders;
  }

  /**
   * Inherits all missing style specifications from the parent style.
   * The parent style has been previously set, e.g. when the explicitly
   * defined styles were parsed out of the "styledict" element.
   * 
   * @param parentStyle The parent style.
   */
  public void InheritStyle(FlatStyle parentStyle)
  {
    if (null == parentStyle)
    {
      throw new NullPointerException("parentStyle");
    }
    
    if (parentStyle.getHasFont())
    {
        int parentFontStyle = parentStyle.getFontStyle();
        // A zero font style takes the parent's bits wholesale, including its UNDEFINED markers, so
        // a later child can still inherit through them.
        if (0 == fontStyle)
        {
            fontStyle = parentFontStyle;
        }
        else
        {
            // take the parent's value for every font attribute left undefined
            if (STYLE_ITALIC_UNDEFINED == (fontStyle & STYLE_ITALIC_UNDEFINED))
            {
                // Only the parent's value bit is ORed in. The UNDEFINED marker stays set, and a
                // bit already set here is never cleared. For example, child 132 (italic undefined
                // plus bold) and parent 2 (italic) give 134.
                fontStyle |= STYLE_ITALIC & parentFontStyle;
            }
            
            if (STYLE_BOLD_UNDEFINED == (fontStyle & STYLE_BOLD_UNDEFINED))
            {
                fontStyle |= STYLE_BOLD & parentFontStyle;
            }
            
            if (STYLE_STRIKE_UNDEFINED == (fontStyle & STYLE_STRIKE_UNDEFINED))
            {
                fontStyle |= STYLE_STRIKE & parentFontStyle;
            }
            
            if (STYLE_UNDERLINE_UNDEFINED == (fontStyle & STYLE_UNDERLINE_UNDEFINED))
            {
                fontStyle |= STYLE_UNDERLINE & parentFontStyle;
            }
        }
        
        // A size of -1 means no size was set.
        if (-1 == size)
        {
            size = parentStyle.getFontSize();
        }
        
        if (null == face)
        {
            face = parentStyle.getFontName();
        }
        
        if (null == color)
        {
            color = parentStyle.getFontColor();
        }
        
        // After inheriting from a parent that has a font, this style reports a font even if it had
        // no "font" element of its own.
        hasFont = true;
    }
    
    if (parentStyle.getHasBorder())
    {
        hasBorder = true;
        // Both styles use the same slot order: 0 top, 1 left, 2 right, 3 bottom.
        for (int i = 0; i < borders.length; i++)
        {
            if ((null != borders[i]) && (null != parentStyle.borders[i]))
            {
                borders[i].InheritBorder(parentStyle.borders[i]);
            }
            else if (null != parentStyle.borders[i])
            {
                // The parent's FlatBorder instance is stored here, not copied, so this style and
                // the parent share one object.
                borders[i] = parentStyle.borders[i];
            }
        }
    }
    
    if (parentStyle.getHasBackground())
    {
        hasBackground = true;
        if ((null != background) && (null != parentStyle.background))
        {
            background.InheritBackground(parentStyle.background);
        }
        else if (null != parentStyle.background)
        {
            // The parent's background object is shared in the same way.
            background = parentStyle.background;
        }
    }
    
    // text align
    if (Strings.isEmpty(getTextAlign()) && !Strings.isEmpty(parentStyle.getTextAlign()))
    {
        // An empty align value counts as unset. That happens when halign or valign had no "value"
        // attribute.
        textAlign = parentStyle.getTextAlign();
    }
    
    // vertical align
    if (Strings.isEmpty(getVerticalAlign()) && !Strings.isEmpty(parentStyle.getVerticalAlign()))
    {
        verticalAlign = parentStyle.getVerticalAlign();
    }          
  }
  
  private void ParseXml(XmlReader reader, ReportOutputNameTable nameTable)
  {
    try
    {
      String value;
      // The walk starts at the current "style" start element and stops on that style's end
      // element. The reader is left positioned on that end event.
      while(true)
      {
       if (XmlEventType.START_ELEMENT == reader.getEventType())
       {
        // Names are compared by reference, so an element matches only when the reader returns the
        // same name object that the name table holds.
        if (nameTable.getView().getElements().getFont() == reader.getName())
        {
          hasFont = true;
          value = reader.getAttributeValue("face");
          if (!Strings.isEmpty(value))
          {
             face = value;
          }
          value = reader.getAttributeValue("italic"); 
          // Each flag is tri-state. A missing attribute sets the UNDEFINED marker, "true" sets the
          // value bit, and any other text sets nothing. For example, italic absent plus bold
          // "true" gives 128 | 4 = 132.
          if (Strings.isEmpty(value))
          {
             fontStyle |= STYLE_ITALIC_UNDEFINED;             
          }
          else 
          {
             if (value.equals("true"))
             {
               fontStyle |= STYLE_ITALIC;
             }
          }  
            
          value = reader.getAttributeValue("bold");   
          if (Strings.isEmpty(value))
          {
             fontStyle |= STYLE_BOLD_UNDEFINED;             
          } 
          else   
          {
             if (value.equals("true"))
             {
               fontStyle |= STYLE_BOLD;
             }
          }   

          value = reader.getAttributeValue("underline");
          if (Strings.isEmpty(value))
          {
             fontStyle |= STYLE_UNDERLINE_UNDEFINED;             
          }
          else
          {
             if (value.equals("true"))
             {             
               fontStyle |= STYLE_UNDERLINE;
             }
          }  
             
          value = reader.getAttributeValue("strike");
          if (Strings.isEmpty(value))
          {
            fontStyle |= STYLE_STRIKE_UNDEFINED;             
          } 
          else
          {
             if (value.equals("true"))
             {                 
               fontStyle |= STYLE_STRIKE;
             }
          }  
              
          value = reader.getAttributeValue("size");
          if (!Strings.isEmpty(value))
          {
              // A size that is not numeric throws NumberFormatException, which the XmlException
              // handler does not catch.
              size = Integer.parseInt(value);
          }

          value = reader.getAttributeValue("rgb");
          if (!Strings.isEmpty(value))
          {
              color = value;    
          }          
        }                 
        else if (nameTable.getView().getElements().getBorder() == reader.getName())
        {
          hasBorder = true;
          FlatBorder border = new FlatBorder(reader, nameTable);
          // An "all" border fills all four slots with copies. A later single-side border
          // overwrites only its own slot, and a later "all" overwrites every slot. A border whose
          // side is none still sets hasBorder but fills no slot.
          if (BorderSide.all == border.getSide())
          {
             borders[0] = new FlatBorder(border,BorderSide.top);
             borders[1] = new FlatBorder(border,BorderSide.left);
             borders[2] = new FlatBorder(border,BorderSide.right);
             borders[3] = new FlatBorder(border,BorderSide.bottom);
          }
          else if(BorderSide.top == border.getSide()) 
          {              
              borders[0] = border;
          }
          else if(BorderSide.left == border.getSide()) 
          {              
              borders[1] = border;
          }  
          else if(BorderSide.right == border.getSide()) 
          {              
              borders[2] = border;
          }  
          else if (BorderSide.bottom == border.getSide())
           {              
              borders[3] = border;
           }
          }
         
         else if (nameTable.getView().getElements().getBackground() == reader.getName())
         {
            hasBackground = true;
            background = new FlatBackground(reader, nameTable);
         }
         
         else if (nameTable.getView().getElements().getHalign() == reader.getName())
         {
            textAlign = Strings.emptyForNull(reader.getAttributeValue("value"));
         }
         else if (nameTable.getView().getElements().getValign() == reader.getName())
         {
            verticalAlign = Strings.emptyForNull(reader.getAttributeValue("value"));
         }
        }
        else if (XmlEventType.END_ELEMENT == reader.getEventType())
        {
          if (nameTable.getView().getElements().getStyle() == reader.getName())
          {
            break;
          }
        }
        reader.next();
      }
    }

    catch (XmlException e)
    {
      // Any XML read error surfaces as InvalidServerResponseException, with the original exception
      // as its cause.
      throw ExceptionBuilder.make(CommunicationExceptions.InvalidServerResponseException.class, e);
    }  
  }

  // font styles
  public static final int STYLE_NONE = 0;
  /**
   * The value bits 2 to 16 hold a font attribute that was set. The bits 128 to 1024 record that
   * the attribute was absent, so inheritance can tell "absent" apart from "false".
   */
  public static final int STYLE_NORMAL = 1;
  public static final int STYLE_ITALIC = 2;
  public static final int STYLE_BOLD = 4;
  public static final int STYLE_STRIKE = 8;
  public static final int STYLE_UNDERLINE = 16;
  public static final int STYLE_ITALIC_UNDEFINED = 128;
  public static final int STYLE_BOLD_UNDEFINED = 256;
  public static final int STYLE_STRIKE_UNDEFINED = 512;
  public static final int STYLE_UNDERLINE_UNDEFINED = 1024;

  private boolean hasFont = false;
  private String face;
  private int size = -1;
  private String color;
  private int fontStyle = STYLE_NONE;
  private String textAlign;
  private String verticalAlign;

  private boolean hasBorder = false;
  /**
   * The slot order is top, left, right, bottom. A null slot means that side has no border.
   */
  private FlatBorder[] borders = new FlatBorder[4];
  
  private boolean hasBackground = false;
  private FlatBackground background = null;
}
