/*
 * Undoable command that sets a section to a new height. prepare records the section's current
 * height, apply sets the new one, and undo puts the recorded height back. Both apply and undo go
 * through the section editor. Every step is logged before and after when the logger is enabled at
 * LOG_LEVEL.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.common.InvalidRangeException;
import com.jalrolor.reports.common.ReportException;
import com.jalrolor.reports.common.debug.Assertions;

import org.apache.log4j.Logger;

public class ChangeSectionHeightCommand extends SectionCommand {
   private static String commandName = "ChangeSectionHeightCommand";
   private static Logger logger;
   protected int originalHeight;
   protected int newHeight;
   /**
    * Set by the constructor. prepare reads it but takes no action on it.
    */
   protected final boolean recordOnly;

   public static Command2 create(ReportDocument2 document, AbstractSection section, int newHeight) throws InvalidRangeException {
      if (logger.isEnabledFor(LOG_LEVEL)) {
         Object[] parms = new Object[]{"section=" + section, "newHeight=" + newHeight};
         CommandLogger.logCreate(logger, LOG_LEVEL, commandName, null, true, document, parms);
      }

      // A null section or document fails the assertion and is then reported as
      // InvalidRangeException.
      if (section != null && document != null) {
         ChangeSectionHeightCommand cmd = new ChangeSectionHeightCommand(document, section, newHeight, false);
         cmd.validate();
         if (logger.isEnabledFor(LOG_LEVEL)) {
            CommandLogger.logCreate(logger, LOG_LEVEL, commandName, cmd, false, document, null);
         }

         return cmd;
      } else {
         Assertions.check(false);
         throw new InvalidRangeException();
      }
   }

   static Command2 createIfChanged(ReportDocument2 document, AbstractSection section, int newHeight) throws ReportException {
      // Only growth makes a command. For a 400-high section, 600 returns a prepared command, while
      // 400 or 300 returns null.
      if (newHeight <= section.getHeight()) {
         return null;
      } else {
         Command2 contents = create(document, section, newHeight);
         // Prepared here so that the original height is captured before anything applies the
         // command.
         contents.prepare();
         return contents;
      }
   }

   private ChangeSectionHeightCommand(ReportDocument2 document, AbstractSection section, int newHeight, boolean recordOnly) {
      super(document, commandName, section);
      this.newHeight = newHeight;
      this.recordOnly = recordOnly;
      // Sentinel for "not prepared". apply asserts it has been replaced.
      this.originalHeight = Integer.MIN_VALUE;
   }

   @Override
   protected void apply() throws ReportException {
      if (logger.isEnabledFor(LOG_LEVEL)) {
         CommandLogger.logApply(logger, LOG_LEVEL, commandName, this, true, this.getReportDocument());
      }

      // prepare must have run first, otherwise undo would restore the sentinel rather than a real
      // height.
      Assertions.check(this.originalHeight != Integer.MIN_VALUE);
      this.getSectionEditor().setSectionHeight(this.getTargetSection(), this.newHeight, true);
      if (logger.isEnabledFor(LOG_LEVEL)) {
         CommandLogger.logApply(logger, LOG_LEVEL, commandName, this, false, this.getReportDocument());
      }

   }

   @Override
   protected void prepare() throws ReportException {
      if (logger.isEnabledFor(LOG_LEVEL)) {
         CommandLogger.logPrepare(logger, LOG_LEVEL, commandName, this, true, this.getReportDocument());
      }

      this.originalHeight = this.getTargetSection().getHeight();
      if (this.recordOnly) {
      }

      if (logger.isEnabledFor(LOG_LEVEL)) {
         CommandLogger.logPrepare(logger, LOG_LEVEL, commandName, this, false, this.getReportDocument());
      }

   }

   @Override
   public boolean isUndoable() {
      return true;
   }

   @Override
   protected void undo() throws ReportException {
      if (logger.isEnabledFor(LOG_LEVEL)) {
         CommandLogger.logUndo(logger, LOG_LEVEL, commandName, this, true, this.getReportDocument());
      }

      this.getSectionEditor().setSectionHeight(this.getTargetSection(), this.originalHeight, true);
      if (logger.isEnabledFor(LOG_LEVEL)) {
         CommandLogger.logUndo(logger, LOG_LEVEL, commandName, this, false, this.getReportDocument());
      }

   }

   static {
      logger = Logger.getLogger("com.jalrolor.reports.F.GH");
   }
}
