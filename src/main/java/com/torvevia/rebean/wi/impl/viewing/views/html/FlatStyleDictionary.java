/*
 * Reads the style dictionary section of the report XML into a table of parsed styles keyed by
 * their sid, then turns any stored style into an inline CSS string for HTML elements.
 * GenerateCssStyles has to run before GenerateInlineStyle, getVerticalAlignPos or getLineHeight,
 * since those only look styles up in the table it fills. Parent inheritance is resolved as each
 * style is read, so a parent is applied only when it appears earlier in the stream. The reader,
 * writer, name table and arguments come from the generator passed in, and the generator is also
 * called back when background images are rendered.
 */
package com.torvevia.rebean.wi.impl.viewing.views.html;

import com.torvevia.rebean.internal.util.Strings;
import com.torvevia.rebean.internal.xml.XmlEventType;
import com.torvevia.rebean.internal.xml.XmlException;
import com.torvevia.rebean.wi.exception.CommunicationExceptions;
import com.torvevia.sdk.core.exception.ExceptionBuilder;

import java.util.Hashtable;

public final class FlatStyleDictionary extends StyleDictionary
{
  public FlatStyleDictionary(HtmlGenerator htmlGenerator)
  {
    if (null == htmlGenerator)
    {
      throw new IllegalArgumentException("htmlGenerator");
    }

    // Kept so GenerateInlineStyle can resolve image URLs and register MHTML resources later.
    this.htmlGenerator = htmlGenerator;
    reader = htmlGenerator.getReader();
    writer = htmlGenerator.getWriter();
    nameTable = htmlGenerator.getNameTable();
    arguments = htmlGenerator.getArguments();
  }
   
  @Override
  public void GenerateCssStyles()
  {
    try
    {
      // Walks events until the styledict end element; element names are compared by reference
      // against the name table's entries.
      while(true)
      {
       if (XmlEventType.START_ELEMENT == reader.getEventType())
       {
        if (nameTable.getView().getElements().getStyle() == reader.getName())
        {
          // A style without a sid (missing or empty) cannot be looked up, so it is stepped over;
          // its child elements then match no branch and are passed by.
          String sid = Strings.nullForEmpty(reader.getAttributeValue("sid"));
          if(null == sid)
          {
              reader.next();
              continue;
          }
          // Read before the FlatStyle constructor runs, because that constructor moves the reader
          // on to the style's end element.
          String parentSid = reader.getAttributeValue("parent");
          
          FlatStyle style = new FlatStyle(reader, nameTable);
          if (!Strings.isEmpty(parentSid))
          {
            // The parent has already inherited from its own ancestors, so a chain A <- B <- C
            // resolves fully; an unknown or later-defined parent leaves the style as parsed.
            FlatStyle parentStyle = styles.get(parentSid);
            if (null != parentStyle)
            {
              style.InheritStyle(parentStyle);
            }
          }
          // A repeated sid replaces the earlier entry.
          styles.put(sid, style);
        }
       }
       else if (XmlEventType.END_ELEMENT == reader.getEventType())
       {
        if (nameTable.getView().getElements().getStyledict() == reader.getName())
        {
          break;
        }
       }
       // Also steps past the style end element left by the FlatStyle constructor.
       reader.next();
      }
    }
    catch(XmlException e)
    {
      throw ExceptionBuilder.make(CommunicationExceptions.InvalidServerResponseException.class, e);
    }
  }
  
  @Override
  public String GenerateCssClassSelectors(String styleId, int extraSelector)
  {
    // Always empty: this dictionary emits every style inline rather than as class selectors.
    return "";
  }

