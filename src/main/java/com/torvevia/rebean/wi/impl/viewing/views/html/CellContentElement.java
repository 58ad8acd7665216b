/*
 * Turns one report cell, read from a shared XML reader, into HTML on the generator's writer.
 * Generate scans events until the cell's content element or the cell's end, handling picture cells
 * itself and passing text cells to a Mozilla or MSIE writer chosen by user agent. Those writers
 * emit a div whose padding, max-height and offsets come from the Context's pixel strings and the
 * style dictionary's line heights, then a span with the raw content. A DrillContext is created per
 * cell, handed to the metadata dictionary when block infos appear in drill mode, and later read
 * for drill attributes and the drill-up icon. Each sub-writer starts on the same content start
 * event Generate stopped at.
 */
package com.torvevia.rebean.wi.impl.viewing.views.html;

import com.torvevia.rebean.internal.markup.HtmlException;
import com.torvevia.rebean.internal.markup.HtmlWriter;
import com.torvevia.rebean.internal.util.Strings;
import com.torvevia.rebean.internal.xml.XmlEventType;
import com.torvevia.rebean.internal.xml.XmlException;
import com.torvevia.rebean.internal.xml.XmlReader;
import com.torvevia.rebean.wi.exception.CommunicationExceptions;
import com.torvevia.rebean.wi.impl.viewing.views.html.data.MetaDataDictionary;
import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.torvevia.sdk.core.exception.common.AssertException;
import com.torvevia.sdk.core.logging.ILogger;
import com.torvevia.sdk.core.logging.Level;
import com.torvevia.sdk.core.logging.LoggerFactory;

import java.util.List;

public final class CellContentElement
{
	/**
	 * Cell geometry and state filled by the caller. Height and width hold CSS text such as
	 * "height:25px;", while internalHeight holds bare text such as "18px"; the numeric getters
	 * depend on these exact shapes.
	 */
	static public class Context
	{
		public String sid;
		public String width;
		public String internalWidth;
		public String height;
		public String internalHeight;
		public int cellWidth;
		public boolean isClipped;
		public CssPadding padding;
		public boolean isRowSpanned;
		public String bId;
		public String hRef;
		public boolean isOnTableHeader;
        public String  mIndent;
        public boolean useMIndentHorizontal;

        /**
         * Hierarchy icon state; Unknown makes both icon writers emit nothing, and any other value
         * picks an icon URL and a one-character marker.
         */
        public static enum DimensionReportingModelIcon {Unknown,Collapsed,Expanded,NoDescendant};

		public DimensionReportingModelIcon dimensionalReportingModelIcon;
      
        public boolean isOnLastColumn;
        public boolean isOnLastRow;
        
		/**
		 * internalHeight and internalWidth get no default, so callers must set internalHeight
		 * before any path that parses it or appends it as max-height.
		 */
		public Context()
		{
			this.bId = "-1";
			this.hRef = "-1";
			this.width = "width:" + "0" + "px;";
			this.height = "height:" + "0" + "px;";
			this.padding = null;
			this.cellWidth = 0;
			this.isClipped = false;
			this.dimensionalReportingModelIcon = DimensionReportingModelIcon.Unknown;
		}
		
		/**
		 * Strips the "height:" prefix and cuts at the last "px;", e.g. "height:25px;" gives
		 * "25px;", the cut at index 2 gives "25", and it returns 25; text without "px;" makes
		 * substring fail with a negative end index.
		 */
		public int getHeightAsNumeric()
		{
		   	 String heightStringVal = this.height.substring("height:".length());
		   	 int lastClippedPos = heightStringVal.lastIndexOf("px;");
		   	 return Integer.parseInt(heightStringVal.substring(0, lastClippedPos));
		}
		
		/**
		 * Cuts at the last "px", e.g. "18px" gives 18; any non-numeric prefix throws
		 * NumberFormatException.
		 */
		public int getInternalHeightAsNumeric()
		{
			int lastClippedPos = this.internalHeight.lastIndexOf("px");
		   	return Integer.parseInt(this.internalHeight.substring(0, lastClippedPos));
		}
	}

