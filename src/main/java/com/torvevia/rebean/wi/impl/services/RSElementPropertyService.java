/*
 * Keeps the names unique among the reports of a document and among the dynamic blocks in a report
 * body. Both methods keep a growing list of names seen so far and pass each name to
 * Strings.getUniqueName with that list and the document locale. Because names are checked in list
 * order, earlier items keep their names and only later duplicates are renamed.
 */
package com.torvevia.rebean.wi.impl.services;

import com.torvevia.rebean.internal.util.Cmp;
import com.torvevia.rebean.internal.util.Strings;
import com.torvevia.rebean.wi.impl.engine.DocumentInstance;
import com.torvevia.rebean.wi.impl.reportspec.ReportSpec;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.RSReportStructure;
import com.torvevia.rebean.wi.internal.rom.IReport;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.reportspec.IRSDynamicBlock;
import com.torvevia.rebean.wi.model.reportspec.IRSReport;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElement;
import com.torvevia.rebean.wi.model.reportspec.LocalizedLabel;
import com.torvevia.rebean.wi.model.reportspec.PageZoneType;
import com.torvevia.rebean.wi.services.IRSElementPropertyService;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.torvevia.sdk.core.exception.common.NotImplementedException;

import java.util.ArrayList;
import java.util.List;

public class RSElementPropertyService extends AbstractRebeanService implements IRSElementPropertyService
{
   @Override
   public void setShowWhenEmpty (IRSReportElement element, boolean bool)
   {
      throw ExceptionBuilder.make (NotImplementedException.class);
   }

   /**
    * Makes the report names of the given document unique.
    * The name is stored as a property in the ROM.
    *
    * @param document
    */
   @Override
   public void normalizeUniqueReportName (IDocumentInstance document)
   {
      // Check fails unless document is a DocumentInstance, since the report spec and locale come
      // from that class.
      DocumentInstance doc = Check.isInstanceOf (document, DocumentInstance.class, "document");
      ReportSpec rs = doc.getReportSpec ();

      // Nothing is renamed when there is no report spec or when it is lean.
      if (rs != null && !rs.isLean ())
      {
         RSReportStructure structure = rs.getReportStructure ();

         int nbReports = structure.getWrapped ().getReports ().size ();
         List<String> names = new ArrayList<String>(nbReports);
         for (int i = 0; i < nbReports; i++)
         {
            IReport r = structure.getWrapped ().getReports ().get (i);
            // Each report's name is read from its ROM "name" property, which holds a
            // LocalizedLabel, and a changed name is written back the same way.
            LocalizedLabel label = (LocalizedLabel) r.getPropertyByName("name").getValue();
            String name = label.getLabel();
            String n = Strings.getUniqueName(name, names, null, doc.getLocale(), null);
            // For two reports both named "Sales", the first is kept, and getUniqueName returns a
            // different name for the second, which is stored and added to the list.
            if (! Cmp.equals(name, n))
            {
               r.setPropertyByName("name", new LocalizedLabel(n));
               names.add(n);
            }
            else
            {
               names.add(name);
            }
         }
      }
   }


   /**
    * Makes the names of the dynamic blocks in the body of the given report unique.
    *
    * @param document
    * @param report
    */
   @Override
   public void normalizeUniqueTableName (IDocumentInstance document, IRSReport report)
   {
      // Check fails unless document is a DocumentInstance, since its locale is needed for
      // getUniqueName.
      DocumentInstance doc = Check.isInstanceOf (document, DocumentInstance.class, "document");

      // Only direct children of the BODY page zone are considered. Elements in other zones, or
      // nested deeper, are not renamed.
      List<IRSReportElement> elements = report.getPageZone(PageZoneType.BODY).getChildren();

      int nbElements = elements.size();
      List<String> names = new ArrayList<String>(nbElements);

      for (int i = 0; i < nbElements; i++)
      {
         IRSReportElement el = elements.get (i);
         // Only dynamic blocks take part: other elements are not renamed and are not added to the
         // list of taken names.
         if (el instanceof IRSDynamicBlock)
         {
            String name = el.getName ();
            String n = Strings.getUniqueName(name, names, null, doc.getLocale(), null);
            if (!Cmp.equals (name, n))
            {
               el.setName (n);
               names.add (n);
            }
            else
            {
               names.add (name);
            }
         }
      }
   }

}
