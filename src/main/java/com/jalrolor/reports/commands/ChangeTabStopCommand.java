/*
 * Builds an undoable command that overwrites the offset and alignment of one existing tab stop in
 * one paragraph of a text object. The static create rejects null arguments and a negative
 * paragraph index, then builds the command and runs validateChange before returning it, so callers
 * only get commands whose paragraph, tab stop and offset passed the checks. saveState records the
 * tab stop's current offset and alignment, execute revalidates and writes the new pair, and undo
 * writes the recorded pair back, so saveState has to run before undo.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.InvalidRangeException;
import com.jalrolor.reports.core.ReportSource;
import com.jalrolor.reports.core.common.Assertions;
import com.jalrolor.reports.enums.TextAlignment;

import org.apache.log4j.Logger;

/**
 * Changes the offset and alignment of a tab stop in a paragraph of a text object.
 */

public class ChangeTabStopCommand extends ChangeCommandBase 
{
	public static UndoableChange create(ReportDocument2 document, TextObject2 textObj, int paragraphIndex, int tabIndex, TextAlignment newAlignment, int newOffset, boolean frameModificationTransaction) throws InvalidRangeException
	{
		// The parameter array is built only when the level is enabled, so ordinary calls do no
		// string building.
		if (logger.isEnabledFor(LOG_LEVEL))
		{
			Object[] params = new Object[]{"textObj=" + textObj, "paragraphIndex=" + paragraphIndex, "tabStopIndex=" + tabIndex, "newAlignment=" + newAlignment, "newOffset=" + newOffset };
			CommandLogger.logPerform(logger, LOG_LEVEL, COMMAND_NAME, null, true, document, params);
		}

		// Only the paragraph index is range-checked here; the tab stop index and the offset are
		// left to validateChange, which throws InvalidRangeException for them.
		if (document != null && textObj != null && newAlignment != null && (paragraphIndex >= 0))
		{
			ChangeTabStopCommand changeTabStopCmd = new ChangeTabStopCommand(document, textObj, paragraphIndex, tabIndex, newAlignment, newOffset, frameModificationTransaction);
			// Validation runs before the command is returned, so a bad tab index or a negative
			// offset reaches the caller of create rather than showing up at execute time.
			changeTabStopCmd.validateChange();
			if (logger.isEnabledFor(LOG_LEVEL))
			{
				CommandLogger.logPerform(logger, LOG_LEVEL, COMMAND_NAME, changeTabStopCmd, false, document, null);
			}

			return changeTabStopCmd;
		}
		else
		{
			throw new InvalidRangeException();
		}
	}

	private static String COMMAND_NAME = "ChangeTabStopCommand";
	
	// Setup a logger...
    private static Logger logger = Logger.getLogger("com.jalrolor.reports.F.EE");
	
    /**
     * The old pair is filled in only by saveState; until then oldAlignment is null and oldOffset
     * is 0, and undo would write those back.
     */
    private TextAlignment	oldAlignment;
    private TextAlignment	newAlignment;
	private int oldOffset;
	private int tabStopIndex;
	private int newOffset;
	private int paragraphIndex;

	private ChangeTabStopCommand(ReportDocument2 document, TextObject2 textObj, int paragraphIndex, int tabIndex, TextAlignment newAlignment, int newOffset, boolean frameModificationTransaction)
    {
        super(document, COMMAND_NAME, textObj, frameModificationTransaction);
        Assertions.check(false, "this command doesn't maintain sorted order for tabstops in the paragraph. use InsertTabStopCommand instead");
        this.newAlignment = newAlignment;
        this.newOffset = newOffset;
        this.paragraphIndex = paragraphIndex;
        this.tabStopIndex = tabIndex;
	}

	@Override
	public void validateChange() throws InvalidRangeException
	{
		super.validateChange();
		// validate the existance of the Paragraph and the TabStop
		TextObject2 textObject = getTarget();
		// The paragraph check comes first because the tab stop check addresses the tab stop
		// through the same paragraph index.
		ChangeCommandBase.Validation.checkParagraph(paragraphIndex,textObject);
		ChangeCommandBase.Validation.checkTabStop(paragraphIndex,tabStopIndex,textObject);
		// Zero is accepted and only negative offsets are rejected; for example, newOffset = -5
		// throws InvalidRangeException with the key InvalidTabStopOffset.
		if (newOffset < 0)
		{
			throw new InvalidRangeException(ResourceMessages.getResources(),
			 "InvalidTabStopOffset");
		}
	}

	@Override
	void redo() throws ReportSource
	{
		if (logger.isEnabledFor(LOG_LEVEL))
		{
			CommandLogger.logRedo(logger, LOG_LEVEL, COMMAND_NAME, this, true, getDocument());
		}
		
		// Redo re-runs the validation against the document as it is now, so a change that has
		// become invalid since it was created fails here with InvalidRangeException.
		validateChange();
	}
	
	@Override
	void saveState() throws ReportSource
	{
		TextObject2 textObject = getTarget();
		TextParagraph2 paragraph = textObject.getTextContent().getParagraph(paragraphIndex);
		// save as the original values before any modifies
		TabStop2 tabStop = paragraph.getTabStop(tabStopIndex);
		// These values come from the document as it is now, so saveState must be called before
		// execute overwrites the tab stop; otherwise undo would restore the new values.
		oldAlignment = tabStop.getAlignment();
		oldOffset = tabStop.getOffset();
		if (logger.isEnabledFor(LOG_LEVEL))
		{
			CommandLogger.logRedo(logger, LOG_LEVEL, COMMAND_NAME, this, false, getDocument());
		}
	}

    @Override
    protected void execute() throws ReportSource
    {    
        if (logger.isEnabledFor(LOG_LEVEL))
        {
            CommandLogger.logPerform(logger, LOG_LEVEL, COMMAND_NAME, this, true, getDocument());
        }

        // The target may have changed since create, so the indices are checked again before
        // anything is written.
        validateChange();
        
		TextObject2 textObject = getTarget();
		TextParagraph2 paragraph = textObject.getTextContent().getParagraph(paragraphIndex);
        //	replace the alignment and offset at the index.
		paragraph.setTabStop(tabStopIndex,newOffset,newAlignment);
        if (logger.isEnabledFor(LOG_LEVEL))
        {
            CommandLogger.logPerform(logger, LOG_LEVEL, COMMAND_NAME, this, false, getDocument());
        }
	}
	
    @Override
    protected void undo() throws ReportSource
    {    
        if (logger.isEnabledFor(LOG_LEVEL))
        {
           CommandLogger.logUndo(logger, LOG_LEVEL, COMMAND_NAME, this, true, getDocument());
        }
		// Undo writes back the pair captured by saveState at the same paragraph and tab stop
		// index, which relies on that index still addressing the same tab stop.
		TextObject2 textObject = getTarget();
		TextParagraph2 paragraph = textObject.getTextContent().getParagraph(paragraphIndex);
        // restore original values
        paragraph.setTabStop(tabStopIndex,oldOffset,oldAlignment);
        if (logger.isEnabledFor(LOG_LEVEL))
        {
           CommandLogger.logUndo(logger, LOG_LEVEL, COMMAND_NAME, this, false, getDocument());
        }
    }
}