	/**
	 * Per-cell drill flags: isDrillableElement adds drill="1" to the span and icons,
	 * hasDrillUpIcon requests the drill-up image, and inlineStyle is prepended to the span style
	 * in drill mode.
	 */
	static public class DrillContext
	{
		public boolean isDrillableElement;
		public boolean hasDrillUpIcon;
		public String inlineStyle;
	}

	/**
	 * Loops until a return or an exception; the reader is advanced only at the bottom of the loop,
	 * so a matching event is handled on the spot.
	 */
	static public void Generate(HtmlGenerator htmlGenerator, Context contextCell)
	{
		final XmlReader reader = htmlGenerator.getReader();
		final HtmlWriter writer = htmlGenerator.getWriter();
		final ReportOutputNameTable nameTable = htmlGenerator.getNameTable();
		final HtmlGeneratorArguments arguments = htmlGenerator.getArguments();
		final boolean generateMetaDataNeeded = htmlGenerator.mustGenerateMetaData();
		final MetaDataDictionary metaDataDictionary = htmlGenerator.getMetaDataDictionary();
		
		// Set only when the content element is met; that branch always returns, so the end-of-cell
		// check sees it unset.
		boolean hasContentCell = false;
		final DrillContext context = new DrillContext();

		try
		{
			while (true)
			{
				if (XmlEventType.START_ELEMENT == reader.getEventType())
				{
				   // Names are compared by identity, so a match needs the reader to return the
				   // same name object the name table holds.
				   if (nameTable.getView().getElements().getCt() == reader.getName())
					{
					  hasContentCell = true;
					  // A missing "what" attribute becomes empty text, so the equals call is never
					  // made on null.
					  String whatAttrValue = Strings.emptyForNull(reader
							.getAttributeValue("what"));
					  if(whatAttrValue.equals("urlpic"))
					  {
					      writer.startElement("img");
					      String urlPicContent = Strings.emptyForNull(reader.readTextElement(XMLTags.Namespace, "ct"));
					      // Sources with neither image scheme prefix are written as they are;
					      // prefixed ones are turned into a usable URL by the generator.
					      if( !urlPicContent.startsWith("boimg://") && !urlPicContent.startsWith("boblob://"))
					         writer.attribute("src", urlPicContent);
					      else
				             writer.attribute("src", htmlGenerator.getImageUrl(urlPicContent));
					      writer.endElement("img");
					      return;					      
					  }
					  
					  // An empty content tag has no text to lay out, so a non-breaking space keeps
					  // the cell from rendering empty. Only Mozilla gets its own writer; every
					  // other user agent, including MSIE, takes the MSIE path.
					  if (!reader.isEmptyElementTag())
						    switch (arguments.getUserAgent())
						    {
						    case Mozilla:
						    	Generate4MozillaBrowsers(htmlGenerator, contextCell, context);
						    	return;
						    default:
						    	Generate4MsieBrowsers (htmlGenerator,contextCell,context);
						        return;        
						    }
				          else
				         {
				            writer.writeRaw("&nbsp;");
				            return;
				         }				            
					}
					else if (htmlGenerator.getDrillMode()
							&& nameTable.getView().getElements().getBlockInfos() == reader
									.getName() && generateMetaDataNeeded)
						metaDataDictionary.generateCellMetaData(htmlGenerator, contextCell, context);
				}
				else if (XmlEventType.END_ELEMENT == reader.getEventType())
				{
					// Reaching the cell's end means no content element was seen; in drill mode a
					// requested drill-up icon is then written alone.
					if (nameTable.getView().getElements().getCell() == reader.getName())
					{

						if (!hasContentCell)
						{
							if (htmlGenerator.getDrillMode()
									&& context.hasDrillUpIcon)
								generateDrillIconForMozilla(htmlGenerator, writer, context);
						}

						return;
					}
				}
				reader.next();
			}
		}
		catch (XmlException e)
		{
			// XML read errors surface as an invalid server response; HTML writer errors are logged
			// and rethrown as an assertion failure.
			throw ExceptionBuilder.make(
					CommunicationExceptions.InvalidServerResponseException.class, e);
		}
		catch (HtmlException e)
		{
		    LOGGER.log(Level.ERROR, "CellContentElement.Generate failed");
			throw ExceptionBuilder.make(AssertException.class, e);
		}
	}

