/*
 * Changes the section attributes of a report area, with undo and redo. create checks that the
 * document, area and a non-empty attribute collection are present and that the area's owner is
 * found in the report definition. The command keeps only the area code, so every step looks the
 * area up again and throws if it is gone. execute builds an AreaPropertiesBuilder from the area's
 * current format. undo builds section properties from that builder, sets them on the area and
 * refreshes the document. redo applies the stored attributes.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.InvalidRangeException;
import com.jalrolor.reports.core.ReportCommand;
import com.jalrolor.reports.core.ReportSource;

import java.util.Collection;

import org.apache.log4j.Logger;

public class SetAreaPropertiesCommand extends ReportCommand3 {
   private static String commandName = "SetAreaPropertiesCommand";
   private static Logger logger;
   private AreaPropertiesBuilder formatter;
   private Collection sectionAttributes;
   private AreaCode2 reportObject;

   public static ReportCommand create(ReportDocument2 document, ReportArea area, Collection sectionAttributes) throws InvalidRangeException {
      if (logger.isEnabledFor(DEBUG_LEVEL)) {
         Object[] args = new Object[]{"area=" + area, "sectionAttributes=" + CommandLogger.toLogString(sectionAttributes)};
         CommandLogger.log(logger, DEBUG_LEVEL, commandName, null, true, document, args);
      }

      if (document != null && area != null && sectionAttributes != null && sectionAttributes.size() != 0) {
         // indexOfArea returns -1 when the area's owner is not part of this report definition, and
         // that area is rejected.
         if (document.getReportDefinition().indexOfArea(area.getOwner()) == -1) {
            throw new InvalidRangeException();
         } else {
            AreaCode2 areaCode = area.getAreaCode();
            SetAreaPropertiesCommand command = new SetAreaPropertiesCommand(document, areaCode, sectionAttributes);
            if (logger.isEnabledFor(DEBUG_LEVEL)) {
               CommandLogger.log(logger, DEBUG_LEVEL, commandName, command, false, document, null);
            }

            return command;
         }
      } else {
         throw new InvalidRangeException();
      }
   }

   private SetAreaPropertiesCommand(ReportDocument2 document, AreaCode2 areaCode, Collection sectionAttributes) {
      super(document, commandName);
      this.sectionAttributes = null;
      this.reportObject = areaCode;
      this.sectionAttributes = sectionAttributes;
   }

   /**
    * The builder exists only once execute has run, so release frees it only in that case, before
    * the superclass release.
    */
   @Override
   protected void release() {
      if (this.formatter != null) {
         this.formatter.release();
      }

      super.release();
   }

   private ReportArea lookupArea() throws ReportModificationException2 {
      ReportArea area = this.getDocument().getArea(this.reportObject);
      if (area == null) {
         throw new ReportModificationException2(ResourceMessages.getInstance(), "ReportObjectError");
      } else {
         return area;
      }
   }

   @Override
   public boolean isUndoable() {
      return true;
   }

   @Override
   protected void execute() throws ReportSource {
      if (logger.isEnabledFor(DEBUG_LEVEL)) {
         CommandLogger.logExecute(logger, DEBUG_LEVEL, commandName, this, true, this.getReport());
      }

      this.formatter = new AreaPropertiesBuilder();
      // The builder is made from the area's format as it is before any change. undo later calls
      // build on this same builder.
      this.formatter.build(this.lookupArea().getFormat(), this.getFormatContext());
      if (logger.isEnabledFor(DEBUG_LEVEL)) {
         CommandLogger.logExecute(logger, DEBUG_LEVEL, commandName, this, false, this.getReport());
      }

   }

   @Override
   protected void redo() throws ReportSource {
      if (logger.isEnabledFor(DEBUG_LEVEL)) {
         CommandLogger.log(logger, DEBUG_LEVEL, commandName, this, true, this.getReport());
      }

      // The attribute collection is the one passed to create and is applied as it is on each redo.
      this.getDocument().setSectionAttributes(this.lookupArea(), this.sectionAttributes);
      if (logger.isEnabledFor(DEBUG_LEVEL)) {
         CommandLogger.log(logger, DEBUG_LEVEL, commandName, this, false, this.getReport());
      }

   }

   @Override
   protected void undo() throws ReportSource {
      if (logger.isEnabledFor(DEBUG_LEVEL)) {
         CommandLogger.logUndo(logger, DEBUG_LEVEL, commandName, this, true, this.getReport());
      }

      // The result of build is cast to SectionProperties2, so it must be that type. refresh
      // follows setAreaFormat so the document reflects the restored format.
      SectionProperties2 properties = (SectionProperties2)this.formatter.build(this.getDocument(), this.getFormatContext());
      this.getDocument().setAreaFormat(this.lookupArea(), properties);
      this.getDocument().refresh();
      if (logger.isEnabledFor(DEBUG_LEVEL)) {
         CommandLogger.logUndo(logger, DEBUG_LEVEL, commandName, this, false, this.getReport());
      }

   }

   static {
      logger = Logger.getLogger("com.jalrolor.reports.F.iF");
   }
}
