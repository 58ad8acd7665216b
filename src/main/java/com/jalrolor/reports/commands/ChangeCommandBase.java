/*
 * Base for commands that change a text object, with undo support. Before the change, captureState
 * serializes the target's paragraphs to bytes and saves its own text colour. revert resets the
 * text content, reads those bytes back against the target's section, and restores the colour.
 * getTarget narrows the target to a TextObject2. The nested classes group the static check and
 * apply entry points that the text commands call.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.enums.MatchMode;
import com.jalrolor.reports.core.InvalidRangeException;
import com.jalrolor.reports.core.ReportException;
import com.jalrolor.reports.core.ReportSource;
import com.torvevia.rebean.wi.ReportMap;
import org.apache.log4j.Level;

public abstract class ChangeCommandBase extends OptionalPhaseCommand
{
    /**
     * The change commands run their change in their own execute; the two phases of
     * OptionalPhaseCommand are not used by them.
     */
    void executeMain() throws com.jalrolor.reports.core.ReportSource
    {
    }

    void executeOptional() throws com.jalrolor.reports.core.ReportSource
    {
    }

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

    public ChangeCommandBase(Object object, String text, Object object2, boolean flag)
    {
        // The arguments are cast to a ReportDocument2 and a ReportObject2, so wrong types fail
        // with ClassCastException during construction.
        super((ReportDocument2) object, text, (ReportObject2) object2, flag);
    }

    public void applyToTextObject() throws InvalidRangeException
    {
    }

    public void saveFormat() throws InvalidRangeException
    {
    }

    void redoFormat() throws ReportSource
    {
    }

    /**
     * The text object's paragraphs before the change (TextContent.serialize), for undo.
     */
    private byte[] savedText;

    /**
     * The text object's own colour before the change (ChangeTextColourCommand), for undo.
     */
    private java.awt.Color savedColour;

    /**
     * Records the target's paragraphs before the change; commands that change one format
     * (ChangeParagraphFormatCommand2) record just that.
     */
    void captureFormat() throws ReportSource
    {
        // A fresh writer for each capture, so the saved bytes hold only the current paragraphs.
        com.jalrolor.reports.core.io.DataWriter writer = new com.jalrolor.reports.core.io.DataWriter();
        getTarget().getTextContent().serialize(writer);
        this.savedText = writer.toByteArray();
    }

    @Override
    protected void captureState() throws ReportSource
    {
        // The colour is saved even when a subclass narrows captureFormat, so revert always has a
        // colour to restore.
        captureFormat();
        this.savedColour = getTarget().getTextColour();
    }

    /**
     * Puts back the paragraphs captureFormat recorded and the text's own colour.
     */
    @Override
    protected void revert() throws ReportSource
    {
        TextContent content = getTarget().getTextContent();
        // The content is reset before the saved bytes are read back from offset 0, so the restored
        // paragraphs are the only ones left. revert requires captureState to have run first, since
        // it sets savedText and savedColour.
        content.reset();
        content.readFrom(new com.jalrolor.reports.core.io.InputStreamReader2(this.savedText, 0), getTarget().getSection());
        getTarget().setTextColour(this.savedColour);
    }

    public void validateChange() throws InvalidRangeException
    {
    }

    public TextObject2 getTarget()
    {
        // The cast fails if the command was built on an object that is not a TextObject2.
        return (TextObject2) super.getTarget();
    }

    public Object getTargetObject()
    {
        return getTarget();
    }

    public Object getCommandTarget()
    {
        // Returns the same object as getTarget and getTargetObject.
        return getTarget();
    }
}
