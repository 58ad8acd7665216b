/*
 * Adds a named custom function, with its text and syntax, to a report document as a command.
 * create checks that doc, name and syntax are non-null, builds the command and registers the name
 * with the document's field manager at once. apply later adds the function itself to the document,
 * and check asserts that any function already under that name has the same text and syntax. Each
 * step logs before and after when the logger is enabled for logLevel.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.common.Assertions;
import com.jalrolor.reports.core.Command;
import com.jalrolor.reports.core.InvalidRangeException;
import com.jalrolor.reports.core.ReportSource;
import com.jalrolor.reports.formula.Formula.SyntaxType;

import org.apache.log4j.Logger;

public class CustomFunctionCommand extends ReportCommand3 {
   private static String COMMAND_NAME = "NewCustomFunctionCommand";
   private static Logger LOGGER = Logger.getLogger("com.jalrolor.reports.F.NA");
   private final String name;
   private final String text;
   private final SyntaxType syntax;

   public static Command create(ReportDocument2 doc, String name, String text, SyntaxType syntax) throws InvalidRangeException {
      if (LOGGER.isEnabledFor(logLevel)) {
         Object[] parameters = new Object[]{"name=" + name, "text=" + CommandLogger.formatText(text), "syntax=" + syntax};
         CommandLogger.log(LOGGER, logLevel, COMMAND_NAME, null, true, doc, parameters);
      }

      // Only text may be null; any other null argument ends in InvalidRangeException before a
      // command is built.
      if (doc != null && name != null && syntax != null) {
         CustomFunctionCommand newCmd = new CustomFunctionCommand(doc, name, text, syntax);
         // Registration runs at creation, before apply, so a name the field manager refuses makes
         // create fail.
         newCmd.register();
         if (LOGGER.isEnabledFor(logLevel)) {
            CommandLogger.log(LOGGER, logLevel, COMMAND_NAME, newCmd, false, doc, null);
         }

         return newCmd;
      } else {
         throw new InvalidRangeException();
      }
   }

   private CustomFunctionCommand(ReportDocument2 doc, String name, String text, SyntaxType syntax) {
      super(doc, COMMAND_NAME);
      this.name = name;
      this.text = text;
      this.syntax = syntax;
   }

   public void register() throws InvalidRangeException {
      FieldManager fm = this.getDocument().getFieldManager();

      try {
         fm.addFunctionField(this.name);
      } catch (ReportModificationException2 e) {
         // The field manager's exception is wrapped so callers only see InvalidRangeException.
         throw new InvalidRangeException(e);
      }
   }

   @Override
   protected void apply() throws ReportSource {
      if (LOGGER.isEnabledFor(logLevel)) {
         CommandLogger.log(LOGGER, logLevel, COMMAND_NAME, this, true, this.getDetails());
      }

      this.getDocument().addCustomFunction(this.name, this.text, this.syntax);
      if (LOGGER.isEnabledFor(logLevel)) {
         CommandLogger.log(LOGGER, logLevel, COMMAND_NAME, this, false, this.getDetails());
      }

   }

   @Override
   public boolean isAvailable() {
      return true;
   }

   @Override
   protected void check() throws ReportSource {
      if (LOGGER.isEnabledFor(logLevel)) {
         CommandLogger.logCall(LOGGER, logLevel, COMMAND_NAME, this, true, this.getDetails());
      }

      CustomFunctionField field = this.getDocument().findCustomFunction(this.name);
      // Passes when no function has the name yet, or when the existing one has exactly this text
      // and syntax; a name already bound to other text fails.
      Assertions.check(field == null || this.text.equals(field.getText()) && this.syntax == field.getSyntax());
      if (LOGGER.isEnabledFor(logLevel)) {
         CommandLogger.logCall(LOGGER, logLevel, COMMAND_NAME, this, false, this.getDetails());
      }

   }
}
