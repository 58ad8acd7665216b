package com.torvevia.rebean.wi.impl.viewing.views.html.data;

import com.torvevia.rebean.internal.markup.HtmlException;
import com.torvevia.rebean.internal.markup.HtmlWriter;
import com.torvevia.rebean.internal.xml.XmlEventType;
import com.torvevia.rebean.internal.xml.XmlException;
import com.torvevia.rebean.internal.xml.XmlReader;
import com.torvevia.rebean.wi.exception.CommunicationExceptions;
import com.torvevia.rebean.wi.impl.viewing.views.html.CellContentElement;
import com.torvevia.rebean.wi.impl.viewing.views.html.HtmlGenerator;
import com.torvevia.rebean.wi.impl.viewing.views.html.ReportOutputNameTable;
import com.torvevia.rebean.wi.impl.viewing.views.html.XMLTags;
import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.torvevia.sdk.core.exception.common.AssertException;
import com.torvevia.sdk.core.logging.ILogger;
import com.torvevia.sdk.core.logging.Level;
import com.torvevia.sdk.core.logging.LoggerFactory;
import com.torvevia.visualization.internal.util.Strings;

import java.util.ArrayList;

/**
 * Writes the JSONDATA script blocks of a report page: the global object with its push helpers, the
 * band, freeze and context metadata, and the drill, image-map and chart-error entries.
 */
public final class MetaDataDictionary
{
   private static final ILogger LOGGER = LoggerFactory.getLogger(MetaDataDictionary.class);
   /**
    * Generates the javascript function required to build all the JSON metadata structure that will be
    * used to generate the UI attributes and the drill information.
    */
   public void generateHeaderInformation(HtmlGenerator htmlGenerator)
   {
      if (null == htmlGenerator)
      {
         throw new NullPointerException("htmlGenerator");
      }

      HtmlWriter writer = htmlGenerator.getWriter();
      // Open the script element.
      writer.startElement("script");         // <script>
      writer.attribute("type", "text/javascript");

      final StringBuilder jsonData = new StringBuilder();
      // The five arrays and the add functions below are what the other methods' scripts call, so
      // this script must run before any of them.
      jsonData.append("var JSONDATA = {outline:[],drilldict:[],drillctxs:[],imgmapdict:[],errsmsg:[]};");
      jsonData.append("JSONDATA.addOutline");
      jsonData.append(" = function (o){JSONDATA.outline.push(o);};");
      jsonData.append("JSONDATA.addDrillDict");
      jsonData.append(" = function (o){JSONDATA.drilldict.push(o);};");
      jsonData.append("JSONDATA.addDrillCtx");
      jsonData.append(" = function (o){JSONDATA.drillctxs.push(o);};");
      jsonData.append("JSONDATA.addImgMap");
      jsonData.append(" = function (o){JSONDATA.imgmapdict.push(o);};");
      jsonData.append("JSONDATA.addChartErrs");
      jsonData.append(" = function (o){JSONDATA.errsmsg.push(o);}");
      writer.writeRaw(jsonData.toString());

      //Close the script element.
      writer.endElement("script");
   }
   
