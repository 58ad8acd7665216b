/*
 * Report object for a map-style section container that is loaded from and saved to a binary report
 * stream. readSection builds the object and calls readOuter, which reads properties, formatting
 * and the attached SectionData in the same order that writeProperties writes them. It then
 * registers the container's items, and the object itself, with the report. afterLoad lets the
 * parent restore its data once loading has finished.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.common.CornerEllipse;
import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.SerializationException2;

public class ContainerSection2 extends ChartAreaPart
{
   /**
    * Corner mode, which stays DEFAULT until readOuter reads it from the stream; it is written as
    * the last property.
    */
   private CornerEllipse mode;
   
   public ContainerSection2(final Section2 section)
   {
      super(section);
      this.mode = CornerEllipse.DEFAULT;
   }
   
   public ContainerSection2(final Section2 section, final ChartPart chartDef)
   {
      super(section, chartDef);
      this.mode = CornerEllipse.DEFAULT;
   }
   
   int getNesting()
   {
      return 0;
   }
   
   @Override
   public boolean isMap()
   {
      return true;
   }
   
   @Override
   protected String computeKindName()
   {
      return null;
   }
   
   @Override
   protected int getBaseOffset()
   {
      return 0;
   }
   
   static ReportObject2 readSection(final BinaryReader br, final ReportDocument4 report, final Section2 section) throws FormatException, SerializationException2
   {
      final ContainerSection2 imba = new ContainerSection2(section);
      imba.readOuter(br, report, section);
      return imba;
   }
   
   @Override
   void readOuter(final BinaryReader br, final ReportDocument4 report, final Section2 section) throws FormatException, SerializationException2
   {
      super.readOuter(br, report, section);
      // The mode follows the inherited properties, so this read must stay after super.readOuter,
      // just as writeProperties writes it after super.writeProperties.
      this.mode = CornerEllipse.readFrom(br);
      br.endRecord();
      super.readInSection(br, report, section);
      br.readRecordHeader(281, 1792, 183);
      final SectionData isg = SectionData.read3(br, report);
      attach(isg);
      setParent(section.getObjectBank());
      br.readRecordHeader(183, 1792, 101);
      br.endRecord();
      final AbstractSectionHandler con = isg.getContainer();
      // Only a GroupSection container has its plain items and its group items copied into the
      // report, plain items first; other containers add nothing here.
      if (con instanceof GroupSection)
      {
         final GroupSection group = (GroupSection)con;
         for (int j = 0; j < con.getSize(); ++j)
         {
            report.addItem(con.getItem(j));
         }
         for (int j = 0; j < group.getGroupItemCount(); ++j)
         {
            report.addGroupItem(group.getGroupItem(j));
         }
      }
      // The object is registered with the report after the items its section holds.
      report.registerObject(this);
   }
   
   @Override
   void writeProperties(final BinaryWriter bw, final ReportDocument4 doc) throws FormatException, SerializationException2
   {
      bw.startRecord(182, 1792, 4);
      super.writeProperties(bw, doc);
      this.mode.writeTo(bw);
      bw.endRecord();
      super.writeFormatting(bw, doc);
      ((SectionData)super.getParent()).write(bw, doc);
      bw.startRecord(183, 1792, 0);
      bw.endRecord();
   }
   
   @Override
   void afterLoad()
   {
      // Skipped when no parent was set.
      if (getParent() != null)
      {
         getParent().restoreData();
      }
   }
}
