/*
 * Builds one command that gives a single font colour to a list of report objects. create checks
 * the arguments and rejects the whole list if any object is not a field, text object or subreport.
 * execute then adds one ChangeFontColourCommand per object as a sub-command and finally empties
 * the list.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.InvalidRangeException;
import com.jalrolor.reports.core.ReportCommand;
import com.jalrolor.reports.core.ReportSource;

import java.awt.Color;
import java.util.List;

import org.apache.log4j.Logger;

public class ChangeMultiObjectsFontColourCommand extends FormatCommand {
   private static String commandName = "ChangeMultiObjectsFontColourCommand";
   private static Logger logger;
   private List objects;
   private Color fontColour;

   public static ReportCommand create(ReportDocument2 document, List objects, Color color) throws InvalidRangeException {
      if (logger.isEnabledFor(DEBUG_LEVEL)) {
         Object[] args = new Object[]{"objects=" + objects, "newColor=" + color};
         CommandLogger.log(logger, DEBUG_LEVEL, commandName, null, true, document, args);
      }

      // A null document, list or colour throws an InvalidRangeException that carries no message
      // key.
      if (document != null && objects != null && color != null) {
         for(int index = 0; index < objects.size(); ++index) {
            ReportObject2 object = (ReportObject2)objects.get(index);
            // Every object is checked before the command is built, so one unsupported object
            // rejects the whole list. An empty list passes and yields a command with no
            // sub-commands.
            if (!object.isField() && !object.isTextObject() && !object.isSubreport()) {
               throw new InvalidRangeException(ResourceMessages.getInstance(), "ChangableFontColourObjects");
            }
         }

         ChangeMultiObjectsFontColourCommand command = new ChangeMultiObjectsFontColourCommand(document, objects, color);
         if (logger.isEnabledFor(DEBUG_LEVEL)) {
            CommandLogger.log(logger, DEBUG_LEVEL, commandName, command, false, document, null);
         }

         return command;
      } else {
         throw new InvalidRangeException();
      }
   }

   private ChangeMultiObjectsFontColourCommand(ReportDocument2 document, List objects, Color fontColour) {
      super(document, commandName);
      this.objects = objects;
      this.fontColour = fontColour;
   }

   /**
    * Sub-commands are added in list order. If ChangeFontColourCommand.create throws for one
    * object, the loop stops and the sub-commands added before it stay on this command.
    */
   @Override
   protected void execute() throws ReportSource {
      if (logger.isEnabledFor(DEBUG_LEVEL)) {
         CommandLogger.logExecute(logger, DEBUG_LEVEL, commandName, this, true, this.getReport());
      }

      Object previous = null;
      int index = 0;

      while(true) {
         if (index >= this.objects.size()) {
            // This is the same list object that was passed to create, so clearing it also empties
            // the caller's list, and running execute again adds nothing.
            this.objects.clear();
            if (logger.isEnabledFor(DEBUG_LEVEL)) {
               CommandLogger.logExecute(logger, DEBUG_LEVEL, commandName, this, false, this.getReport());
            }

            return;
         }

         ReportObject2 object = (ReportObject2)this.objects.get(index);
         this.addSubCommand(ChangeFontColourCommand.create(this.getReport(), object, this.fontColour, true));
         ++index;
      }
   }

   static {
      logger = Logger.getLogger("com.jalrolor.reports.reportdefinition.commandName");
   }
}