	/**
	 * Writes the drill-up image floated right, using the configured icon URL or the default
	 * relative image when none is set.
	 */
	static private void generateDrillIconForMozilla(
			HtmlGenerator htmlGenerator, HtmlWriter writer, DrillContext context)
			
	{
		writer.startElement("img");

		{
			final String customIconUrl = htmlGenerator.getArguments()
					.getUrlDrillUpIcon();
			writer
					.attribute("src", Strings.isEmpty(customIconUrl) ? "images/drillUp.gif"
							: customIconUrl);

			final StringBuilder builder = new StringBuilder();
			builder.append("float");
			builder.append(":");
			builder.append("right");
			builder.append(";");
			writer.attribute("style", builder.toString());
		}

		if (context.isDrillableElement)
			writer.attribute("drill", "1");

		writer.endElement("img");

	}


	/**
	 * MSIE writer: the same div and span layout as the Mozilla writer, but the hierarchy icon and
	 * drill-up icon are placed by MSIE9 status.
	 */
	static private void Generate4MsieBrowsers(HtmlGenerator htmlGenerator,
			Context contextCell, DrillContext context)
	{
		final XmlReader reader = htmlGenerator.getReader();
		final HtmlWriter writer = htmlGenerator.getWriter();
		final StyleDictionary styleDictionary = htmlGenerator.getStyleDictionary();
		final ReportOutputNameTable nameTable = htmlGenerator.getNameTable();

		try
		{
			while (true)
			{
				if (XmlEventType.START_ELEMENT == reader.getEventType())
				{
				    if (nameTable.getView().getElements().getCt() == reader.getName())
					{
					  // -1 marks that vertical padding was not recomputed; bottom alignment uses
					  // it to choose between the padding object's values and the computed margin.
					  int topMargin = -1;
                      // On MSIE9 the floated hierarchy icon goes before the div; other versions
                      // get the relatively positioned icon inside the div after its style.
                      if (htmlGenerator.getArguments().isMsie9()){
                    	  generateDimensionalIcon(htmlGenerator, contextCell);
                      }
						writer.startElement("div");
					
		                // The selector mask depends only on clipping and is passed to the style
		                // dictionary without other changes.
		                int classSelectors = contextCell.isClipped ? 648 : 640;
                        String divclassValue  = styleDictionary.GenerateCssClassSelectors(null, classSelectors);
		                writer.attribute("class", divclassValue);
					
					    String ctValue = reader.readTextElement(XMLTags.Namespace, "ct");

					     final StringBuilder divStyle = new StringBuilder();
					     int contentHeight = 0;
					     if (null != contextCell && null != contextCell.padding)					     
					     {

						     // Content height starts at one line height and becomes lines times
						     // line height when the text holds "<br/>" breaks.
						     contentHeight = styleDictionary.getLineHeight(contextCell.sid);    
					    	 if (isWrapText(ctValue))
		                     {
						    	 contentHeight = getContentHeight(styleDictionary,contextCell,ctValue);
		                     }

				    	 final int containerHeight   = contextCell.getHeightAsNumeric();
				    	 final int minNecessaryHeight =  contextCell.padding.getTopPadding() 
		    	    	                            + contentHeight
		    	    	                            + contextCell.padding.getBottomPadding()
		    	    	                            ;
						
						// When top padding, content and bottom padding reach the container height,
						// vertical padding is recomputed to center the content in the internal
						// height. With internal 30 and content 20, otherMargin is 10 and topMargin
						// 5, giving "padding:5px Rpx 5px Lpx;". A topMargin of 1 writes top 0 and
						// bottom 1; the division is integer, so an otherMargin of -3 gives -1 and
						// both sides write 0.
						if (minNecessaryHeight>=containerHeight )
						{
					       /* top margin + contentHeight + bottom margin = internal height,
						* so the remaining space is shared equally between top and bottom
						*/
							int internalHeight = contextCell.getInternalHeightAsNumeric();
							int otherMargin = internalHeight-contentHeight;
							topMargin = (int)Math.floor(otherMargin/2);
							final StringBuffer divHeightStyle = new StringBuffer();
							divHeightStyle.append("padding").append(":");
							divHeightStyle.append(topMargin>1?topMargin:0).append("px").append(' ');
							divHeightStyle.append(contextCell.padding.getRightPadding()).append("px").append(' ');
							divHeightStyle.append(topMargin>0?topMargin:0).append("px").append(' ');
							divHeightStyle.append(contextCell.padding.getLeftPadding()).append("px;");
							
							divStyle.append(divHeightStyle.toString());
							
						}
						else
							{
						 // Otherwise the padding object's own text form is used unchanged.
						 divStyle.append(contextCell.padding.toString());
						}
					}
				// Only row-spanned or clipped cells get max-height from internalHeight; offsets
				// are added only for a clipped cell whose content plus paddings fits the internal
				// height.
				if (null != contextCell && null != contextCell.padding && (contextCell.isRowSpanned || contextCell.isClipped))
                {
                    final int sumHeight = contentHeight + contextCell.padding.getBottomPadding()+ contextCell.padding.getTopPadding();
                    final boolean useInternalHeight = contextCell.isClipped && (sumHeight <= contextCell.getInternalHeightAsNumeric());
                    divStyle.append("max-height").append(':')
                            .append(contextCell.internalHeight).append(';');
					if (useInternalHeight)
					 {
							final String valign = styleDictionary.getVerticalAlignPos(contextCell.sid);
							String top = null;
							
							if ("middle".equals(valign))
							{
								top = "100%;";
								int topmargin= contextCell.getInternalHeightAsNumeric()/2 + styleDictionary.getLineHeight(contextCell.sid);
								divStyle.append("top").append(':').append(top);
								divStyle.append("margin-top").append(':').append("-").append((int) Math.floor(topmargin)).append("px;");
							}
							else if ("bottom".equals(valign))
							{
								top = "100%;";
								int topmargin= 0;
								// Bottom: the offset is content height plus vertical padding,
								// taken from padding entries 0 and 2 when no margin was computed,
								// else twice topMargin when above 1 and topMargin itself
								// otherwise, minus half the bottom border. Content 12, topMargin 5
								// and border 2 give 22 - 1 = 21, so margin-top:-21px.
								int tmpvalue = contentHeight;
								
								if (topMargin==-1)
								{
										final List<Integer> w3cPadding = contextCell.padding.getW3cPaddings();
										tmpvalue = tmpvalue + w3cPadding.get(0) + w3cPadding.get(2);
								}
								else
								{
									//top and bottom padding
									tmpvalue += topMargin>1?topMargin*2:topMargin;
								}
								topmargin = tmpvalue - contextCell.padding.getBottomBorderSize()/2;      
								divStyle.append("top").append(':').append(top);
								divStyle.append("margin-top").append(':').append("-").append((int) Math.floor(topmargin)).append("px;");
							}
							else
							{
								// Any other alignment, including a null one, pins the div at top
								// 0%.
								top = "0%;";
								divStyle.append("top").append(':').append(top);
							}
					}
                }
                
                // The MSIE9 flag is passed as the Mozilla flag, so MSIE9 caps with max-height at
                // the internal height and other MSIE versions use height at the full height.
                final String hStyleProp = generateHeightStyleProperties(styleDictionary, contextCell,ctValue,htmlGenerator.getArguments().isMsie9());
				if ( !Strings.isEmpty(hStyleProp) ){
               		divStyle.append(hStyleProp);
               	}

                // The style attribute is written only when some rule was built, so a cell without
                // padding gets class only.
                if (divStyle.length() > 0)
	                writer.attribute("style", divStyle.toString());
                
				if (!htmlGenerator.getArguments().isMsie9()){
            	  	generateIEDimensionalIcon(htmlGenerator, contextCell);
               	}

            writer.startElement("span");

            // With a class, only the drill inline style may follow; with none, the dictionary's
            // inline style for the same mask stands in.
            String spanclassValue  = styleDictionary.GenerateCssClassSelectors(null, 528);
            if (!Strings.isEmpty(spanclassValue))
               writer.attribute("class", spanclassValue);

            final StringBuilder inlineStyle = new StringBuilder();
            if (htmlGenerator.getDrillMode())
            {
               if (context.isDrillableElement)
                  writer.attribute("drill","1");

               if (!Strings.isEmpty(context.inlineStyle))
                  inlineStyle.append(context.inlineStyle);
            }


            if (Strings.isEmpty(spanclassValue))
            {
               inlineStyle.append(styleDictionary.GenerateInlineStyle(null, 528));
            }

            if (0 < inlineStyle.length())
            {
               writer.attribute("style", inlineStyle.toString());
            }

            // Right-to-left content gets dir="rtl" on the span alone.
            if (HtmlHelper.IsRtl(ctValue))
            {
                writer.attribute("dir",  "rtl");
            }
						
            // The content is written unescaped, so "<br/>" markers in it render as line breaks.
            writer.writeRaw(ctValue);						
            writer.endElement("span");	
											
            // The drill-up icon follows the span; only non-MSIE9 MSIE gets the classed,
            // corner-positioned variant, others get the floated one.
            if (htmlGenerator.getDrillMode() && context.hasDrillUpIcon)
										{
                if (UserAgentFamily.Msie == htmlGenerator.getArguments().getUserAgent() && !htmlGenerator.getArguments().isMsie9())            	
              	generateDrillIconForMsie(htmlGenerator, context, writer, styleDictionary);
                  else
              	generateDrillIconForMozilla(htmlGenerator, writer, context);
            }
            writer.endElement("div");

            return;	
					}
				}
				else if (XmlEventType.END_ELEMENT == reader.getEventType())
				{
					// A cell that ends before any content element gets a non-breaking space.
					if (nameTable.getView().getElements().getCell() == reader.getName())
					{
						writer.writeRaw("&nbsp;");
						return;
					}
				}
				reader.next();
			}
		}
		catch (XmlException e)
		{
			throw ExceptionBuilder.make(
					CommunicationExceptions.InvalidServerResponseException.class, e);
		}
		catch (HtmlException e)
		{
		    LOGGER.log(Level.ERROR, "CellContentElement.Generate4MsieBrowser failed");
			throw ExceptionBuilder.make(AssertException.class, e);
		}
	}


