/*
 * Changes the format of one paragraph in a text object as an undoable command: alignment,
 * first-line, left and right indents, line spacing mode and value, and reading order. create
 * rejects null arguments, builds the command, which copies each value out of the given format, and
 * validates it through saveFormat before returning it. captureFormat records the paragraph's
 * current values in the previous fields. apply re-validates and writes the new values, and revert
 * writes the recorded ones back. revert depends on captureFormat having run first; until then the
 * previous fields hold zero and null.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.InvalidRangeException;
import com.jalrolor.reports.core.ReportSource;
import com.jalrolor.reports.enums.MatchMode;
import com.jalrolor.reports.core.text.ReadingOrder;
import com.jalrolor.reports.enums.TextAlignment;

import org.apache.log4j.Logger;

public class ChangeParagraphFormatCommand2 extends ChangeCommandBase
{

    /**
     * Name passed to the base command and to every CommandLogger call, so the log entries from
     * create, capture, apply and revert share it.
     */
    private static String CHANGE_PARAGRAPH_FORMAT_NAME = "ChangeParagraphFormatCommand";

    /**
     * Every log call in this class is guarded by isEnabledFor(LOG_LEVEL) on this logger.
     */
    private static Logger log = Logger.getLogger("com.jalrolor.reports.F.tC");

    /**
     * Position of the target paragraph in textObj.getParagraphs(). It is checked again on every
     * saveFormat, while captureFormat, apply and revert use it to look the paragraph up.
     */
    private int paragraphIndex;

    /**
     * The new* fields are read once from the ParagraphFormat2 in the constructor, and the command
     * keeps no reference to that object; apply writes these values.
     */
    private int newFirstLineIndent;

    private int newRightIndent;

    private int newLeftIndent;

    private int newLineSpacingValue;

    /**
     * The previous* fields are filled by captureFormat from the paragraph as it stands and written
     * back by revert.
     */
    private int previousFirstLineIndent;

    private int previousRightIndent;

    private int previousLeftIndent;

    private int previousLineSpacingValue;

    private TextAlignment newAlignment;

    private TextAlignment previousAlignment;

    /**
     * Line spacing is a mode plus a numeric value: checkLineSpacing validates the pair, and
     * setLineSpacing sets both in one call.
     */
    private MatchMode newLineSpacing;

    private MatchMode previousLineSpacing;

    private ReadingOrder newReadingOrder;

    private ReadingOrder previousReadingOrder;

    /**
     * Private so that construction goes through create, which null-checks newParagraphFormat
     * before this constructor dereferences it and validates the result afterwards.
     */
    private ChangeParagraphFormatCommand2( final ReportDocument2 doc, final ReportDocument3 textObj, final int paragraphN, final ParagraphFormat2 newParagraphFormat, final boolean modifySistersFlag)
    {
        super(doc, ChangeParagraphFormatCommand2.CHANGE_PARAGRAPH_FORMAT_NAME, textObj, modifySistersFlag);
        this.newAlignment = newParagraphFormat.getAlignment();
        this.newFirstLineIndent = newParagraphFormat.getFirstLineIndent();
        this.newLeftIndent = newParagraphFormat.getLeftIndent();
        this.newRightIndent = newParagraphFormat.getRightIndent();
        this.paragraphIndex = paragraphN;
        this.newLineSpacing = newParagraphFormat.getLineSpacing();
        this.newLineSpacingValue = newParagraphFormat.getLineSpacingValue();
        this.newReadingOrder = newParagraphFormat.getReadingOrder();
    }

    /**
     * The paragraph index needs no null check since it is an int. Its range is checked by
     * saveFormat, whose InvalidRangeException reaches the caller.
     */
    public static OptionalPhaseCommand create( final ReportDocument2 doc, final ReportDocument3 textObj, final int paragraphN, final ParagraphFormat2 newParagraphFormat, final boolean modifySistersFlag) throws ReportSource
    {
        // The guard keeps the argument array and its string concatenation from being built when
        // this level is off.
        if (ChangeParagraphFormatCommand2.log.isEnabledFor(LOG_LEVEL))
        {
            CommandLogger.logCreate(ChangeParagraphFormatCommand2.log, LOG_LEVEL, ChangeParagraphFormatCommand2.CHANGE_PARAGRAPH_FORMAT_NAME, null, true, doc, new Object[] { "textObj=" + textObj, "paragraphN=" + paragraphN, "paragraphFormat=" + newParagraphFormat } );
        }
        // Checked after the entry log, so a rejected call still shows its null arguments in the
        // log.
        if (doc == null || textObj == null || newParagraphFormat == null)
        {
            throw new InvalidRangeException();
        }
        final ChangeParagraphFormatCommand2 res = new ChangeParagraphFormatCommand2(doc, textObj, paragraphN, newParagraphFormat, modifySistersFlag);
        // Validating here means a command with an out-of-range paragraph, bad indents or bad
        // spacing is never returned.
        res.saveFormat();
        if (ChangeParagraphFormatCommand2.log.isEnabledFor(LOG_LEVEL))
        {
            CommandLogger.logCreate(ChangeParagraphFormatCommand2.log, LOG_LEVEL, ChangeParagraphFormatCommand2.CHANGE_PARAGRAPH_FORMAT_NAME, res, false, doc, null);
        }
        return res;
    }

    // Checks the paragraph index, the indents and the line spacing of the new format.
    @Override
    public void saveFormat() throws InvalidRangeException
    {
        // The target object is cast to ReportDocument3; a target of another type fails with
        // ClassCastException.
        final ReportDocument3 textObj = (ReportDocument3)this.getTargetObject();
        ChangeCommandBase.Validator.checkParagraphIndex(this.paragraphIndex, textObj);
        ChangeCommandBase.Validator.checkIndents(textObj, this.newFirstLineIndent, this.newLeftIndent, this.newRightIndent);
        ChangeCommandBase.Validator.checkLineSpacing(this.newLineSpacing, this.newLineSpacingValue);
    }

    /**
     * Only logs and repeats the checks, against the text object as it is at redo time; it writes
     * no format values itself.
     */
    @Override
    void redoFormat() throws ReportSource
    {
        if (ChangeParagraphFormatCommand2.log.isEnabledFor(LOG_LEVEL))
        {
            CommandLogger.logCapture(ChangeParagraphFormatCommand2.log, LOG_LEVEL, ChangeParagraphFormatCommand2.CHANGE_PARAGRAPH_FORMAT_NAME, this, true, this.getTarget());
        }
        this.saveFormat();
    }

    /**
     * Reads the paragraph at paragraphIndex without validating the index first, so it relies on
     * the index still being in range.
     */
    @Override
    void captureFormat() throws ReportSource
    {
        final ReportDocument3 textObj = (ReportDocument3)this.getTargetObject();
        final FormatContext fc = textObj.getParagraphs().getParagraph(this.paragraphIndex);
        this.previousAlignment = fc.getAlignment();
        this.previousFirstLineIndent = fc.getFirstLineIndent();
        this.previousLeftIndent = fc.getLeftIndent();
        this.previousRightIndent = fc.getRightIndent();
        this.previousLineSpacing = fc.getLineSpacing();
        this.previousLineSpacingValue = fc.getLineSpacingValue();
        this.previousReadingOrder = fc.getReadingOrder();
        if (ChangeParagraphFormatCommand2.log.isEnabledFor(LOG_LEVEL))
        {
            CommandLogger.logCapture(ChangeParagraphFormatCommand2.log, LOG_LEVEL, ChangeParagraphFormatCommand2.CHANGE_PARAGRAPH_FORMAT_NAME, this, false, this.getTarget());
        }
    }

    @Override
    protected void apply() throws ReportSource
    {
        if (ChangeParagraphFormatCommand2.log.isEnabledFor(LOG_LEVEL))
        {
            CommandLogger.logApply(ChangeParagraphFormatCommand2.log, LOG_LEVEL, ChangeParagraphFormatCommand2.CHANGE_PARAGRAPH_FORMAT_NAME, this, true, this.getTarget());
        }
        // Checking before any setter runs means a failed check leaves the paragraph untouched.
        this.saveFormat();
        final ReportDocument3 textObj = (ReportDocument3)this.getTargetObject();
        final FormatContext fc = textObj.getParagraphs().getParagraph(this.paragraphIndex);
        fc.setAlignment(this.newAlignment);
        fc.setFirstLineIndent(this.newFirstLineIndent);
        fc.setLeftIndent(this.newLeftIndent);
        fc.setRightIndent(this.newRightIndent);
        fc.setLineSpacing(this.newLineSpacing, this.newLineSpacingValue);
        fc.setReadingOrder(this.newReadingOrder);
        if (ChangeParagraphFormatCommand2.log.isEnabledFor(LOG_LEVEL))
        {
            CommandLogger.logApply(ChangeParagraphFormatCommand2.log, LOG_LEVEL, ChangeParagraphFormatCommand2.CHANGE_PARAGRAPH_FORMAT_NAME, this, false, this.getTarget());
        }
    }

    /**
     * Writes back the values captureFormat recorded, in the same order apply uses, without running
     * the checks.
     */
    @Override
    protected void revert() throws ReportSource
    {
        if (ChangeParagraphFormatCommand2.log.isEnabledFor(LOG_LEVEL))
        {
            CommandLogger.logRevert(ChangeParagraphFormatCommand2.log, LOG_LEVEL, ChangeParagraphFormatCommand2.CHANGE_PARAGRAPH_FORMAT_NAME, this, true, this.getTarget());
        }
        final ReportDocument3 textObj = (ReportDocument3)this.getTargetObject();
        final FormatContext fc = textObj.getParagraphs().getParagraph(this.paragraphIndex);
        fc.setAlignment(this.previousAlignment);
        fc.setFirstLineIndent(this.previousFirstLineIndent);
        fc.setLeftIndent(this.previousLeftIndent);
        fc.setRightIndent(this.previousRightIndent);
        fc.setLineSpacing(this.previousLineSpacing, this.previousLineSpacingValue);
        fc.setReadingOrder(this.previousReadingOrder);
        if (ChangeParagraphFormatCommand2.log.isEnabledFor(LOG_LEVEL))
        {
            CommandLogger.logRevert(ChangeParagraphFormatCommand2.log, LOG_LEVEL, ChangeParagraphFormatCommand2.CHANGE_PARAGRAPH_FORMAT_NAME, this, false, this.getTarget());
        }
    }

}
