/*
 * Registers a fixed set of report-output element names with an XmlReader's name table and keeps
 * the returned strings, grouped as view elements and data elements. The constructor builds one
 * ReportOutputView and one ReportOutputData from the same table, and each builds its own element
 * holder. Every getter returns its stored string typed as Object, and PageElement compares it with
 * == against the reader's current name. For those matches to succeed, the table has to be built
 * from the same reader whose events are compared.
 */
package com.torvevia.rebean.wi.impl.viewing.views.html;

import com.torvevia.rebean.internal.xml.IXmlNameTable;
import com.torvevia.rebean.internal.xml.XmlReader;

/*
 *   Holds the element names of the report output, added to the reader's name table,
 *   so that callers can compare them with the reader's current name by reference.
 *
 *   For instance, the "report" element is reached through
 *   nameTable.getView().getElements().getReport()
 */
public final class ReportOutputNameTable
{
   private final ReportOutputView view;
   private final ReportOutputData data;
   
   /**
    * A null reader is rejected with an IllegalArgumentException that has no message. Both groups
    * are filled from the one name table, the view group first.
    */
   public ReportOutputNameTable(XmlReader reader)
   {
      if (null == reader)
      {
         throw new IllegalArgumentException();
      }
      
      IXmlNameTable nameTable = reader.getNameTable();
      
      view = new ReportOutputView(nameTable);
      data = new ReportOutputData(nameTable);
   }
   
 
   /**
    * A non-static inner class, so an instance can only be created through an outer table, as the
    * constructor does.
    */
   public final class ReportOutputView
   {
      private final ReportOutputElements elements;
      private final ReportOutputAttributes attributes;
      private final ReportOutputValues values;
      
      /**
       * Builds its three holders from the table it is given.
       */
      public ReportOutputView(IXmlNameTable nameTable)
      {
         elements = new ReportOutputElements(nameTable);
         attributes = new ReportOutputAttributes(nameTable);
         values = new ReportOutputValues(nameTable);
      }
      
      /**
       * Names used while rendering the view, such as page, page_element, bag, cell, table, pval
       * and block-infos.
       */
      public final class ReportOutputElements 
      {
         private final String document;
         private final String media;
         private final String property;
         private final String report;
         private final String styledict;
         private final String style;
         private final String font;
         private final String border;
         private final String background;
         private final String halign;
         private final String valign;
         private final String hlinkColor;
         private final String page;
         private final String pageElement;
         private final String bag;
         private final String cell;
         private final String ct;
         private final String graph;
         private final String blob;
         private final String object;
         private final String map;
         private final String mapset;
         private final String area;
         private final String xelement;
         private final String xelementinfos;
         private final String table;
         private final String col;
         private final String tr;
         private final String td;
         private final String blockInfos;
         private final String alerterInfo;
         private final String pval;

         /**
          * Each field keeps the string that add returns rather than the literal, because callers
          * compare names by identity.
          */
         public ReportOutputElements(IXmlNameTable nameTable) 
         {
            document = nameTable.add("document");
            media = nameTable.add("media");
            property = nameTable.add("property");
            report = nameTable.add("report");
            styledict = nameTable.add("styledict");
            style = nameTable.add("style");
            font = nameTable.add("font");
            border = nameTable.add("border");
            background = nameTable.add("background");
            halign = nameTable.add("halign");
            valign = nameTable.add("valign");
            // Field names do not always match the XML names: hlinkColor holds hlinkcolor,
            // pageElement holds page_element, blockInfos holds block-infos and alerterInfo holds
            // alerter-info.
            hlinkColor = nameTable.add("hlinkcolor");
            page = nameTable.add("page");
            pageElement = nameTable.add("page_element");
            bag = nameTable.add("bag");
            cell = nameTable.add("cell");
            ct = nameTable.add("ct");
            graph = nameTable.add("graph");
            blob = nameTable.add("blob");
            object = nameTable.add("object");
            map = nameTable.add("map");
            mapset = nameTable.add("mapset");
            area = nameTable.add("area");
            xelement = nameTable.add("xelement");
            xelementinfos  = nameTable.add("xelementinfos");
            table = nameTable.add("table");
            col = nameTable.add("col");
            tr = nameTable.add("tr");
            td = nameTable.add("td");
            blockInfos = nameTable.add("block-infos");
            alerterInfo = nameTable.add("alerter-info");
            pval = nameTable.add("pval");
         }
         
         /**
          * Like every getter in both holders, this returns the stored string as Object; compare it
          * with == against XmlReader.getName(), as PageElement does.
          */
         public Object getDocument()
         {
            return document;
         }
         
         public Object getMedia()
         {
            return media;
         }
         