   /**
    * This method generates the metadata common information.
    * Sample JSON members written for the metadata:
    *    "cband": {...},                         Column band information for tables/cross tabs.
    *    "rband": {...},                         Row band information for tables/cross tabs.
    *    "freeze": {...},                        Freeze header information.
    *    "cctx": [{id,datapath},{id,datapath}],  Context information for the cross tabs columns.
    *    "rctx": [{id,datapath},{id,datapath}]   Context information for the cross tabs rows.
    */
   public void generate(HtmlGenerator htmlGenerator)
   {
      if (null == htmlGenerator)
      {
         throw new NullPointerException("htmlGenerator");
      }

      XmlReader reader = htmlGenerator.getReader();
      HtmlWriter writer = htmlGenerator.getWriter();
      ReportOutputNameTable nameTable = htmlGenerator.getNameTable();
      final ArrayList<BandElement> bandElements = new ArrayList<BandElement>(2);

      final StringBuilder jsonObject = new StringBuilder(); 
      final StringBuilder cctxArray = new StringBuilder();
      final StringBuilder rctxArray = new StringBuilder();
      boolean multiCctx = false;
      boolean multiRctx = false;
      boolean FreezeInfos = false;
      try
      {
         // Go through the context.
         while (true)
         {
            // The current event is examined before advancing, so the element the reader is on when
            // called is the first one handled.
            String tagName = reader.getName();
            boolean endOfMetaData = false;
            // Check for the <cband> or <rband> elements.
            if (XmlEventType.START_ELEMENT == reader.getEventType())
            {
               // Check if the element is a cband or an rband.
               if (nameTable.getData().getElements().getCBand() == tagName
                     || nameTable.getData().getElements().getRBand() == tagName)
               {
                  // Start a new object structure.
                  if (0 < bandElements.size() || FreezeInfos)
                  {
                     // Members are written bare, with no enclosing braces, so a comma separates
                     // each band from the member before.
                     writer.writeRaw(",");
                  }

                  // tagName comes from the reader, so it is the name-table instance that
                  // BandElement compares by reference.
                  final BandElement band = new BandElement(tagName);
                  // Generate the band element metadata (cband or rband).
                  band.generate(htmlGenerator);
                  // band.generate leaves the reader on the band's end element; the next() at the
                  // loop end moves past it.
                  bandElements.add(band);
               }
               else
               {  
                  //check if this is a column context.
                  if (nameTable.getData().getElements().getCCtx() == tagName)
                  {
                     if (true == multiCctx)
                     {
                        cctxArray.append(',');
                     }
                     // Context objects are collected across elements and written only once the
                     // metadata ends, after all bands and freeze information.
                     cctxArray.append(generateCtxAttributes(reader));
                     multiCctx = true;
                  }
                  //check if this is a row context.
                  else if (nameTable.getData().getElements().getRCtx() == tagName)
                  {
                     if (true == multiRctx)
                     {
                        rctxArray.append(',');
                     }
                     rctxArray.append(generateCtxAttributes(reader));
                     multiRctx = true;
                  }
                  else if (nameTable.getData().getElements().getFreezeInfos() == tagName)
                  {
                     // Only written bands trigger the comma here; freeze information before any
                     // band gets none.
                     if (0 < bandElements.size())
                     {
                        writer.writeRaw(",");
                     }
                     generateFreezeHeaderAttributes(htmlGenerator);
                     FreezeInfos = true;
                  }
                  else
                  {
                     // Any other start element also ends the metadata.
                     endOfMetaData = true;
                  }
               }
            }
            else if (XmlEventType.END_ELEMENT == reader.getEventType())
            {
               // Check if it is the end of table metadata 
               // the tr element is used when the report part contains just text.
               endOfMetaData = nameTable.getView().getElements().getCol() == tagName
                     || nameTable.getView().getElements().getTr() == tagName;
            }
            // The metadata ends at a col or tr end element or at any other start element, and the
            // reader is left on that element without consuming it.
            if (endOfMetaData)
            {
               if (0 < cctxArray.length())
               {
                  // Add the cctx array information to the JSON data
                  jsonObject.append("\"cctx\":[");
                  jsonObject.append(cctxArray);
                  jsonObject.append(']');
               }
               if (0 < rctxArray.length())
               {
                  if (0 < cctxArray.length())
                  {
                     // this means we have to separate the cctx array from
                     // the rctx array
                     jsonObject.append(',');
                  }
                  // Add the rctx array information to the JSON data
                  jsonObject.append("\"rctx\":[");
                  jsonObject.append(rctxArray);
                  jsonObject.append(']');
               }
               // jsonObject holds cctx and/or rctx; it needs a leading comma only if bands or
               // freeze members were written before it.
               if (0 < jsonObject.length())
               {
                  // check if you need a separator.
                  if (0 < bandElements.size() || FreezeInfos)
                  {
                     writer.writeRaw(",");
                  }
                  // Write the JSON information
                  writer.writeRaw(jsonObject.toString());
               }
               return;
            }
            reader.next();
         }
      }
      catch (XmlException e)
      {
         throw ExceptionBuilder.make(CommunicationExceptions.InvalidServerResponseException.class, e);
      }
      catch (HtmlException he)
      {
         LOGGER.log(Level.ERROR, "MetaDataDictionary.Generate failed", he);
         throw ExceptionBuilder.make(AssertException.class, he);
      }
   }
 
   /**
    * Writes the freeze member from the current element's attributes, copied verbatim; an absent
    * attribute appends the text null. Example: column 2 and row 0 give "col":2,"row":0.
    */
   private void generateFreezeHeaderAttributes(HtmlGenerator htmlGenerator)
   {
      XmlReader reader = htmlGenerator.getReader();
      HtmlWriter writer = htmlGenerator.getWriter();

      // get those values directly from a FreezeInfo element
      final String vfreeze  = reader.getAttributeValue("freeze_vertical_header");
      final String hfreeze  = reader.getAttributeValue("freeze_horizontal_header");
      final String col      = reader.getAttributeValue("freeze_column_number");
      final String row      = reader.getAttributeValue("freeze_row_number");
      
      StringBuilder jsonData = new StringBuilder();
      jsonData.append("\"freeze\":{");
      jsonData.append("\"vheader\":");
      jsonData.append(vfreeze);
      jsonData.append(',');
      jsonData.append("\"hheader\":");
      jsonData.append(hfreeze);
      jsonData.append(',');
      jsonData.append("\"col\":");
      jsonData.append(col);
      jsonData.append(',');
      jsonData.append("\"row\":");
      jsonData.append(row);
      jsonData.append('}');
      
      writer.writeRaw(jsonData.toString());
   }

