/*
 * Changes a report object's text and date-time together as one reversible command. create builds
 * the command, whose constructor reads the target's current text and date-time as the originals,
 * then validates it before handing it back. applyNewValue writes the new pair to the object
 * returned by getTarget, and undo writes the captured pair back the same way, so both values
 * always move together.
 */
package com.jalrolor.reports.commands;

import com.dranetor.reports.common.value.DateTimeValue;
import com.jalrolor.reports.core.CommandResult;
import com.jalrolor.reports.core.InvalidRangeException;
import com.jalrolor.reports.core.ReportSource;

public class ChangeRepositoryPropertyCommand extends BaseCommand
{
  private static String COMMAND_NAME = "ChangeObjectRepositoryPropertyCommand";

  private String originalString;

  private String newString;

  private DateTimeValue originalDate;

  private DateTimeValue newDate;

  public static CommandResult create(ReportDocument2 reportCtrl, ReportObject2 obj, String text, DateTimeValue dateTime)
    throws InvalidRangeException
  {
    ChangeRepositoryPropertyCommand cmd = new ChangeRepositoryPropertyCommand(reportCtrl, obj, text, dateTime);
    // Validation runs before the command is returned, so an InvalidRangeException reaches the
    // caller and no unvalidated command is handed out.
    cmd.validate();
    return cmd;
  }

  private ChangeRepositoryPropertyCommand(ReportDocument2 reportCtrl, ReportObject2 obj, String text, DateTimeValue dateTime)
  {
    super(reportCtrl, COMMAND_NAME, obj);

    this.newString = text;
    // The originals are read here, at construction, so undo restores the values the object had
    // when the command was built, not when applyNewValue later ran.
    this.originalString = obj.getText();

    this.newDate = dateTime;
    this.originalDate = obj.getDateTime();
  }

  @Override
  protected void applyNewValue() throws ReportSource
  {
    ReportObject2 reportObj = getTarget();

    reportObj.setText(this.newString);
    reportObj.setDateTime(this.newDate);
  }

  @Override
  public boolean isReversible()
  {
    return true;
  }

  @Override
  protected void undo() throws ReportSource
  {
    ReportObject2 reportObj = getTarget();

    reportObj.setText(this.originalString);
    reportObj.setDateTime(this.originalDate);
  }
}
