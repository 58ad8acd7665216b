package com.jalrolor.reports.commands;

import com.jalrolor.reports.enums.MatchMode;
import com.jalrolor.reports.core.InvalidRangeException;
import com.jalrolor.reports.core.ReportException;
import com.jalrolor.reports.core.ReportSource;
import com.torvevia.rebean.wi.ReportMap;
import org.apache.log4j.Level;

public abstract class ChangeCommandBase extends OptionalPhaseCommand
{
    public static class Applier
    {
        public static void apply(int value, TextObject2 textObject2)
        {
        }
    }

    public static class ParagraphChecks
    {
        public static void checkIndex(int value, Object object)
        {
        }
    }

    public static class SelectionRange
    {
        public static void validate(int value, int value2)
        {
        }
    }

    public static class Validation
    {
        public static void checkParagraph(int value, TextObject2 textObject2)
        {
        }

        public static void checkTabStop(int value, int value2, TextObject2 textObject2)
        {
        }
    }

    public static class Validator
    {
        public static void check(int value)
        {
        }

        public static void checkParagraphIndex(int value, ReportDocument3 reportDocument3)
        {
        }

        public static void checkIndents(ReportDocument3 reportDocument3, int value, int value2, int value3)
        {
        }

        public static void checkLineSpacing(MatchMode matchMode, int value)
        {
        }
    }

    public static final Level debugLevel = null;
    public static final Level LOG_LEVEL = null;
    public static final Level DEBUG_LEVEL = null;
    public Level logLevel;

    private Object object;
    private String text;
    private Object object2;
    private boolean flag;

    public ChangeCommandBase(Object object, String text, Object object2, boolean flag)
    {
        this.object = object;
        this.text = text;
        this.object2 = object2;
        this.flag = flag;
    }

    public void applyToTextObject() throws InvalidRangeException
    {
    }

    protected void registerParameter() throws ReportSource
    {
    }

    public void saveFormat() throws InvalidRangeException
    {
    }

    void redoFormat() throws ReportSource
    {
    }

    void captureFormat() throws ReportSource
    {
    }

    protected void apply() throws ReportSource, ReportException
    {
    }

    protected void revert() throws ReportSource
    {
    }

    public void validateChange() throws InvalidRangeException
    {
    }

    public void redo() throws ReportSource
    {
    }

    public void saveState() throws ReportSource
    {
    }

    protected void execute() throws ReportSource, ReportException, com.jalrolor.reports.common.ReportSource
    {
    }

    protected void undo() throws ReportSource
    {
    }

    public void prepare() throws InvalidRangeException
    {
    }

    public TextObject2 getTarget()
    {
        return null;
    }

    public ReportDocument4 getDocument()
    {
        return null;
    }

    public Object getTargetObject()
    {
        return null;
    }

    public Object getSession()
    {
        return null;
    }

    public Object getCommandTarget()
    {
        return null;
    }

    public ReportMap getReport()
    {
        return null;
    }

    public String getCommandName()
    {
        return null;
    }
}