  /**
   * Writes the drill-up image with its class from the style dictionary and an inline
   * top:0;right:0; position, plus drill="1" for drillable elements.
   */
  private static void generateDrillIconForMsie(HtmlGenerator htmlGenerator, DrillContext context, HtmlWriter writer, StyleDictionary styleDictionary)
  {
            writer.startElement("img");

            String imgclassValue  = styleDictionary.GenerateCssClassSelectors(null, 4);
            writer.attribute("class", imgclassValue);
            
            
            {
               final String customIconUrl = htmlGenerator.getArguments().getUrlDrillUpIcon();
               writer.attribute("src",  Strings.isEmpty(customIconUrl)?"images/drillUp.gif":customIconUrl);
               
               final StringBuilder builder = new StringBuilder();
               builder.append("top"); builder.append(":"); builder.append( "0;");
               builder.append("right"); builder.append(":"); builder.append( "0;");
               writer.attribute("style", builder.toString());
            }


            if (context.isDrillableElement)
               writer.attribute("drill","1");

            writer.endElement("img");	
}

  
  /**
   * Mozilla writer: the hierarchy icon always precedes the div, and the drill-up icon goes inside
   * the div before the span so it can float right.
   */
  private static void Generate4MozillaBrowsers(HtmlGenerator htmlGenerator,
			Context contextCell, DrillContext context)
	{
		final XmlReader reader = htmlGenerator.getReader();
		final HtmlWriter writer = htmlGenerator.getWriter();
		final StyleDictionary styleDictionary = htmlGenerator.getStyleDictionary();
		final ReportOutputNameTable nameTable = htmlGenerator.getNameTable();

		try
		{
			while (true)
			{
				if (XmlEventType.START_ELEMENT == reader.getEventType())
				{
				    if (nameTable.getView().getElements().getCt() == reader.getName())
					{
						generateDimensionalIcon(htmlGenerator, contextCell);
						writer.startElement("div");
					
		                int classSelectors = contextCell.isClipped ? 648 : 640;
                        String classDivValue  = styleDictionary.GenerateCssClassSelectors(null, classSelectors);
		                writer.attribute("class", classDivValue);
					
					    String ctValue = reader.readTextElement(XMLTags.Namespace, "ct");
                       
					     final StringBuilder divStyle = new StringBuilder();
					     // Same -1 sentinel as in the MSIE writer, read by the bottom alignment
					     // branch below.
					     int topMargin = -1;
					     int contentHeight = 0;
					     if (null != contextCell && null != contextCell.padding)					     
					     {
					    	 contentHeight = styleDictionary.getLineHeight(contextCell.sid);
				    	 final int containerHeight   = contextCell.getHeightAsNumeric();

					    	 if (isWrapText(ctValue))
		                     {
						    	 // Try to resize the content now				    	 
						    	 contentHeight = getContentHeight(styleDictionary,contextCell,ctValue);
		                     }
					    	 
			    	    	 final int minNecessaryHeight =  contextCell.padding.getTopPadding() 
			    	    	                            + contentHeight
			    	    	                            + contextCell.padding.getBottomPadding()
			    	    	                            ;

						// Same centering as the MSIE writer: the internal height minus content
						// height is split into integer halves for top and bottom padding.
						if (minNecessaryHeight>=containerHeight )
						{
							/* top margin + contentHeight + bottom margin = internal height,
							* so the remaining space is shared equally between top and bottom
							*/
								int internalHeight = contextCell.getInternalHeightAsNumeric();
								int otherMargin = internalHeight-contentHeight;
								topMargin = (int)Math.floor(otherMargin/2);
								
								final StringBuffer divHeightStyle = new StringBuffer();
								divHeightStyle.append("padding").append(":");
								divHeightStyle.append(topMargin>1?topMargin:0).append("px").append(' ');
								divHeightStyle.append(contextCell.padding.getRightPadding()).append("px").append(' ');
								divHeightStyle.append(topMargin>0?topMargin:0).append("px").append(' ');
								divHeightStyle.append(contextCell.padding.getLeftPadding()).append("px;");
								
								divStyle.append(divHeightStyle.toString());
								
						}
						
						else
						{
							divStyle.append(contextCell.padding.toString());
						}
											
					}

                    // Same max-height and top offset rules as the MSIE writer, keyed on row
                    // spanning or clipping.
                    if (null != contextCell && null != contextCell.padding && (contextCell.isRowSpanned || contextCell.isClipped))
                    {
                        final int sumHeight = contentHeight + contextCell.padding.getBottomPadding()+ contextCell.padding.getTopPadding();
                        final boolean useInternalHeight = contextCell.isClipped && (sumHeight <= contextCell.getInternalHeightAsNumeric());
                        divStyle.append("max-height").append(':')
                                .append(contextCell.internalHeight).append(';');
								if (useInternalHeight)
								{
									
									final String valign = styleDictionary.getVerticalAlignPos(contextCell.sid);
									String top = null;
									
									if ("middle".equals(valign))
									{
										top = "100%;";
										int topmargin= contextCell.getInternalHeightAsNumeric()/2 + styleDictionary.getLineHeight(contextCell.sid);
										divStyle.append("top").append(':').append(top);
										divStyle.append("margin-top").append(':').append("-").append((int) Math.floor(topmargin)).append("px;");
									}
									else if ("bottom".equals(valign))
									{
										top = "100%;";
										int topmargin= 0;
										int tmpvalue = contentHeight;
										
										
										if (topMargin==-1)
										{
												final List<Integer> w3cPadding = contextCell.padding.getW3cPaddings();
												tmpvalue = tmpvalue + w3cPadding.get(0) + w3cPadding.get(2);
										}
										else
										{
											//top and bottom padding
											tmpvalue += topMargin>1?topMargin*2:topMargin;
										}

										topmargin = tmpvalue - contextCell.padding.getBottomBorderSize()/2;      
										divStyle.append("top").append(':').append(top);
										divStyle.append("margin-top").append(':').append("-").append((int) Math.floor(topmargin)).append("px;");
									}
									else
									{
										top = "0%;";
										divStyle.append("top").append(':').append(top);
									}
								}
								
                    }
                    // Always true here, so the cap uses the internal height and is written as
                    // max-height.
                    final boolean isMozilla = true;
                    final String hStyleProp = generateHeightStyleProperties(styleDictionary, contextCell,ctValue,isMozilla);

                    if ( !Strings.isEmpty(hStyleProp) ){
                    	divStyle.append(hStyleProp);
                    }

                    if (divStyle.length() > 0)
                       writer.attribute("style", divStyle.toString());

            // Written before the span so the floated image sits at the right of the text line.
            if (htmlGenerator.getDrillMode() && context.hasDrillUpIcon)
            	generateDrillIconForMozilla(htmlGenerator, writer, context);
            

            writer.startElement("span");

            // The span class and the inline fallback use different masks here (1040 and 16),
            // unlike the MSIE writer, which uses one mask for both.
            int classSpanValue  = 1040;
            
          
            String class2Value  = styleDictionary.GenerateCssClassSelectors(null, classSpanValue);
            if (!Strings.isEmpty(class2Value))
               writer.attribute("class", class2Value);

            final StringBuilder inlineStyle = new StringBuilder();
            if (htmlGenerator.getDrillMode())
            {
               if (context.isDrillableElement)
                  writer.attribute("drill","1");

               if (!Strings.isEmpty(context.inlineStyle))
                  inlineStyle.append(context.inlineStyle);
            }


            if (Strings.isEmpty(class2Value))
            {
               inlineStyle.append(styleDictionary.GenerateInlineStyle(null, 16));
            }

            if (0 < inlineStyle.length())
            {
               writer.attribute("style", inlineStyle.toString());
            }
            if (HtmlHelper.IsRtl(ctValue))
            {
                writer.attribute("dir",  "rtl");
            }
						
            writer.writeRaw(ctValue);

            writer.endElement("span");	
            writer.endElement("div");
            return;	
					}
				}
				else if (XmlEventType.END_ELEMENT == reader.getEventType())
				{
					if (nameTable.getView().getElements().getCell() == reader.getName())
					{
						writer.writeRaw("&nbsp;");
						return;
					}
				}
				reader.next();
			}
		}
		catch (XmlException e)
		{
			throw ExceptionBuilder.make(
					CommunicationExceptions.InvalidServerResponseException.class, e);
		}
		catch (HtmlException he)
		{
		    LOGGER.log(Level.ERROR, "CellContentElement.Generate4MozillaBrowsers failed");
			throw ExceptionBuilder.make(AssertException.class, he);
		}
	}

