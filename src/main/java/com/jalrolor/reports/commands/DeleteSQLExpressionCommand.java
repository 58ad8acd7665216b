/*
 * Deletes a named SQL expression field from a report, with undo. create refuses a null document or
 * name and calls validate right away, so the command fails at creation if the expression is
 * missing or still in use. execute keeps the field before removing it, and undo hands it back to
 * the field manager.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.InvalidRangeException;
import com.jalrolor.reports.core.ReportSource;
import com.jalrolor.reports.core.common.Assertions;

import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;

public class DeleteSQLExpressionCommand extends ReportCommand3 {
   private static String commandName = "DeleteSQLExpressionCommand";
   private static Logger logger;
   private final String expressionName;
   private SqlExpressionField sqlExpression;

   public static DeleteSQLExpressionCommand create(ReportDocument2 document, String name) throws InvalidRangeException {
      if (logger.isEnabledFor(DEBUG_LEVEL)) {
         Object[] args = new Object[]{"name=" + name};
         CommandLogger.log(logger, DEBUG_LEVEL, commandName, null, true, document, args);
      }

      if (document != null && name != null) {
         DeleteSQLExpressionCommand command = new DeleteSQLExpressionCommand(document, name);
         command.validate();
         if (logger.isEnabledFor(DEBUG_LEVEL)) {
            CommandLogger.log(logger, DEBUG_LEVEL, commandName, command, false, document, null);
         }

         return command;
      } else {
         throw new InvalidRangeException();
      }
   }

   private DeleteSQLExpressionCommand(ReportDocument2 document, String expressionName) {
      super(document, commandName);
      this.expressionName = expressionName;
   }

   /**
    * A field counts as in use if anything depends on it or the field manager reports it in use.
    * Either case throws with the field's name, and a missing field throws with the requested name.
    */
   public void validate() throws InvalidRangeException {
      ReportDocument4 document = this.getDocument();
      FieldManager fieldManager = document.getFieldManager();
      SqlExpressionField field = fieldManager.getSqlExpressionField(this.expressionName);
      if (field == null) {
         throw new InvalidRangeException(ResourceMessages.getInstance(), "SQLExpressionDoesNotExist", this.expressionName);
      } else {
         Set fields = new HashSet();
         fields.add(field);
         // The set holds only this field, so findDependents looks only for what depends on it.
         if (document.findDependents(fields).size() <= 0 && !fieldManager.isInUse(field)) {
            return;
         }
         throw new InvalidRangeException(ResourceMessages.getInstance(), "FieldIsInUseError", field.getName());
      }
   }

   /**
    * execute does not run validate again. It only asserts that the field still exists before
    * removing it.
    */
   @Override
   protected void execute() throws ReportSource {
      if (logger.isEnabledFor(DEBUG_LEVEL)) {
         CommandLogger.log(logger, DEBUG_LEVEL, commandName, this, true, this.getReport());
      }

      // Keeps the field so undo can put it back in the report.
      this.sqlExpression = this.getDocument().getSqlExpressionField(this.expressionName);
      Assertions.assertTrue(this.sqlExpression != null);
      this.getDocument().removeSqlExpression(this.expressionName);
      if (logger.isEnabledFor(DEBUG_LEVEL)) {
         CommandLogger.log(logger, DEBUG_LEVEL, commandName, this, false, this.getReport());
      }

   }

   @Override
   public boolean isUndoable() {
      return true;
   }

   @Override
   protected void undo() throws ReportSource {
      if (logger.isEnabledFor(DEBUG_LEVEL)) {
         CommandLogger.logUndo(logger, DEBUG_LEVEL, commandName, this, true, this.getReport());
      }

      // Undo needs the field stored by execute; without it the command throws. The reference is
      // cleared afterwards, so a second undo with no redo in between also throws.
      if (this.sqlExpression != null) {
         this.getDocument().getFieldManager().restoreSqlExpressionField(this.sqlExpression);
         this.sqlExpression = null;
         if (logger.isEnabledFor(DEBUG_LEVEL)) {
            CommandLogger.logUndo(logger, DEBUG_LEVEL, commandName, this, false, this.getReport());
         }

      } else {
         throw new ReportModificationException2(ResourceMessages.getInstance(), "CantUndoDueToPerformFailure");
      }
   }

   static {
      // Each command class gets its logger from a name fixed here when the class loads, because
      // create and execute use it at once.
      logger = Logger.getLogger("com.jalrolor.reports.F.iG");
   }
}
