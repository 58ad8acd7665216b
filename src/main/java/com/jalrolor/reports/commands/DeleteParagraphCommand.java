/*
 * Deletes one paragraph from a text object as a command. The static create method rejects a null
 * report or text object, builds the command and runs prepare, so an out-of-range index fails
 * before the command is returned. Execute runs prepare again, checking the index against the text
 * content as it is at that moment, then removes the paragraph. Debug logging brackets both
 * creation and execution.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.InvalidRangeException;
import com.jalrolor.reports.core.ReportSource;

import org.apache.log4j.Logger;

/**
 * Remove a paragraph.
 */
public class DeleteParagraphCommand extends ChangeCommandBase
{
  private static String commandName="DeleteParagraphCommand";
  private static Logger LOG=Logger.getLogger("com.jalrolor.reports.F.SH");

  /**
   * Zero-based position of the paragraph to remove; prepare checks it against the target text
   * object through ParagraphChecks.checkIndex.
   */
  private int paragraphIndex;

  private DeleteParagraphCommand(ReportDocument2 theReport,
      TextObject2 textObject,
      int paragraphIndex,
      boolean undoable)
  {
    super(theReport, commandName, textObject,undoable);
    this.paragraphIndex = paragraphIndex;
  }

  public static OptionalPhaseCommand create(ReportDocument2 theReport,
      TextObject2 textObject,
      int paragraphIndex,
      boolean undoable)
  throws ReportSource
  {
    if (LOG.isEnabledFor(DEBUG_LEVEL))
    {
      Object[] params = {"textObj="+textObject,
          "index="+paragraphIndex};
      CommandLogger.logCreate(LOG,DEBUG_LEVEL,commandName,null,true,theReport,params);
    }

    if ( theReport == null || textObject == null)
    {
      throw new InvalidRangeException();
    }

    DeleteParagraphCommand command =
      new DeleteParagraphCommand(theReport, textObject, paragraphIndex, undoable);
    // Validation happens here, so a bad index throws InvalidRangeException to the caller of create
    // instead of surfacing later in execute.
    command.prepare();
    if (LOG.isEnabledFor(DEBUG_LEVEL))
    {
      CommandLogger.logCreate(LOG,DEBUG_LEVEL,commandName,command,false,theReport,null);
    }

    return command;
  }

  /**
   * Validate the input parameters.
   *
   * @throws InvalidRangeException
   */
  @Override
  public void prepare() throws InvalidRangeException
  {
    super.prepare();
    ChangeCommandBase.ParagraphChecks.checkIndex(paragraphIndex, (TextObject2)getCommandTarget());
  }


  //====================================================================================================================
  //
  // E X E C U T I O N
  //
  //=========================================================================



  /**
   * Removes the paragraph from the text object.
   */
  @Override
  protected void execute() throws ReportSource
  {
    if (LOG.isEnabledFor(DEBUG_LEVEL))
    {
      CommandLogger.logExecute(LOG,DEBUG_LEVEL,commandName,this,true,getDocument());
    }
    // The text may have been edited since creation, so the index is checked again before it is
    // used to remove anything.
    prepare();
    TextContent textContent = ((TextObject2)getCommandTarget()).getTextContent();
    // The flag must be read before removeAt: afterwards the same index names the following
    // paragraph or is out of range.
    boolean inTabGroup = textContent.getParagraph(paragraphIndex).isFlagged();
    textContent.removeAt(paragraphIndex);

    // Refresh the report only when the removed paragraph was flagged.
    if (inTabGroup)
    {
      getReport().refresh();
    }
    if (LOG.isEnabledFor(DEBUG_LEVEL))
    {
      CommandLogger.logExecute(LOG,DEBUG_LEVEL,commandName,this,false,getDocument());
    }
  }

}//end class
