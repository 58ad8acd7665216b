/*
 * Turns command phase events into single log lines. Each public logging method passes its own name
 * as the phase, together with the text, command, begin flag and optional values, to the private
 * write. write formats the line and logs it only when the logger is non-null and enabled for the
 * level. The document argument that every overload takes never reaches the line. The other static
 * helpers build log text by escaping and quoting strings and by rendering collections as bracketed
 * lists.
 */
package com.jalrolor.reports.commands;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import org.apache.log4j.Logger;
import com.jalrolor.reports.databrowser.DiscardSavedDataCommand2;
import org.apache.log4j.Level;

/**
 * Writes what the commands do to their logger: the phase (create, execute, undo, ...), the
 * command's name, the command, whether it is the start or the end of the phase, and the values the
 * command was given.
 */
public class CommandLogger
{
    /**
     * Gives the same output as describeAll: formatListText renders the elements in iteration
     * order, inside brackets.
     */
    public static String formatList(List list)
    {
        return formatListText(list);
    }

    public static String quote(String text)
    {
        // A null text gives the bare word null, while a string holding null comes back wrapped in
        // quotes, so the two stay apart in the log.
        return text == null ? "null" : "\"" + text + "\"";
    }

    public static String toLogString(Object object)
    {
        return object == null ? "null" : object.toString();
    }

    /**
     * Escapes before quoting, so a quote inside the text cannot close the quoted value early;
     * describe and formatValue return exactly the same result.
     */
    public static String formatText(String text)
    {
        return quote(escape(text));
    }

    public static String describe(String text)
    {
        return quote(escape(text));
    }

    public static String logEvent(String text)
    {
        // The text is quoted but not escaped, so any quote or newline inside it is written
        // unchanged.
        return "event " + quote(text);
    }

    public static String describeAll(Collection collection)
    {
        return formatListText(collection);
    }

    public static String escape(String text)
    {
        // Backslashes are doubled first, so the backslash later put before a quote or newline is
        // not doubled a second time: the characters a, quote, b become a, backslash, quote, b.
        // Null stays null, and other control characters such as tabs pass through unchanged.
        return text == null ? null : text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n");
    }

    public static void logCreate(Logger logger, Level level, String text, Object object, boolean flag, Object reportDocument2, Object[] objects)
    {
        // The create, creation, entry, perform, call, event and log overloads that take an Object
        // array pass it on as the values; the others pass null and log no values.
        write(logger, level, "logCreate", text, object, flag, objects);
    }

    public static void logExecute(Logger logger, Level level, Object object, Object object2, boolean flag, Object object3)
    {
        // This overload logs the string form of its first object argument as the text and has no
        // values list; the flag still chooses begin or end.
        write(logger, level, "logExecute", toLogString(object), object2, flag, null);
    }

    public static void logExecute(Logger logger, Level level, String text, Object object, boolean flag, Object reportDocument2, Object[] objects)
    {
        write(logger, level, "logExecute", text, object, flag, objects);
    }

    public static void logPrepare(Logger logger, Level level, String text, Object object, boolean flag, Object object2)
    {
        write(logger, level, "logPrepare", text, object, flag, null);
    }

    public static void logUndo(Logger logger, Level level, Object object, Object object2, boolean flag, Object object3)
    {
        write(logger, level, "logUndo", toLogString(object), object2, flag, null);
    }

    public static void logCreation(Logger logger, Level level, String text, Object object, boolean flag, Object reportDocument2, Object[] objects)
    {
        write(logger, level, "logCreation", text, object, flag, objects);
    }

    public static void log(Logger logger, Level level, String text, Object object, boolean flag, Object object2)
    {
        write(logger, level, "log", text, object, flag, null);
    }

    public static void log(Logger logger, Level level, String text, Object object, boolean flag, Object reportDocument2, Object[] objects)
    {
        write(logger, level, "log", text, object, flag, objects);
    }

    public static void logCapture(Logger logger, Level level, String text, Object changeParagraphFormatCommand2, boolean flag, Object object)
    {
        write(logger, level, "logCapture", text, changeParagraphFormatCommand2, flag, null);
    }

    public static void logApply(Logger logger, Level level, String text, Object object, boolean flag, Object object2)
    {
        write(logger, level, "logApply", text, object, flag, null);
    }

    public static void logRevert(Logger logger, Level level, String text, Object changeParagraphFormatCommand2, boolean flag, Object object)
    {
        write(logger, level, "logRevert", text, changeParagraphFormatCommand2, flag, null);
    }

    public static void logPerform(Logger logger, Level level, String text, Object object, boolean flag, Object object2)
    {
        write(logger, level, "logPerform", text, object, flag, null);
    }

    public static void logPerform(Logger logger, Level level, String text, Object object, boolean flag, Object reportDocument2, Object[] objects)
    {
        write(logger, level, "logPerform", text, object, flag, objects);
    }

    public static void logRedo(Logger logger, Level level, String text, Object object, boolean flag, Object object2)
    {
        write(logger, level, "logRedo", text, object, flag, null);
    }

    public static void describe(Logger logger, Level level, String text, Object objectCommand, boolean flag, Object reportDocument4)
    {
        write(logger, level, "describe", text, objectCommand, flag, null);
    }

    public static void redo(Logger logger, Level level, String text, Object objectCommand, boolean flag, Object reportDocument4)
    {
        write(logger, level, "redo", text, objectCommand, flag, null);
    }

