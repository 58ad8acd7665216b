/*
 * Turns a cband or rband element read from the report XML into a JSON member written raw to the
 * HTML output. generate writes the opening key and the band's own attributes, then
 * generateSubElement walks the nested band elements and writes them as arrays of objects, and
 * generate closes the object last. Both methods share the reader, writer and name table held by
 * the HtmlGenerator, so generate must be called while the reader sits on the band's start element.
 * Tag names are compared by reference (==) with the name table's strings.
 */
package com.torvevia.rebean.wi.impl.viewing.views.html.data;

import com.torvevia.rebean.internal.markup.HtmlException;
import com.torvevia.rebean.internal.markup.HtmlWriter;
import com.torvevia.rebean.internal.xml.XmlEventType;
import com.torvevia.rebean.internal.xml.XmlException;
import com.torvevia.rebean.internal.xml.XmlReader;
import com.torvevia.rebean.wi.exception.CommunicationExceptions;
import com.torvevia.rebean.wi.impl.viewing.views.html.HtmlGenerator;
import com.torvevia.rebean.wi.impl.viewing.views.html.ReportOutputNameTable;
import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.torvevia.sdk.core.exception.common.AssertException;
import com.torvevia.sdk.core.logging.ILogger;
import com.torvevia.sdk.core.logging.Level;
import com.torvevia.sdk.core.logging.LoggerFactory;
import com.torvevia.visualization.internal.util.Strings;

public final class BandElement
{
   /**
    * bandType is one of the following :
    * cband - columns header
    * rband - rows header
    */
   private String bandType;
   
   private static final ILogger LOGGER = LoggerFactory.getLogger(BandElement.class);

   /**
    * The type is stored as given. generate compares it by reference with the name table's band
    * names, while generateBandAttributes compares it by value with the literals "cband" and
    * "rband".
    */
   public BandElement(String type)
   {
      this.bandType = type;
   }

   /**
    * This method generates the metadata for the band element.
    * Sample JSON string for band element:
    * "cband": -- Can be "rband" as well
    * {
    *    "id": 
    *    "bg": 
    *    "ed": 
    *    "fold": 
    *    "hd": 
    *    "ft": 
    *    "w":    (cband only)
    *    "hdw":  (cband only)
    *    "ftw":  (cband only)
    *    "h":    (rband only)
    *    "hdh":  (rband only)
    *    "fth":  (rband only)
    *    "oc"
    * }
    */
   public void generate(HtmlGenerator htmlGenerator)
   {
      XmlReader reader = htmlGenerator.getReader();
      HtmlWriter writer = htmlGenerator.getWriter();
      ReportOutputNameTable nameTable = htmlGenerator.getNameTable();

      // Assertion: The current element should be <cband> or <rband>.

      StringBuilder metaDataBuffer = new StringBuilder();
      // If bandType matches neither name, no key or opening brace is written, but the attributes
      // and the closing brace below still are.
      if (nameTable.getData().getElements().getCBand() == bandType)
      {
         metaDataBuffer.append("\"cband\":{");
      }
      else if (nameTable.getData().getElements().getRBand() == bandType)
      {
         metaDataBuffer.append("\"rband\":{");
      }

      // Add the band attributes.
      metaDataBuffer.append(generateBandAttributes(reader));
      // The band's own attributes are written before any nested bands, so the child arrays follow
      // as further members of the same object.
      writer.writeRaw(metaDataBuffer.toString());

      // Generate the band sub-elements.
      generateSubElement(htmlGenerator);
      // Closes the object opened by the "cband" or "rband" key above.
      writer.writeRaw("}");
   }

