package com.jalrolor.reports.commands;

import java.util.Collection;
import java.util.List;
import org.apache.log4j.Logger;
import com.jalrolor.reports.databrowser.DiscardSavedDataCommand2;
import org.apache.log4j.Level;

public class CommandLogger
{
    public static void formatList(List list)
    {
    }

    public static String quote(String text)
    {
        return null;
    }

    public static String toLogString(Object object)
    {
        return null;
    }

    public static String formatText(String text)
    {
        return null;
    }

    public static String describe(String text)
    {
        return null;
    }

    public static String logEvent(String text)
    {
        return null;
    }

    public static String describeAll(Collection collection)
    {
        return null;
    }

    public static void escape(String text)
    {
    }

    public static void logCreate(Logger logger, Level level, String text, Object object, boolean flag, ReportDocument2 reportDocument2, Object[] objects)
    {
    }

    public static void logExecute(Logger logger, Level level, Object object, Object object2, boolean flag, Object object3)
    {
    }

    public static void logExecute(Logger logger, Level level, String text, Object object, boolean flag, ReportDocument2 reportDocument2, Object[] objects)
    {
    }

    public static void logPrepare(Logger logger, Level level, String text, Object object, boolean flag, Object object2)
    {
    }

    public static void logUndo(Logger logger, Level level, Object object, Object object2, boolean flag, Object object3)
    {
    }

    public static void logCreation(Logger logger, Level level, String text, Object object, boolean flag, ReportDocument2 reportDocument2, Object[] objects)
    {
    }

    public static void log(Logger logger, Level level, String text, Object object, boolean flag, Object object2)
    {
    }

    public static void log(Logger logger, Level level, String text, Object object, boolean flag, ReportDocument2 reportDocument2, Object[] objects)
    {
    }

    public static void logCapture(Logger logger, Level level, String text, ChangeParagraphFormatCommand2 changeParagraphFormatCommand2, boolean flag, Object object)
    {
    }

    public static void logApply(Logger logger, Level level, String text, Object object, boolean flag, Object object2)
    {
    }

    public static void logRevert(Logger logger, Level level, String text, ChangeParagraphFormatCommand2 changeParagraphFormatCommand2, boolean flag, Object object)
    {
    }

    public static void logPerform(Logger logger, Level level, String text, Object object, boolean flag, Object object2)
    {
    }

    public static void logPerform(Logger logger, Level level, String text, Object object, boolean flag, ReportDocument2 reportDocument2, Object[] objects)
    {
    }

    public static void logRedo(Logger logger, Level level, String text, Object object, boolean flag, Object object2)
    {
    }

    public static void describe(Logger logger, Level level, String text, ObjectCommand objectCommand, boolean flag, ReportDocument4 reportDocument4)
    {
    }

    public static void redo(Logger logger, Level level, String text, ObjectCommand objectCommand, boolean flag, ReportDocument4 reportDocument4)
    {
    }

    public static void logCommand(Logger logger, Level level, String text, ClearAnalysisObjectCommand clearAnalysisObjectCommand, boolean flag, ReportDocument2 reportDocument2)
    {
    }

    public static void logFinish(Logger logger, Level level, String text, DeleteSubreportCommand2 deleteSubreportCommand2, boolean flag, Object object)
    {
    }

    public static void logCall(Logger logger, Level level, String text, Object object, boolean flag, ReportDocument2 reportDocument2, Object[] objects)
    {
    }

    public static void logEvent(Logger logger, Level level, String text, Object object, boolean flag, ReportDocument2 reportDocument2)
    {
    }

    public static void logEvent(Logger logger, Level level, String text, Object object, boolean flag, ReportDocument2 reportDocument2, Object[] objects)
    {
    }

    public static void logPrepareEvent(Logger logger, Level level, String text, MultiColumnInfoCommand multiColumnInfoCommand, boolean flag, ReportDocument2 reportDocument2)
    {
    }

    public static void logUndoEvent(Logger logger, Level level, String text, Object object, boolean flag, ReportDocument2 reportDocument2)
    {
    }

    public static void logUnregister(Logger logger, Level level, String text, NewParameterCommand newParameterCommand, boolean flag, ReportDocument4 reportDocument4)
    {
    }

    public static void logOptionalPhase(Logger logger, Level level, String text, SetObjectPropertiesCommand setObjectPropertiesCommand, boolean flag, Object object)
    {
    }

    public static void formatValue(String text)
    {
    }

    public static void logSaveState(Logger logger, Level level, String text, SetReportDateCommand setReportDateCommand, boolean flag, ReportDocument2 reportDocument2)
    {
    }

    public static void logEntry(Logger logger, Level level, String text, Object object, boolean flag, ReportDocument2 reportDocument2, Object[] objects)
    {
    }

    public static void logExecution(Logger logger, Level level, String text, InsertTextCommand insertTextCommand, boolean flag, ReportDocument2 reportDocument2)
    {
    }

    public static void logEntry(Logger logger, Level level, String text, SetTextCommand setTextCommand, boolean flag, ReportDocument2 reportDocument2)
    {
    }

    public static void logStart(Logger logger, Object object, String text, DiscardSavedDataCommand2 discardSavedDataCommand2, boolean flag, ReportDocument2 reportDocument2, Object[] objects)
    {
    }
}