    public static void logCommand(Logger logger, Level level, String text, Object clearAnalysisObjectCommand, boolean flag, Object reportDocument2)
    {
        write(logger, level, "logCommand", text, clearAnalysisObjectCommand, flag, null);
    }

    public static void logFinish(Logger logger, Level level, String text, Object deleteSubreportCommand2, boolean flag, Object object)
    {
        write(logger, level, "logFinish", text, deleteSubreportCommand2, flag, null);
    }

    public static void logCall(Logger logger, Level level, String text, Object object, boolean flag, Object reportDocument2)
    {
        write(logger, level, "logCall", text, object, flag, null);
    }

    public static void logCall(Logger logger, Level level, String text, Object object, boolean flag, Object reportDocument2, Object[] objects)
    {
        write(logger, level, "logCall", text, object, flag, objects);
    }

    public static void logEvent(Logger logger, Level level, String text, Object object, boolean flag, Object reportDocument2)
    {
        write(logger, level, "logEvent", text, object, flag, null);
    }

    public static void logEvent(Logger logger, Level level, String text, Object object, boolean flag, Object reportDocument2, Object[] objects)
    {
        write(logger, level, "logEvent", text, object, flag, objects);
    }

    public static void logPrepareEvent(Logger logger, Level level, String text, Object multiColumnInfoCommand, boolean flag, Object reportDocument2)
    {
        write(logger, level, "logPrepareEvent", text, multiColumnInfoCommand, flag, null);
    }

    public static void logUndoEvent(Logger logger, Level level, String text, Object object, boolean flag, Object reportDocument2)
    {
        write(logger, level, "logUndoEvent", text, object, flag, null);
    }

    public static void logUnregister(Logger logger, Level level, String text, Object newParameterCommand, boolean flag, Object reportDocument4)
    {
        write(logger, level, "logUnregister", text, newParameterCommand, flag, null);
    }

    public static void logOptionalPhase(Logger logger, Level level, String text, Object setObjectPropertiesCommand, boolean flag, Object object)
    {
        write(logger, level, "logOptionalPhase", text, setObjectPropertiesCommand, flag, null);
    }

    public static String formatValue(String text)
    {
        return quote(escape(text));
    }

    public static void logSaveState(Logger logger, Level level, String text, Object setReportDateCommand, boolean flag, Object reportDocument2)
    {
        write(logger, level, "logSaveState", text, setReportDateCommand, flag, null);
    }

    public static void logEntry(Logger logger, Level level, String text, Object object, boolean flag, Object reportDocument2, Object[] objects)
    {
        write(logger, level, "logEntry", text, object, flag, objects);
    }

    public static void logExecution(Logger logger, Level level, String text, Object insertTextCommand, boolean flag, Object reportDocument2)
    {
        write(logger, level, "logExecution", text, insertTextCommand, flag, null);
    }

    public static void logEntry(Logger logger, Level level, String text, Object setTextCommand, boolean flag, Object reportDocument2)
    {
        write(logger, level, "logEntry", text, setTextCommand, flag, null);
    }

    public static void logStart(Logger logger, Object object, String text, Object discardSavedDataCommand2, boolean flag, Object reportDocument2, Object[] objects)
    {
        // A level argument that is not a Level, including null, falls back to DEBUG.
        write(logger, object instanceof Level ? (Level) object : Level.DEBUG, "logStart", text, discardSavedDataCommand2, flag, objects);
    }

    public static void logStart(Logger logger, Level level, String text, Object command, boolean flag, Object reportDocument2)
    {
        write(logger, level, "logStart", text, command, flag, null);
    }

    public static void logEnd(Logger logger, Level level, String text, Object command, boolean flag, Object reportDocument2)
    {
        write(logger, level, "logEnd", text, command, flag, null);
    }

    /**
     * One line: phase, name, begin or end, the command and the values.
     */
    private static void write(Logger logger, Level level, String phase, String text, Object command, boolean begin, Object[] values)
    {
        // Returning before any string is built keeps disabled levels cheap, because toLogString is
        // then never called on the command or the values.
        if (logger == null || !logger.isEnabledFor(level))
        {
            return;
        }
        StringBuilder line = new StringBuilder(phase);
        // The text is appended raw, not quoted. Phase logExecute, text Insert, a command printing
        // Cmd, begin true and values 1 and null give: logExecute Insert begin Cmd values: 1, null.
        line.append(' ').append(text).append(begin ? " begin " : " end ").append(toLogString(command));
        // A null array adds nothing, and so does an empty one, since the values label is only
        // written along with the first value.
        if (values != null)
        {
            for (int i = 0; i < values.length; i++)
            {
                // Each value goes through toLogString, so null values print as null and every
                // other value prints by its toString.
                line.append(i == 0 ? " values: " : ", ").append(toLogString(values[i]));
            }
        }
        logger.log(level, line.toString());
    }

    private static String formatListText(Collection items)
    {
        // A null collection gives null, an empty one gives [], and a list holding a and null gives
        // [a, null].
        if (items == null)
        {
            return "null";
        }
        StringBuilder text = new StringBuilder("[");
        for (Iterator it = items.iterator(); it.hasNext(); )
        {
            text.append(toLogString(it.next()));
            // The separator goes only between elements, so the list never ends with a trailing
            // comma.
            if (it.hasNext())
            {
                text.append(", ");
            }
        }
        return text.append(']').toString();
    }
}