  @Override
  public String GenerateInlineStyle(String styleId, int extraSelector)
  {
    StringBuilder inlineStyle = new StringBuilder();
    FlatStyle e = null;
    // An empty id or an empty table skips the lookup, so only the extra selector (if any) is
    // emitted.
    if (!Strings.isEmpty(styleId) && (0 < styles.size()))
    {
      e = styles.get(styleId);
    }

    if (null != e)
    {
      if(e.getHasFont())
      {
        // Builds the font shorthand as style, variant, weight, size, family, e.g. italic, bold, 12
        // and Arial give "font:italic normal bold 12px  Arial;".
        inlineStyle.append("font:");
        if (FlatStyle.STYLE_ITALIC == (FlatStyle.STYLE_ITALIC & e.getFontStyle()))
        {
          inlineStyle.append("italic");
        }
        else
        {
          inlineStyle.append("normal");
        }

        inlineStyle.append(' ');
        inlineStyle.append("normal");
        inlineStyle.append(' ');

        if (FlatStyle.STYLE_BOLD == (FlatStyle.STYLE_BOLD & e.getFontStyle()))
        {
          inlineStyle.append("bold");
        }
        else
        {
          inlineStyle.append("normal");
        }
        inlineStyle.append(' ');

        int size = e.getFontSize();
        // An unset size (-1) or zero leaves the size out of the shorthand and also suppresses
        // line-height.
        if (0 < size)
        {
          inlineStyle.append(size);
          inlineStyle.append("px ");
        }
        inlineStyle.append(' ');

        if (!Strings.isEmpty(e.getFontName()))
        {
          inlineStyle.append(e.getFontName());
        }
        inlineStyle.append(';');
        if (0 < size)
        {
          // For 12px this gives line-height:14px.
          int lineHeight = getLineHeight(size);
          if (0 < lineHeight)
          {
            inlineStyle.append("line-height:");
            inlineStyle.append(lineHeight);
            inlineStyle.append("px;");
          }
        }
        if (!Strings.isEmpty(e.getFontColor()))
        {
         inlineStyle.append("color:");
         inlineStyle.append(e.getFontColor());
        inlineStyle.append(';');
        }
        inlineStyle.append("text-decoration:");

        if (FlatStyle.STYLE_STRIKE == (FlatStyle.STYLE_STRIKE & e.getFontStyle()))
        {
          inlineStyle.append("line-through");
        }

        if (FlatStyle.STYLE_UNDERLINE == (FlatStyle.STYLE_UNDERLINE & e.getFontStyle()))
        {
          inlineStyle.append(' ');
          inlineStyle.append("underline");
        }
        // `&` binds tighter than `|`, so this is zero only when neither strike nor underline is
        // set; both set give "line-through underline", underline alone gives " underline".
        if (0 == (FlatStyle.STYLE_STRIKE & e.getFontStyle()  |  FlatStyle.STYLE_UNDERLINE & e.getFontStyle()))
        {
            inlineStyle.append("none");
        }
        inlineStyle.append(';');

        if(!Strings.isEmpty(e.getTextAlign()))
        {
          inlineStyle.append("text-align:");
          inlineStyle.append(e.getTextAlign());
          inlineStyle.append(';');
        }
        
        if(!Strings.isEmpty(e.getVerticalAlign()))
        {
          inlineStyle.append("vertical-align:");
          inlineStyle.append(e.getVerticalAlign());
          inlineStyle.append(';');
        }

      }
      
      // Each non-null side contributes its own border-top/left/right/bottom declarations, in top,
      // left, right, bottom order.
      if(e.getHasBorder())
      {
          FlatBorder[] borders = e.getBorders();
          for (int i = 0; i < borders.length; i++)
          {
              FlatBorder border = borders[i];              
              if (null != border)
              {                  
                  inlineStyle.append(border.getCssBorder());
              }
              
          }
      }
      
      if (e.getHasBackground())
      { 
          if(!Strings.isEmpty(e.getBackground().getColor()))
          {
              inlineStyle.append("background-color:");
              inlineStyle.append(e.getBackground().getColor());
              inlineStyle.append(';');
          }

          String imageURL = e.getBackground().getURL();
          if(!Strings.isEmpty(imageURL))
          {
              inlineStyle.append("background-image:");
              inlineStyle.append("url(");
              // Only these prefixes are rewritten; any other URL is written into url(...) as
              // given.
              if (imageURL.startsWith("boimg://") || imageURL.startsWith("bores://") || imageURL.startsWith("boblob://")) // only if the image is not external do this update
              {
                  if(!htmlGenerator.getMHtmlMode())
                  {
                      inlineStyle.append(Strings.emptyForNull(htmlGenerator.getImageUrl(imageURL)));
                  }
                  else // add the content-id if the image is addressed as a binary resource through mime
                  {
                      // In MHTML mode the image is written as "cid:" followed by its URL, and that
                      // URL is registered with the page generator or, for report parts, the part
                      // generator.
                      inlineStyle.append("cid:");
                      // register the image as a resource of the document or part generator
                      if(!htmlGenerator.getReportParts())
                      {
                          MHtmlPageGenerator mhtmlGenerator = (MHtmlPageGenerator) htmlGenerator;
                          if(null != mhtmlGenerator)
                          {
                              mhtmlGenerator.AddResourceId(imageURL);
                          }
                      }
                      else // report part case
                      {
                          MHtmlPartGenerator mhtmlPartGenerator = (MHtmlPartGenerator) htmlGenerator;
                          if(null != mhtmlPartGenerator)
                          {
                              mhtmlPartGenerator.AddResourceId(imageURL);
                          }
                      }
                  }
              }
              inlineStyle.append(imageURL);
              inlineStyle.append(");");
          }
          int repeatType = e.getBackground().getType();
          inlineStyle.append("background-repeat:");
          // Maps repeat types 0, 4, 1 and 2 to no-repeat, repeat, repeat-x and repeat-y.
          if(0 == repeatType)
          {
              inlineStyle.append("no-repeat");
          }
          else if(4 == repeatType)
          {
              inlineStyle.append("repeat");
          }
          else if(1 == repeatType)
          {
              inlineStyle.append("repeat-x");
          }
          else if(2 == repeatType)
          {
              inlineStyle.append("repeat-y");
          }
          inlineStyle.append(';');

          int valign = e.getBackground().getVerticalAlignment();
          int halign = e.getBackground().getHorizontalAlignment();

          // background-position is written for every alignment pair except vertical 0 with
          // horizontal 8.
          if( !(0 == valign && 8 == halign) )
          {
              inlineStyle.append("background-position:");
              inlineStyle.append(e.getBackground().getCssHorizontalAlignment());
              inlineStyle.append(' ');
              inlineStyle.append(e.getBackground().getCssVerticalAlignment());
              inlineStyle.append(';');
          }
      }
    }
    // Appended even when no style was found for the id.
    if(0 != extraSelector)
    {
      inlineStyle.append(CssSelector.GetInlineStyleSelector(extraSelector));
    }
    return inlineStyle.toString();
  }

  @Override
  public String getVerticalAlignPos(String styleID)
  {
      FlatStyle style = styles.get(styleID);
      if (style == null || style.getVerticalAlign() == null)
      {
           // Unknown ids and styles without a vertical align both give an empty string.
           return "";
      }
      
     return style.getVerticalAlign();
  }
  
  // Line height is 1.2 times the font size, rounded.
  private int getLineHeight(int fontSize)
  {
      // Adds 0.5 and truncates to round: 10 gives 12.5 then 12, 12 gives 14.9 then 14.
      return (int) ( ( (double) fontSize * 1.2 ) + 0.5 );
  }
  
  @Override
  public int getLineHeight(String styleId)
  {
      FlatStyle style = styles.get(styleId);
      
      if(style != null)
      {
          // A style with no font size (-1) gives -1.2 + 0.5 = -0.7, which truncates to 0.
          return getLineHeight(style.getFontSize());
      }
      
      return 0;
  }
  
  /**
   * Filled only by GenerateCssStyles and read by the lookup methods.
   */
  private final Hashtable<String, FlatStyle> styles = new Hashtable<String, FlatStyle>();
  private HtmlGenerator htmlGenerator;
}