   /**
    * This method parses all band sub-elements.
    * 
    * It is responsible for placing the reader back at the current band's end
    * element.
    */
   private void generateSubElement(HtmlGenerator htmlGenerator)
   {
      XmlReader reader = htmlGenerator.getReader();
      HtmlWriter writer = htmlGenerator.getWriter();
      ReportOutputNameTable nameTable = htmlGenerator.getNameTable();
      StringBuilder metaDataBuffer = new StringBuilder();

      // The band's end element is recognised as the first band end element found at this same
      // depth.
      int originalDepth = reader.getDepth();
      // Tracks the depth of the innermost band array that is currently open.
      int currentDepth = reader.getDepth();
      // Set once any nested band is seen, so the first-level child array can be closed before
      // returning.
      boolean hasChildren = false;

      try
      {
         // Go through the subelements.
         while (true)
         {
            // The reader starts on the band's own start element, so it is advanced before the
            // first check.
            reader.next();

            //get start element.
            if (XmlEventType.START_ELEMENT == reader.getEventType())
            {
               // Check if the element is a "cband" or an "rband".
               if (nameTable.getData().getElements().getCBand() == reader.getName()
                     || nameTable.getData().getElements().getRBand() == reader.getName())
               {
            	  hasChildren = true;
                  // If the depth of this band is bigger then the current
                  // band depth we should start a child-band in it's parent structure
                  // The parent of this band should have an array containing...all
                  // this bands with the same level.
                  if (currentDepth < reader.getDepth())
                  {
                	  if (nameTable.getData().getElements().getCBand() == reader.getName())
                      {
                         metaDataBuffer.append(",\"cband\":[{");
                      }
                      else if (nameTable.getData().getElements().getRBand() == reader.getName())
                      {
                         metaDataBuffer.append(",\"rband\":[{");
                      }
                      currentDepth = reader.getDepth();
                  }
                  else 
                  { 
                         // A sibling at the depth already open only starts a new object, and the
                         // comma separates it from the sibling just closed.
                         metaDataBuffer.append(",{");
                  }

                  // Add the band attributes.
                  metaDataBuffer.append(generateBandAttributes(reader));
               }
            }
            // get end elements
            else if (XmlEventType.END_ELEMENT == reader.getEventType())
            {
               if (nameTable.getData().getElements().getCBand() == reader.getName()
                     || nameTable.getData().getElements().getRBand() == reader.getName())
               {
                  // Check if this is the end element of the current band.
                  if (originalDepth == reader.getDepth())
                  {
                     // Only the first-level child array is still open here, because deeper arrays
                     // were closed by the "]}" branch.
                     if ( hasChildren )
                     {
                        metaDataBuffer.append( "]" );
                     }
                     
                     // A band with no nested bands leaves the buffer empty, so nothing is written.
                     if (0 < metaDataBuffer.length())
                     {
                        // Write the JSON information
                        writer.writeRaw(metaDataBuffer.toString());
                     }

                     // The reader is left at the end element of the current band.
                     return;
                  }
                  // The end of a band at the open depth closes just that band's object.
                  if ( currentDepth == reader.getDepth() )
            	  {
                      // Close this band.
            		  metaDataBuffer.append( '}' );
            	  }
                  else
                  {
                      // An end element shallower than currentDepth belongs to the parent, so the
                      // inner array and the parent object are closed together. Example:
                      // grandchildren at depth 3 inside a child at depth 2 end with "]}" when the
                      // child's end arrives, and currentDepth falls back to 2.
                      metaDataBuffer.append( "]}" );
                      currentDepth = reader.getDepth();
                  }
               }
            }
         }
      }
      catch (XmlException e)
      {
         // A read error becomes InvalidServerResponseException, while a write error is logged and
         // rethrown as AssertException.
         throw ExceptionBuilder.make(CommunicationExceptions.InvalidServerResponseException.class, e);
      }
      catch (HtmlException he)
      {
         LOGGER.log(Level.ERROR, "BandElement.Generate failed", he);
         throw ExceptionBuilder.make(AssertException.class, he);
      }
   }

