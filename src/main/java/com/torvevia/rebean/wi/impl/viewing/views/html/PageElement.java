/*
 * Turns the page part of a report-output XML stream into nested HTML div elements, reading from
 * the generator's shared XmlReader and writing through its HtmlWriter. Generate walks the events
 * from the reader's current one until the page end tag. A page start opens the page div, sometimes
 * after a frame and a positioned container. Each page_element start opens a positioned div that
 * copies chosen attributes. Bag, cell, graph, xelement and table starts go to their own
 * generators, which use the same reader and writer, and parseBlockInfos scans block-infos for the
 * hierarchical icon size.
 */
package com.torvevia.rebean.wi.impl.viewing.views.html;

import com.torvevia.rebean.internal.markup.HtmlException;
import com.torvevia.rebean.internal.markup.HtmlWriter;
import com.torvevia.rebean.internal.util.Strings;
import com.torvevia.rebean.internal.xml.XmlEventType;
import com.torvevia.rebean.internal.xml.XmlException;
import com.torvevia.rebean.internal.xml.XmlReader;
import com.torvevia.rebean.wi.exception.CommunicationExceptions;
import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.torvevia.sdk.core.exception.common.AssertException;
import com.torvevia.sdk.core.logging.ILogger;
import com.torvevia.sdk.core.logging.Level;
import com.torvevia.sdk.core.logging.LoggerFactory;

public final class PageElement
{
   private static final ILogger LOGGER = LoggerFactory.getLogger(PageElement.class);
   /**
    * Supplies the reader, writer, name table, style dictionary and arguments; set once by the
    * constructor, which rejects null.
    */
   private HtmlGenerator htmlGenerator = null;
   
   public PageElement(HtmlGenerator htmlGenerator)
   {
      if (null == htmlGenerator)
      {
         throw new IllegalArgumentException("htmlGenerator");
      }
      this.htmlGenerator = htmlGenerator;
   }
   
