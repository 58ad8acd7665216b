/*
 * Deletes a subreport object from a report and can undo, redo and release that deletion. The
 * constructor builds two child commands for the subreport's own document. One deletes OLE objects.
 * The other deletes the subreport's links, using the linked field of each link. prepare and
 * execute run the base command before or after these children, and undo runs the same steps in
 * reverse. release must come last, because it drops both children.
 */
package com.jalrolor.reports.commands;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

import com.jalrolor.reports.core.InvalidRangeException;
import com.jalrolor.reports.core.ReportSource;
import com.jalrolor.reports.core.common.Assertions;

public class ClearSubreportObjectCommand extends ObjectCommand {
   private static String commandName = "ClearSubreportObjectCommand";
   private static Logger logger = Logger.getLogger("com.jalrolor.reports.F.zH");
   /**
    * Subreport document taken from the object at construction; both child commands work on it, and
    * undo reattaches it to the parent document.
    */
   private ReportDocument2 reportDocument = null;
   private DeleteSubreportLinksCommand objectsCommand = null;
   private DeleteOleObjectsCommand controller = null;

   protected ClearSubreportObjectCommand(ReportDocument2 document, SubreportObject2 subreportObject, boolean flag) throws InvalidRangeException {
      super(document, subreportObject, commandName, flag);
      this.reportDocument = subreportObject.getSubreportDocument();
      this.controller = DeleteOleObjectsCommand.create(this.reportDocument);
      // This call must follow the assignment of reportDocument, because createObjectList passes
      // that field to the link-deletion command.
      this.objectsCommand = this.createObjectList();
   }

   /**
    * Gathers the linked field of each link, in link order, and builds one command that deletes all
    * of them for the subreport document; a subreport with no links yields an empty field list.
    */
   private DeleteSubreportLinksCommand createObjectList() throws InvalidRangeException {
      SubreportObject2 subreportObject = (SubreportObject2)this.getReportObject();
      Assertions.check(subreportObject != null);
      SubreportLinkList links = subreportObject.getLinks();
      Assertions.check(links != null);
      ArrayList linkedFields = new ArrayList();
      linkedFields.clear();
      int count = links.getCount();

      for(int index = 0; index < count; ++index) {
         SubreportLink link = links.getLink(index);
         Assertions.check(link != null);
         linkedFields.add(link.getLinkedField());
      }

      return DeleteSubreportLinksCommand.create(this.getDocument(), linkedFields, this.reportDocument);
   }

   @Override
   protected void prepare() throws ReportSource {
      if (logger.isEnabledFor(LOG_LEVEL)) {
         CommandLogger.logPrepare(logger, LOG_LEVEL, commandName, this, true, this.getDocument());
      }

      // The base command is prepared first, then the OLE command, then the link command; execute
      // runs the children before the base step.
      super.prepare();
      this.controller.prepare();
      this.objectsCommand.prepare();
      if (logger.isEnabledFor(LOG_LEVEL)) {
         CommandLogger.logPrepare(logger, LOG_LEVEL, commandName, this, false, this.getDocument());
      }

   }

   @Override
   protected void release() {
      // Each child is released and its reference cleared, so any later prepare, execute, undo or
      // redo on this instance would dereference null.
      this.controller.release();
      this.controller = null;
      this.objectsCommand.release();
      this.objectsCommand = null;
      super.release();
   }

   @Override
   protected void execute() throws ReportSource {
      if (logger.isEnabledFor(LOG_LEVEL)) {
         CommandLogger.logExecute(logger, LOG_LEVEL, commandName, this, true, this.getDocument());
      }

      this.controller.execute();
      this.objectsCommand.execute();
      super.execute();
      if (logger.isEnabledFor(LOG_LEVEL)) {
         CommandLogger.logExecute(logger, LOG_LEVEL, commandName, this, false, this.getDocument());
      }

   }

   @Override
   protected void undo() throws ReportSource {
      if (logger.isEnabledFor(LOG_LEVEL)) {
         CommandLogger.logUndo(logger, LOG_LEVEL, commandName, this, true, this.getDocument());
      }

      // Undo reverses execute: the base step is undone and the subreport document reattached
      // before the link and OLE deletions are undone.
      super.undo();

      try {
         this.getDocument().attachSubreport(this.reportDocument);
      } catch (IOException e) {
         String[] args = new String[]{this.getName(), this.reportDocument.getReportName()};
         String messageKey = "ReportModificationError2";
         String resources = ResourceMessages.getResources();
         throw new ReportModificationException2(resources, messageKey, args);
      }

      this.objectsCommand.undo();
      this.controller.undo();
      if (logger.isEnabledFor(LOG_LEVEL)) {
         CommandLogger.logUndo(logger, LOG_LEVEL, commandName, this, false, this.getDocument());
      }

   }

   @Override
   protected void redo() throws ReportSource {
      if (logger.isEnabledFor(LOG_LEVEL)) {
         CommandLogger.logRedo(logger, LOG_LEVEL, commandName, this, true, this.getDocument());
      }

      // Redo replays the OLE and link deletions first and then runs the base step through execute.
      this.controller.redo();
      this.objectsCommand.redo();
      super.execute();
      if (logger.isEnabledFor(LOG_LEVEL)) {
         CommandLogger.logRedo(logger, LOG_LEVEL, commandName, this, false, this.getDocument());
      }

   }
}