   public void generatePageDrill(HtmlGenerator htmlGenerator)
   {
      XmlReader reader = htmlGenerator.getReader();
      HtmlWriter writer = htmlGenerator.getWriter();
      // The rep_drill text is JSON; nothing is written when it is empty or absent.
      final String cdata = reader.readTextElement(XMLTags.Namespace, "rep_drill");
      if (!Strings.isEmpty(cdata))
      {
         writer.startElement("script");
         writer.attribute("type", "text/javascript");
         writer.attribute("language", "JavaScript1.2");

         final StringBuilder jsonData = new StringBuilder("JSONDATA.addDrillDict");
         jsonData.append('(');
         jsonData.append(toScriptContent(cdata));
         jsonData.append(')');
         writer.writeRaw(jsonData.toString());
         writer.endElement("script");
      }
   }

   public void generateChartMetaData(HtmlGenerator htmlGenerator, HtmlWriter writer, String href)
   {
      // Reads from the current event until the end of mapset; each non-empty map text becomes one
      // addImgMap call tagged with href. Output goes to the given writer, not the generator's.
      XmlReader reader = htmlGenerator.getReader();
      ReportOutputNameTable nameTable = htmlGenerator.getNameTable();
      try
      {
         // Go through the context.
         while (true)
         {
            //get start element.
            if (XmlEventType.START_ELEMENT == reader.getEventType())
            {
               // Check if we have the map element.
               if (nameTable.getView().getElements().getMap() == reader.getName())
               {
                  final String cdata = reader.readTextElement(XMLTags.Namespace, "map");
                  if (!Strings.isEmpty(cdata))
                  {
                     writer.startElement("script");
                     writer.attribute("type", "text/javascript");
                     writer.attribute("language", "JavaScript1.2");

                     final StringBuilder jsonData = new StringBuilder("JSONDATA.addImgMap");
                     jsonData.append('(');
                     // href sits inside a string literal, so it is escaped as one; the map text is
                     // JSON and only needs script-safe escaping.
                     jsonData.append("{\"href\":\"" + toJsString(href) + "\",\"data\":");
                     jsonData.append(toScriptContent(cdata));
                     jsonData.append("})");

                     writer.writeRaw(jsonData.toString());
                     writer.endElement("script");
                  }
               }
            }
            // get end elements
            if (XmlEventType.END_ELEMENT == reader.getEventType())
            {
               // Stop reading at the end of the mapset element.
               if (nameTable.getView().getElements().getMapSet() == reader.getName())
               {
                  return;
               }
            }
            reader.next();
         }
      }
      catch (XmlException e)
      {
         throw ExceptionBuilder.make(CommunicationExceptions.InvalidServerResponseException.class, e);
      }
      catch (HtmlException he)
      {
         LOGGER.log(Level.ERROR, "MetaDataDictionary.generateChartMetaData failed", he);
         throw ExceptionBuilder.make(AssertException.class, he);
      }
   }
   
   public void generateChartErrors(HtmlGenerator htmlGenerator, String href, final String errors)
   {
      // Null or empty errors write nothing at all.
      if (Strings.isEmpty(errors))
      {
         return;
      }

      HtmlWriter writer = htmlGenerator.getWriter();
      writer.startElement("script");
      writer.attribute("type", "text/javascript");
      writer.attribute("language", "JavaScript1.2");

      final StringBuilder jsonData = new StringBuilder("JSONDATA.addChartErrs");
      jsonData.append('(');
      jsonData.append("{\"href\":\"" + toJsString(href) + "\",\"errors\":");
      jsonData.append(toScriptContent(errors));
      jsonData.append("})");

      writer.writeRaw(jsonData.toString());
      writer.endElement("script");
   }