   /**
    * Returns only when it reaches the end tag of page, after closing the divs that page opened.
    * XML errors become an invalid-server-response exception, and writer errors are logged and
    * rethrown as an assertion exception.
    */
   public void Generate()
   {
      XmlReader reader = htmlGenerator.getReader();
      HtmlWriter writer = htmlGenerator.getWriter();
      ReportOutputNameTable nameTable = htmlGenerator.getNameTable();
      StyleDictionary styleDictionary = htmlGenerator.getStyleDictionary();
      HtmlGeneratorArguments arguments = htmlGenerator.getArguments();
      
      // One flag serves every page_element: a page_element start sets it, and any bag, cell,
      // graph, xelement or table start clears it. At a page_element end it tells whether content
      // was handed off since the last page_element start.
      boolean isPageElementEmpty = true;
      // Once the frame path runs, this stays true, so the page end closes the extra pageContainer
      // div.
      boolean isPageCustomizationActive = false;
      
      try
      {
         // Each pass handles the current event and then advances the reader, so after a
         // sub-generator returns, the loop moves on from wherever that generator left the reader.
         for (;;)
         {
            if (XmlEventType.START_ELEMENT == reader.getEventType())
            {
               // Names are compared by identity with the strings held in the name table, not by
               // equals.
               if (nameTable.getView().getElements().getPage() == reader.getName())
               {
                  //"div"
                  String classValue = null;
                  // An empty sid is treated the same as a missing one.
                  String sid = Strings.nullForEmpty(reader.getAttributeValue("sid"));
                  if (null != sid)
                  {
                     // The page asks for selectors with filter 0, while page_element uses 512.
                     classValue = styleDictionary.GenerateCssClassSelectors(sid, 0);
                  }
   
                  String xmlWidth = HtmlHelper.CssWidth(reader, false, null);
                  String xmlHeight = HtmlHelper.CssHeight(reader, false, null);
   
                  // code to render the style, based on page customization
                  StringBuilder inlineStyle = new StringBuilder();
                  // The relative layout is used only when a sid exists but gives no class. A
                  // missing sid or a non-empty class takes the frame path. For example, a sid with
                  // no selectors gives position:relative; plus width, height and that sid's inline
                  // style on a div with no class.
                  if (Strings.isEmpty(classValue) && null != sid)
                  {
                     inlineStyle.append("position:relative;");
                     inlineStyle.append(xmlWidth);
                     inlineStyle.append(xmlHeight);
                     inlineStyle.append(styleDictionary.GenerateInlineStyle(sid, 512));
                  }
                  else
                  {
                     // wrap the page in a frame and a positioned container
                     inlineStyle.append("position:absolute;");
                     inlineStyle.append(xmlWidth);
                     inlineStyle.append(xmlHeight);
                     // Only this branch writes the frame, so only it needs the second closing div
                     // at the page end.
                     isPageCustomizationActive = true;
                     // pageFrame is written and closed before pageContainer opens, so the frame is
                     // a sibling of the page, not its parent.
                     writePageCustomization(writer);
                     writer.startElement("div");
                     writer.attribute("id", "pageContainer");
                     writer.attribute("style", inlineStyle.toString());
                  }
                  // The inner page div opens on both paths; after the frame path it carries the
                  // same inline style as pageContainer.
                  writer.startElement("div");
                  if (!Strings.isEmpty(classValue))
                  {
                     writer.attribute("class", classValue);
                  }
                  writer.attribute("style", inlineStyle.toString());
               }
               else if (nameTable.getView().getElements().getPageElement() == reader.getName())
               {
                  // Reset so that content from an earlier page_element does not count for this
                  // one.
                  isPageElementEmpty = true;
               
                  //"div" 
                  writer.startElement("div");
                  // Each attribute is copied only when present and non-empty; ref is written out
                  // under the name idref.
                  String xmlAttribute = Strings.nullForEmpty(reader.getAttributeValue("bid"));
                  if (null != xmlAttribute)
                  {
                     writer.attribute("bid", xmlAttribute);
                  }
                  xmlAttribute = Strings.nullForEmpty(reader.getAttributeValue("ref"));
                  if (null != xmlAttribute)
                  {
                     writer.attribute("idref", xmlAttribute);
                  }
                  xmlAttribute = Strings.nullForEmpty(reader.getAttributeValue("rh"));
                  if (null != xmlAttribute)
                  {
                     writer.attribute("rh", xmlAttribute);
                  }
                  xmlAttribute = Strings.nullForEmpty(reader.getAttributeValue("rw"));
                  if (null != xmlAttribute)
                  {
                     writer.attribute("rw", xmlAttribute);
                  }
                  xmlAttribute = Strings.nullForEmpty(reader.getAttributeValue("cinfo"));
                  if (null != xmlAttribute)
                  {
                     writer.attribute("cinfo", xmlAttribute);
                  }
                  xmlAttribute = Strings.nullForEmpty(reader.getAttributeValue("rinfo"));
                  if (null != xmlAttribute)
                  {
                     writer.attribute("rinfo", xmlAttribute);
                  }
                  xmlAttribute = Strings.nullForEmpty(reader.getAttributeValue("pscale"));
                  if (null != xmlAttribute)
                  {
                     writer.attribute("pscale", xmlAttribute);
                  }
                  else
                  {
                     // When pscale is absent or empty it is written as 1, so every page_element
                     // div carries it.
                     writer.attribute("pscale", "1");
                  }
                  String classValue = null;
                  String sid = Strings.nullForEmpty(reader.getAttributeValue("sid"));
                  if (null != sid)
                  {
                     // Unlike the page, a page_element writes its class as soon as the selectors
                     // are non-empty.
                     classValue = styleDictionary.GenerateCssClassSelectors(sid, 512);
                     if (!Strings.isEmpty(classValue))
                     {
                        writer.attribute("class", classValue);
                     }
                  }
                  StringBuilder inlineStyle = new StringBuilder();
                  // Mozilla and MSIE 9 pass true as the third CssPosition flag; all other agents
                  // pass false.
                  if (arguments.getUserAgent() == UserAgentFamily.Mozilla || arguments.isMsie9())
                  {
                     inlineStyle.append(HtmlHelper.CssPosition(reader, true, true, false, false).getCssPosition());
                  }
                  else
                  {
                     inlineStyle.append(HtmlHelper.CssPosition(reader, true, false, false, false).getCssPosition());
                  }
                  // The dictionary's inline style is added only when a sid gave no class, the same
                  // rule the page uses.
                  if (Strings.isEmpty(classValue) && null != sid)
                  {
                     inlineStyle.append(styleDictionary.GenerateInlineStyle(sid, 512));
                  }
                  writer.attribute("style", inlineStyle.toString());
               }
               else if (nameTable.getView().getElements().getBlockInfos() == reader.getName())
               {
                  // After this returns, the loop continues from the event where the scan stopped.
                  parseBlockInfos();
               }
               else if (nameTable.getView().getElements().getBag() == reader.getName())
               {
                  // Content generators share the reader and writer, and each one clears the empty
                  // flag.
                  BagElement.Generate(htmlGenerator, null);
                  isPageElementEmpty = false;
               }
               else if (nameTable.getView().getElements().getCell() == reader.getName())
               {
                  CellElement.GenerateFreeCell(htmlGenerator);
                  isPageElementEmpty = false;
               }
               else if (nameTable.getView().getElements().getGraph() == reader.getName())
               {
                  GraphElement.Generate(htmlGenerator, null);
                  isPageElementEmpty = false;
               }
               else if (nameTable.getView().getElements().getXElement() == reader.getName())
               {
                  XElement.Generate(htmlGenerator, null);
                  isPageElementEmpty = false;
               }
               else if (nameTable.getView().getElements().getTable() == reader.getName())
               {
                  // A class of section calls GenerateSection, and any other non-empty class calls
                  // GenerateTable. With no class neither is called, yet the element still counts
                  // as content.
                  String xmlAttribute = Strings.nullForEmpty(reader.getAttributeValue("class"));
                  if (null != xmlAttribute)
                  {
                     if (xmlAttribute.equals("section"))
                     {
                        TableElement.GenerateSection(htmlGenerator);
                     }
                     else
                     {
                        TableElement.GenerateTable(htmlGenerator);
                     }
                  }
                  isPageElementEmpty = false;
               }
            }
            else if (XmlEventType.END_ELEMENT == reader.getEventType())
            {
               if (nameTable.getView().getElements().getPage() == reader.getName())
               {
                  //"div"
                  writer.endElement("div");
                  // Closes pageContainer; pageFrame was already closed when it was written.
                  if (isPageCustomizationActive)
                  {
                     writer.endElement("div");
                  }
                  return;
               }
               else if (nameTable.getView().getElements().getPageElement() == reader.getName())
               {
                  if (isPageElementEmpty)
                  {
                     // render non-breakable space
                     writer.writeRaw("&nbsp;");
                  }
                  writer.endElement("div");
               }
            }
            reader.next();
         }
      }
      catch (XmlException e)
      {
          // XML read errors are reported as an invalid server response that wraps the cause.
          throw ExceptionBuilder.make(CommunicationExceptions.InvalidServerResponseException.class, e);
      }
      catch (HtmlException he)
      {
         // Writer failures are logged before being rethrown as an assertion failure.
         LOGGER.log(Level.ERROR, "PageElement.GenerateHtmlBody failed", he);
         throw ExceptionBuilder.make(AssertException.class, he);
      }
   }
   