   /**
    * This method generates the metadata for the band element's attributes.
    */
   private final String generateBandAttributes(XmlReader reader)
   {
      // Each attribute that is present and non-empty is added as "key":value. The value is
      // appended verbatim, with no quotes or escaping, so it becomes the raw JSON value.
      StringBuilder metaDataBuffer = new StringBuilder();
      // Makes sure commas appear only between members that were actually written. Example: with id
      // missing, bg="1" and fold="0", the result is "bg":1,"fold":0.
      boolean addCommaSeparator = false;
      String xmlAttribute = reader.getAttributeValue("id");
      if (!Strings.isEmpty(xmlAttribute))
      {
         metaDataBuffer.append("\"id\":");
         metaDataBuffer.append(xmlAttribute);
         addCommaSeparator = true;
      }
      xmlAttribute = reader.getAttributeValue("bg");
      if (!Strings.isEmpty(xmlAttribute))
      {
         if (addCommaSeparator)
         {
            metaDataBuffer.append(',');
         }
         metaDataBuffer.append("\"bg\":");
         metaDataBuffer.append(xmlAttribute);
         addCommaSeparator = true;
      }
      xmlAttribute = reader.getAttributeValue("ed");
      if (!Strings.isEmpty(xmlAttribute))
      {
         if (addCommaSeparator)
         {
            metaDataBuffer.append(',');
         }
         metaDataBuffer.append("\"ed\":");
         metaDataBuffer.append(xmlAttribute);
         addCommaSeparator = true;
      }
      xmlAttribute = reader.getAttributeValue("fold");
      if (!Strings.isEmpty(xmlAttribute))
      {
         if (addCommaSeparator)
         {
            metaDataBuffer.append(',');
         }
         metaDataBuffer.append("\"fold\":");
         metaDataBuffer.append(xmlAttribute);
         addCommaSeparator = true;
      }
      xmlAttribute = reader.getAttributeValue("hd");
      if (!Strings.isEmpty(xmlAttribute))
      {
         if (addCommaSeparator)
         {
            metaDataBuffer.append(',');
         }
         metaDataBuffer.append("\"hd\":");
         metaDataBuffer.append(xmlAttribute);
         addCommaSeparator = true;
      }
      xmlAttribute = reader.getAttributeValue("ft");
      if (!Strings.isEmpty(xmlAttribute))
      {
         if (addCommaSeparator)
         {
            metaDataBuffer.append(',');
         }
         metaDataBuffer.append("\"ft\":");
         metaDataBuffer.append(xmlAttribute);
         addCommaSeparator = true;
      }
      // Width keys are added only for "cband" and height keys only for "rband". Any other bandType
      // gets neither set.
      if ("cband".equals(bandType))
      {
         xmlAttribute = reader.getAttributeValue("w");
         if (!Strings.isEmpty(xmlAttribute))
         {
            if (addCommaSeparator)
            {
               metaDataBuffer.append(',');
            }
            metaDataBuffer.append("\"w\":");
            metaDataBuffer.append(xmlAttribute);
            addCommaSeparator = true;
         }
         xmlAttribute = reader.getAttributeValue("hdw");
         if (!Strings.isEmpty(xmlAttribute))
         {
            if (addCommaSeparator)
            {
               metaDataBuffer.append(',');
            }
            metaDataBuffer.append("\"hdw\":");
            metaDataBuffer.append(xmlAttribute);
            addCommaSeparator = true;
         }
         xmlAttribute = reader.getAttributeValue("ftw");
         if (!Strings.isEmpty(xmlAttribute))
         {
            if (addCommaSeparator)
            {
               metaDataBuffer.append(',');
            }
            metaDataBuffer.append("\"ftw\":");
            metaDataBuffer.append(xmlAttribute);
            addCommaSeparator = true;
         }
      }
      else if ("rband".equals(bandType))
      {
         xmlAttribute = reader.getAttributeValue("h");
         if (!Strings.isEmpty(xmlAttribute))
         {
            if (addCommaSeparator)
            {
               metaDataBuffer.append(',');
            }
            metaDataBuffer.append("\"h\":");
            metaDataBuffer.append(xmlAttribute);
            addCommaSeparator = true;
         }
         xmlAttribute = reader.getAttributeValue("hdh");
         if (!Strings.isEmpty(xmlAttribute))
         {
            if (addCommaSeparator)
            {
               metaDataBuffer.append(',');
            }
            metaDataBuffer.append("\"hdh\":");
            metaDataBuffer.append(xmlAttribute);
            addCommaSeparator = true;
         }
         xmlAttribute = reader.getAttributeValue("fth");
         if (!Strings.isEmpty(xmlAttribute))
         {
            if (addCommaSeparator)
            {
               metaDataBuffer.append(',');
            }
            metaDataBuffer.append("\"fth\":");
            metaDataBuffer.append(xmlAttribute);
            addCommaSeparator = true;
         }
      }
      xmlAttribute = reader.getAttributeValue("oc");
      if (!Strings.isEmpty(xmlAttribute))
      {
         if (addCommaSeparator)
         {
            metaDataBuffer.append(',');
         }
         metaDataBuffer.append("\"oc\":");
         // oc is the last key checked, so the flag no longer needs updating.
         metaDataBuffer.append(xmlAttribute);
      }
      return metaDataBuffer.toString();
   }
}
