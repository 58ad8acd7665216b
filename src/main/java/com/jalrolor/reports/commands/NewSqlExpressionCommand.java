package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.InvalidRangeException;
import com.jalrolor.reports.core.ReportException;

import com.dranetor.reports.common.value.ValueType;

import java.util.Set;

import org.apache.log4j.Logger;

public class NewSqlExpressionCommand extends ReportCommand3 {

    /*
     * The command name
     */
    private static String commandName = "NewSQLExpressionCommand";

    /*
     * Log any information to this logger
     */
    private static Logger logger = Logger.getLogger("com.jalrolor.reports.F.LC");

    /**
     * The name of the new field
     */
    private final String fieldName;

    /*
     * The sql expression text
     */
    private final String text;

    /*
     * boolean to indicate if have result type flag
     */
    private final boolean hasResultType;

    /*
     * value type of the result
     */
    private final ValueType valueType;

    /*
     * value length of the result
     */
    private final int valueLength;

    /*
     * items of the result, may be null
     */
    private Set<ValueItem> items;

    /**
     * The field that undo took out of the report, which redo puts back.
     */
    private SqlExpressionField removedField;

    /**
     * create a new SqlExpression command
     * @param reportDocument the report document Not null
     * @param fieldName name of field Not null
     * @param text text
    * @return a NewSqlExpressionCommand
     * @throws InvalidRangeException either: reportDocument, fieldName null; fieldName not unique
     */
    public static NewSqlExpressionCommand create(
        ReportDocument2 reportDocument,
        String fieldName,
        String text)
        throws InvalidRangeException {
            // No type information here: a null value type and zero length make hasResultType
            // false, so execute leaves the new field's type untouched.
            return createWithType (reportDocument, fieldName, text, null, 0, null);
    }

    /*
     * create a new SqlExpression command with type information...
     * @param reportDocument the report document Not null
     * @param fieldName name of field Not null
     * @param text text
     * @param valueType value type of the result
     * @param valueLength value length of the result
     * @param items items of the result, may be null
     * @throws InvalidRangeException either: reportDocument, fieldName null; fieldName not unique
     */
    public static NewSqlExpressionCommand createWithType(
        ReportDocument2 reportDocument,
        String fieldName,
        String text,
        ValueType valueType,
        int valueLength,
        Set<ValueItem> items)
        throws InvalidRangeException {
        // The call is logged before the arguments are checked, so null arguments still leave a log
        // entry.
        if (logger.isEnabledFor(logLevel)) {
            Object[] args = {"name=" + fieldName, "text=" + CommandLogger.logEvent(text)};
            CommandLogger.logEvent(logger, logLevel, commandName, null, true, reportDocument, args);
        }
        NewSqlExpressionCommand command  = null;
        // Only the document and the name must be non-null; the text is not checked.
        if (null == reportDocument || null == fieldName) {
            throw new InvalidRangeException();
        }
        command = new NewSqlExpressionCommand(
            reportDocument,
            fieldName,
            text,
            valueType,
            valueLength,
            items);
        // Uniqueness is checked once, at creation, against the fields present at that moment.
        command.checkNameUnique();
        if (logger.isEnabledFor(logLevel)) {
            CommandLogger.logEvent(logger, logLevel, commandName, command, false, reportDocument, null);
        }
        return command;
    }

    /**
     * Create a new command. The name argument should be unique.
     *
     * @param reportDocument
     * @param fieldName
     * @param text
     * @param valueType
     * @param valueLength
     * @param items
     */
    private NewSqlExpressionCommand(
        ReportDocument2 reportDocument,
        String fieldName,
        String text,
        ValueType valueType,
        int valueLength,
        Set<ValueItem> items) {
        super(reportDocument, commandName);
        this.fieldName = fieldName;
        this.text = text;
        // Type information counts only when both a type and a positive length are given; a type
        // with length 0 is ignored, and the items are then never applied.
        this.hasResultType = (valueType != null) && (valueLength > 0);
        this.valueType = valueType;
        this.valueLength = valueLength;
        this.items = items;
    }
    /**
     * Checks that no field with the new field name exists yet.
     * @throws InvalidRangeException name not unique
     */
    public void checkNameUnique() throws InvalidRangeException {
        ReportDocument4 sd = getReportDefinition();
        IFieldCollection fields = sd.getFieldCollection();
        // let's check there isn't an existing field with the same name...
        SqlExpressionField existingField = fields.findField(fieldName);
        // findField returns null when no field has this name, so any hit means the name is a
        // duplicate.
        if (null != existingField) {
            throw new InvalidRangeException(
                ResourceMessages.getMessages(),
                "SQLExpressionFieldNameIsDuplicate",
                fieldName);
        }
    }

    /*
     *  Create a new SQL Expression and Field
     */
    @Override
    protected void execute() throws ReportException {
        if (logger.isEnabledFor(logLevel)) {
            CommandLogger.logEvent(logger, logLevel, commandName, null, true, getReportDocument());
        }
        // get the report definition
        ReportDocument4 sd = getReportDefinition();
        // A redo puts back the field that undo took out, which the report's other commands hold.
        if (removedField != null) {
            sd.getFieldManager().restoreSqlExpressionField(removedField);
            removedField = null;
        } else {
            // The expression must be added first so that findField below can locate its field.
            sd.addSqlExpression(fieldName, text, hasResultType);
        }
        // if we have info on the result type, lets set that for the associated field...
        if (hasResultType) {
            // fetch the field
            IFieldCollection fields = sd.getFieldCollection();
            // get the new field
            SqlExpressionField sqlField = fields.findField(fieldName);
            // The field is reset before the given type, length and items are applied.
            sqlField.reset();
            sqlField.setValueType (valueType);
            sqlField.setValueLength(valueLength);
            // Null items leave the field's items as the reset left them.
            if (items != null) {
                sqlField.setItems(items);
            }
        }
        if (logger.isEnabledFor(logLevel)) {
            CommandLogger.logEvent(logger, logLevel, commandName, this, false, getReportDocument());
        }
    }

    /*
     *  Returns true. Undoable.
     */
    @Override
    public boolean isUndoable() {
        return true;
    }

    /*
     *  Removes the SQL expression again
     */
    @Override
    protected void undo() throws ReportException {
        if (logger.isEnabledFor(logLevel)) {
            CommandLogger.logUndoEvent(logger, logLevel, commandName, null, true, getReportDocument());
        }
        // get the report definition
        ReportDocument4 sd = getReportDefinition();
        // Undo removes by name, which create checked was unused.
        removedField = sd.getFieldCollection().findField(fieldName);
        sd.removeSqlExpression(fieldName);
        if (logger.isEnabledFor(logLevel)) {
            CommandLogger.logUndoEvent(logger, logLevel, commandName, this, false, getReportDocument());
        }
    }

}
