/*
 * Inserts the contents of a file into a text object at a given position, as a command. The create
 * method rejects a null report, text object or file name, then runs prepare, which adds a
 * file-existence check to the base checks. Execute repeats prepare, has the text object read the
 * file, then fires a textBuilder change carrying the text object and marks the document modified.
 * An IOException from reading is rethrown as ReportModificationException2.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.commands.changes.TextObjectChange;
import com.jalrolor.reports.core.ChangeKinds;
import com.jalrolor.reports.core.CommandResult;
import com.jalrolor.reports.core.InvalidRangeException;
import com.jalrolor.reports.core.ReportSource;

import java.io.File;
import java.io.IOException;

import org.apache.log4j.Logger;

/**
 * Inserts the text of a file into a text object.
 *
 */
public class InsertTextFromFileCommand
  extends ChangeCommandBase
{

  private static String commandName="InsertTextFromFileCommand";
  private static Logger LOG=Logger.getLogger("com.jalrolor.reports.F.TE");

  /**
   * Path used both for the existence check and for the read; never null, because the private
   * constructor is reached only through create.
   */
  private String fileName;
  /**
   * Passed unchanged to insertFromFile; no range check on it is made here.
   */
  private int position;

  /**
   * Insert text from a file into the text object.
   * @param theReport
   * @param textObject
   * @param fileName
   * @param position
   * @param undoable
   * @throws ReportSource
   */
  public static CommandResult create( ReportDocument2 theReport,
      TextObject2 textObject,
      String fileName,
      int position,
      boolean undoable)
  throws ReportSource
  {
    if (LOG.isEnabledFor(DEBUG_LEVEL))
    {
      Object[] params = {"textObject="+textObject,
          "fileName="+fileName,
          "position="+position
      };
      CommandLogger.logCreate(LOG,DEBUG_LEVEL,commandName,null,true,theReport,params);
    }
    if ( theReport == null
        || textObject == null
        || fileName == null)
    {
      throw new InvalidRangeException();
    }

    InsertTextFromFileCommand result = new InsertTextFromFileCommand(
        theReport,
        textObject,
        fileName,
        position,
        undoable);
    result.prepare();
    if (LOG.isEnabledFor(DEBUG_LEVEL)) {
      CommandLogger.logCreate(LOG,DEBUG_LEVEL,commandName,result,false,theReport,null);
    }

    return result;
  }


  /**
   * @see ChangeCommandBase#prepare()
   */
  @Override
  public void prepare() throws InvalidRangeException
  {
    super.prepare();
    File testFile = new File(fileName);
    // Only existence is tested; a file that exists but cannot be read still fails later, as the
    // IOException handled in execute.
    if (testFile.exists() == false)
    {
      throw new InvalidRangeException(ResourceMessages.getBundle(), "File to import does not exist");
    }

  }


  /**
   * Hidden constructor.
   * @param theReport parent document
   * @param textObject
   * @param fileName
   * @param position
   * @param undoable
   */
  private InsertTextFromFileCommand( ReportDocument2 theReport,
      TextObject2 textObject,
      String fileName,
      int position,
      boolean undoable)
  {
    super(theReport, commandName, textObject, undoable);
    this.fileName = fileName;
    this.position = position;
  }



  @Override
  protected void execute() throws ReportSource
  {
    if (LOG.isEnabledFor(DEBUG_LEVEL))
    {
      CommandLogger.logExecute(LOG,DEBUG_LEVEL,commandName,this,true,getDocument());
    }
    // Rechecked at execution because the file can be removed between creation and execution of the
    // command.
    prepare();
    // This will hold the textObject pulled from the commandTarget.
    try
    {
      TextObject2 textObject = (TextObject2)getCommandTarget();
      textObject.insertFromFile(fileName, position);
      // Listeners hear of the change before the document is marked modified; neither step runs if
      // insertFromFile throws.
      getDocument().fireChange(ChangeKinds.textBuilder,
          new TextObjectChange(textObject));
      getDocument().setModified(true);
    }
    catch(IOException ex)
    {
      String[] params=new String[]{getCommandName()};
      // The command name becomes the message parameter and the IOException is kept as the cause;
      // the closing debug log is skipped on this path.
      throw new ReportModificationException2(ResourceMessages.getBundle(),"ReportModificationError3",params,ex);
    }
    if (LOG.isEnabledFor(DEBUG_LEVEL))
    {
      CommandLogger.logExecute(LOG,DEBUG_LEVEL,commandName,this,false,getDocument());
    }

  }
}  //end class