   /**
    * Writes an absolutely positioned pageFrame div that holds one non-breaking space. It catches
    * its own HtmlException and handles it the same way Generate does, by logging and rethrowing.
    */
   private void writePageCustomization(HtmlWriter writer)
   {
      try
      {
         writer.startElement("div");
         writer.attribute("id", "pageFrame");
         writer.attribute("style", "position:absolute;");
         writer.writeRaw("&nbsp;");
         writer.endElement("div");
      }
      catch (HtmlException he)
      {
         LOGGER.log(Level.ERROR, "PageElement.writePageCustomization failed", he);
         throw ExceptionBuilder.make(AssertException.class, he);
      }
   }
   
   /**
    * Scans forward for a pval named hier-sign-size. The first one with non-empty text is passed to
    * setHierarchicalIconSize and ends the scan at once; otherwise the scan ends at the block-infos
    * end tag. Either way the reader stays on the last event read.
    */
   private void parseBlockInfos()
   {
      XmlReader reader = htmlGenerator.getReader();
      ReportOutputNameTable nameTable = htmlGenerator.getNameTable();

      for (;;)
      {
         if (XmlEventType.START_ELEMENT == reader.getEventType())
         {
            if (nameTable.getView().getElements().getPVal() == reader.getName())
            {
               String xmlAttribute = reader.getAttributeValue("name");
               // A pval whose name is missing or empty is skipped.
               if (!Strings.isEmpty(xmlAttribute))
               {
                  if ("hier-sign-size".equals(xmlAttribute))
                  {
                     xmlAttribute = reader.readTextElement(XMLTags.Namespace, "pval");
                     // An empty value does not end the scan, so a later pval with the same name
                     // can still set the size.
                     if (!Strings.isEmpty(xmlAttribute))
                     {
                        htmlGenerator.setHierarchicalIconSize(xmlAttribute);
                        return;
                     }
                  }
               }
            }
         }
         else if (XmlEventType.END_ELEMENT == reader.getEventType())
         {
            if (nameTable.getView().getElements().getBlockInfos() == reader.getName())
            {
               return;
            }
         }
         reader.next();
      }
   }
}