  /**
   * Writes the hierarchy icon floated left; the "ms" attribute carries "+", "-" or "." for
   * collapsed, expanded or no-descendant states.
   */
  private static void generateDimensionalIcon(HtmlGenerator htmlGenerator, Context context)
  {
	  final HtmlWriter writer = htmlGenerator.getWriter();
	  String srcImage = null;
	  String imageDimensionalReportingModelText = null;
	  boolean isDimensionalReportingModelImage = false;
	   
	  switch (context.dimensionalReportingModelIcon)
	   {
	     case Unknown:
	       isDimensionalReportingModelImage = false;
	       break;
	         
	     case Collapsed:
	       isDimensionalReportingModelImage = true;
	       srcImage = htmlGenerator.getArguments().getUrlCollapsedIcon();
	       imageDimensionalReportingModelText = "+";
	       break;

	     case Expanded:
	       isDimensionalReportingModelImage = true;
	       srcImage = htmlGenerator.getArguments().getUrlExpandedIcon();
	       imageDimensionalReportingModelText = "-";
	       break;
	         
	     case NoDescendant:
	       isDimensionalReportingModelImage = true;
	       srcImage = htmlGenerator.getArguments().getUrlNoDescendantIcon();
	       imageDimensionalReportingModelText = ".";
	       break;
	         
	   }
	   
	     if (isDimensionalReportingModelImage)
	     {
	         // Width and height default to "13" when the generator gives no icon size.
	         String size = null;
	         if(Strings.isEmpty(htmlGenerator.getHierarchicalIconSize()))
	        	 size = "13";
	         else
	        	 size = htmlGenerator.getHierarchicalIconSize();
	          
	        	 
	      writer.startElement("img");
	      writer.attribute("ms", imageDimensionalReportingModelText );
	      writer.attribute("src", srcImage);
	      writer.attribute("width", size);
	      writer.attribute("height", size);
	     
	      final StringBuilder builder = new StringBuilder();
	      builder.append("float");
	      builder.append(":");
	      builder.append("left");
	      builder.append(";");
	      writer.attribute("style", builder.toString());
			
		  writer.endElement("img");	   
		  }
  }
  