   public void generateCellMetaData(HtmlGenerator htmlGenerator, CellContentElement.Context cellContext,
         CellContentElement.DrillContext drillContext)
   {
      // Reads from the current event until the end of blockinfos, recording drill contexts and
      // drill-up icons on drillContext.
      XmlReader reader = htmlGenerator.getReader();
      HtmlWriter writer = htmlGenerator.getWriter();
      ReportOutputNameTable nameTable = htmlGenerator.getNameTable();
      try
      {
         // Go through the block information.
         while (true)
         {
            //get start element.
            if (XmlEventType.START_ELEMENT == reader.getEventType())
            {
               // Check if we have the pval element.
               if (nameTable.getView().getElements().getPVal() == reader.getName())
               {
                  String xmlAttribute = reader.getAttributeValue("name");
                  // check if its a drill context
                  if ("drill_context".equals(xmlAttribute))
                  {
                     //Make the reader read the content of the <pval> TextNode
                     reader.next();
                     // An empty context writes no script and leaves isDrillableElement unchanged.
                     String drillCtx = reader.readText();
                     if (!Strings.isEmpty(drillCtx))
                     {
                        writer.startElement("script");
                        writer.attribute("type", "text/javascript");
                        writer.attribute("language", "JavaScript1.2");

                        final StringBuilder jsonData = new StringBuilder("JSONDATA.addDrillCtx");
                        jsonData.append('(');
                        // check if we are attaching it to a href.
                        if (!"-1".equals(cellContext.hRef))
                        {
                           // An href of "-1" means there is no link, so the context is then keyed
                           // by the owner id bid instead.
                           jsonData.append("{\"href\":\"");
                           jsonData.append(toJsString(cellContext.hRef));
                        }
                        // check if we are attaching it to a owner id.
                        else
                        {
                           jsonData.append("{\"bid\":\"");
                           jsonData.append(toJsString(String.valueOf(cellContext.bId)));
                        }
                        jsonData.append("\",\"data\":");
                        jsonData.append(toScriptContent(drillCtx));
                        jsonData.append("})");

                        writer.writeRaw(jsonData.toString());
                        writer.endElement("script");
                        // we have a drill context, this means that the cell is drill element.
                        drillContext.isDrillableElement = true;
                     }
                  }
                  else if ("drill_up_arrow".equals(xmlAttribute))
                  {
                     //Make the reader read the content of the <pval> TextNode
                     reader.next();
                     String value = reader.readText();
                     // Only the exact text yes sets the drill-up icon flag.
                     if ("yes".equals(value))
                     {
                        drillContext.hasDrillUpIcon = true;
                     }
                  }
               }
            }
            // get end elements
            if (XmlEventType.END_ELEMENT == reader.getEventType())
            {
               // Stop reading at the end of the blockinfos element.
               if (nameTable.getView().getElements().getBlockInfos() == reader.getName())
               {
                  return;
               }
            }
            reader.next();
         }
      }
      catch (XmlException e)
      {
         throw ExceptionBuilder.make(CommunicationExceptions.InvalidServerResponseException.class, e);
      }
      catch (HtmlException he)
      {
         LOGGER.log(Level.ERROR, "MetaDataDictionary.generateChartMetaData failed", he);
         throw ExceptionBuilder.make(AssertException.class, he);
      }
   }

   /**
    * Encodes a value for use inside a double-quoted JavaScript string within a script element.
    */
   private static String toJsString(String value)
   {
      // A null value gives the text null.
      if (value == null)
      {
         return "null";
      }
      StringBuilder sb = new StringBuilder(value.length() + 16);
      for (int i = 0; i < value.length(); i++)
      {
         char c = value.charAt(i);
         // Backslash and double quote get a backslash so the value cannot end the string literal.
         if (c == '\\' || c == '"')
         {
            sb.append('\\').append(c);
         }
         else if (c < 0x20 || c == '<' || c == '>' || c == '&' || c == '\'' || c == '\u2028' || c == '\u2029')
         {
            sb.append(String.format("\\u%04x", (int) c));
         }
         else
         {
            sb.append(c);
         }
      }
      return sb.toString();
   }

   /**
    * Prepares JSON text for embedding within a script element.
    */
   private static String toScriptContent(String json)
   {
      if (json == null)
      {
         return null;
      }
      return json.replace("<", "\\u003c").replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
   }

   /**
    * This method generates the metadata for context elements.
    * Sample JSON string for context metadata:
    * {
    *    "id": *,
    *    "datapath": *
    * }
    */
   private final String generateCtxAttributes(XmlReader reader)
   {
      // Values are copied verbatim as JSON values; empty or absent ones are skipped.
      StringBuilder metaDataBuffer = new StringBuilder();
      metaDataBuffer.append('{');

      String xmlAttribute = reader.getAttributeValue("id");
      if (!Strings.isEmpty(xmlAttribute))
      {
         metaDataBuffer.append("\"id\":");
         metaDataBuffer.append(toScriptContent(xmlAttribute));
      }
      xmlAttribute = reader.getAttributeValue("datapath");
      if (!Strings.isEmpty(xmlAttribute))
      {
         if (1 < metaDataBuffer.length())
         {
            metaDataBuffer.append(',');
         }
         metaDataBuffer.append("\"datapath\":");
         metaDataBuffer.append(toScriptContent(xmlAttribute));
      }
      metaDataBuffer.append('}');
      return metaDataBuffer.toString();
   }
}