         public Object getProperty()
         {
            return property;
         }
         
         public Object getReport()
         {
            return report;
         }
         
         public Object getStyledict()
         {
            return styledict;
         }
         
         public Object getStyle()
         {
            return style;
         }
         
         public Object getFont()
         {
            return font;
         }
         
         public Object getBorder()
         {
            return border;
         }
         
         public Object getBackground()
         {
            return background;
         }
         
         public Object getHalign()
         {
            return halign;
         }
         
         public Object getValign()
         {
            return valign;
         }
         
         public Object getHlinkColor()
         {
            return hlinkColor;
         }
         
         /**
          * Its start and end tags mark the whole span that PageElement.Generate processes.
          */
         public Object getPage()
         {
            return page;
         }
         
         public Object getPageElement()
         {
            return pageElement;
         }
         
         public Object getBag()
         {
            return bag;
         }
         
         public Object getCell()
         {
            return cell;
         }
         
         public Object getCt()
         {
            return ct;
         }
         
         public Object getGraph()
         {
            return graph;
         }
         
         public Object getXElement()
         {
            return xelement;
         }
         
         public Object getXElementInfos()
         {
            return xelementinfos;
         }
         
         public Object getBlob()
         {
            return blob;
         }
         
         public Object getObject()
         {
            return object;
         }
         
         public Object getMap()
         {
            return map;
         }
         
         public Object getMapSet()
         {
            return mapset;
         }
         
         public Object getArea()
         {
            return area;
         }
         
         /**
          * Its start tag sends PageElement into parseBlockInfos, and its end tag ends that scan.
          */
         public Object getBlockInfos()
         {
            return blockInfos;
         }
         
         public Object getAlerterInfo()
         {
            return alerterInfo;
         }
         
         /**
          * parseBlockInfos uses this to find the pval children of block-infos.
          */
         public Object getPVal()
         {
            return pval;
         }
         
         public Object getTable()
         {
            return table;
         }
         
         public Object getCol()
         {
            return col;
         }
         
         public Object getTr()
         {
            return tr;
         }
         
         public Object getTd()
         {
            return td;
         }
      }
      
      public final class ReportOutputAttributes
      {
         public ReportOutputAttributes(IXmlNameTable nameTable)
         {
            
         }
      }
      
      public final class ReportOutputValues
      {
         public ReportOutputValues(IXmlNameTable nameTable)
         {
            
         }
      }
      
      public ReportOutputElements getElements()
      {
         return elements;
      }
      
      public ReportOutputAttributes getAttributes()
      {
         return attributes;
      }
      
      public ReportOutputValues getValues()
      {
         return values;
      }
   }
   
   /**
    * A second group of names, kept apart from the view group. Its nested ReportOutputElements has
    * the same simple name as the view's, but inside ReportOutputData that name refers to its own
    * nested class.
    */
   public final class ReportOutputData
   {
      private final ReportOutputElements elements;
      
      /**
       * Created only through an outer table, because it is a non-static inner class.
       */
      public ReportOutputData(IXmlNameTable nameTable)
      {
         elements = new ReportOutputElements(nameTable);
      }
      
      public final class ReportOutputElements 
      {
         private final String cBand;
         private final String rBand;
         private final String cCtx;
         private final String rCtx;
         private final String metaData;
         private final String pageDrill;
         private final String freezeInfos;

         /**
          * Here too the field names differ from the XML names: pageDrill holds rep_drill, metaData
          * holds metadata and freezeInfos holds freezeinfos.
          */
         public ReportOutputElements(IXmlNameTable nameTable) 
         {
            cBand = nameTable.add("cband");
            rBand = nameTable.add("rband");
            cCtx = nameTable.add("cctx");
            rCtx = nameTable.add("rctx");
            metaData = nameTable.add("metadata");
            pageDrill = nameTable.add("rep_drill");
            freezeInfos = nameTable.add("freezeinfos");
         }
         
         public Object getCBand()
         {
            return cBand;
         }
         
         public Object getRBand()
         {
            return rBand;
         }
         
         public Object getCCtx()
         {
            return cCtx;
         }
         
         public Object getRCtx()
         {
            return rCtx;
         }
         
         public Object getMetaData()
         {
            return metaData;
         }
         
         public Object getPageDrill()
         {
            return pageDrill;
         }
         
         public Object getFreezeInfos()
         {
            return freezeInfos;
         }
      }
      
      public ReportOutputElements getElements()
      {
         return elements;
      }
   }
   
   /**
    * Both groups are created once in the constructor, so each call returns the same instance.
    */
   public final ReportOutputView getView()
   {
      return view;
   }
   
   public final ReportOutputData getData()
   {
      return data;
   }
}