  /**
   * Same icon choice and sizing as the floated version, but the image is relatively positioned in
   * place; used only by the MSIE writer for non-MSIE9 versions.
   */
  private static void generateIEDimensionalIcon(HtmlGenerator htmlGenerator, Context context)
  {
	  final HtmlWriter writer = htmlGenerator.getWriter();
	  String srcImage = null;
	  String imageDimensionalReportingModelText = null;
	  boolean isDimensionalReportingModelImage = false;
	   
	  switch (context.dimensionalReportingModelIcon)
	   {
	     case Unknown:
	       isDimensionalReportingModelImage = false;
	       break;
	         
	     case Collapsed:
	       isDimensionalReportingModelImage = true;
	       srcImage = htmlGenerator.getArguments().getUrlCollapsedIcon();
	       imageDimensionalReportingModelText = "+";
	       break;

	     case Expanded:
	       isDimensionalReportingModelImage = true;
	       srcImage = htmlGenerator.getArguments().getUrlExpandedIcon();
	       imageDimensionalReportingModelText = "-";
	       break;
	         
	     case NoDescendant:
	       isDimensionalReportingModelImage = true;
	       srcImage = htmlGenerator.getArguments().getUrlNoDescendantIcon();
	       imageDimensionalReportingModelText = ".";
	       break;
	         
	   }
	   
	     if (isDimensionalReportingModelImage)
	     {
	         String size = null;
	         if(Strings.isEmpty(htmlGenerator.getHierarchicalIconSize()))
	        	 size = "13";
	         else
	        	 size = htmlGenerator.getHierarchicalIconSize();
	          
	        	 
		      writer.startElement("img");
		      writer.attribute("ms", imageDimensionalReportingModelText );
		      writer.attribute("src", srcImage);
		      writer.attribute("width", size);
		      writer.attribute("height", size);
		     
		      final StringBuilder builder = new StringBuilder();
		      builder.append("position:relative;");
		      builder.append("top");
		      builder.append(":");
		      builder.append("0%"); builder.append("left");
		      builder.append(":");
		      builder.append( "0px;");
		      writer.attribute("style", builder.toString());
					
			  writer.endElement("img");	   
		  }
  }

	  
  /**
   * Returns a height cap only when the content height reaches the cell height, else empty text.
   * With 3 lines of 12 (36) against an internal height of 30, the Mozilla flag gives
   * "max-height:30px;" and a false flag compares with the full height and gives "height:Npx;". A
   * zero content height never produces a cap.
   */
  private static String generateHeightStyleProperties(StyleDictionary styleDictionary, Context contextCell, String ctValue, boolean isMozilla)
  {
      final int cellHeight = (isMozilla?contextCell.getInternalHeightAsNumeric():contextCell.getHeightAsNumeric());
      
         final StringBuilder generatedCss = new StringBuilder();
         int lineHeight = getContentHeight(styleDictionary, contextCell, ctValue);

         if (lineHeight>0 && lineHeight>=cellHeight)
         {
             if (isMozilla)
                 generatedCss.append("max-height:");
             else
                 generatedCss.append("height:");
             generatedCss.append(cellHeight);         
             generatedCss.append("px;");
         }
         return generatedCss.toString();
		}


  /**
   * Matches only the exact text "<br/>"; "<br>" or "<br />" count as one line.
   */
  private static boolean isWrapText(String source){
	  int wrapIndex = source.indexOf("<br/>");
	  if (wrapIndex > -1 )
		  return true;
	  return false;
  }
  /**
   * Line count times the style's line height. String.split drops trailing empty pieces, so
   * "a<br/>b" counts 2 lines but "a<br/>" counts 1; the separator has no regex metacharacters, so
   * it is matched literally.
   */
  private static int  getContentHeight(StyleDictionary styleDictionary, Context contextCell, String ctValue)
  {	  	  
	  int lineHeight = 0;
	  if(isWrapText(ctValue)){
    	 final String[] lines = ctValue.split("<br/>");
    	 int nbLines = lines.length;
		 lineHeight = styleDictionary.getLineHeight(contextCell.sid);
		 lineHeight = nbLines*lineHeight;
	  }
	  else
	  {
		 lineHeight = styleDictionary.getLineHeight(contextCell.sid);
	  }
	  return lineHeight;
  }
  
  /**
   * Shared by the three error paths, which log before rethrowing.
   */
  private static final ILogger LOGGER = LoggerFactory.getLogger( CellContentElement.class );
}
