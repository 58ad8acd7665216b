/*
 * Builds an undoable command that sets a subreport's name, its flag and its date-time option kind.
 * The create methods check their arguments, build the command and call validate before returning
 * it. saveState records the subreport's current name, flag and kind. redo applies the new values,
 * and undo restores the saved ones; both go through applySubreportInfo.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.InvalidRangeException;
import com.jalrolor.reports.core.ReportSource;

public class SetSubreportObjectInfoCommand2 extends BaseCommand
{
    public static Command2 create(ReportDocument2 report, SubreportObject2 subreport,
                                String name, boolean onDemand)
        throws InvalidRangeException
    {
        // Null checks come before the subreport is used to look up its current date-time kind,
        // which becomes the fifth argument.
        if(report == null || subreport == null || name == null)
            throw new InvalidRangeException();
        return create(report, subreport, name, onDemand, subreport.getFormatInfo().getDateTimeOption().kind);
    }
    public static Command2 create(ReportDocument2 report, SubreportObject2 subreport,
                                String name, boolean onDemand, DateTimeOption.Kind kind)
        throws InvalidRangeException
    {
        // Also rejects an empty name and the NEGATIVE kind, so both create paths end up enforcing
        // these checks.
        if(report == null || subreport == null || name == null || name.length() == 0
            || kind==DateTimeOption.Kind.NEGATIVE)
            throw new InvalidRangeException();
        BaseCommand newCmd = new SetSubreportObjectInfoCommand2(report, subreport, name, onDemand, kind);
        newCmd.validate();
        return newCmd;
    }

    @Override
    public void validate()
        throws InvalidRangeException
    {
        super.validate();
        ReportDocument2 report = getTargetDocument();
        SubreportObject2 subreport = (SubreportObject2)getTargetObject();

        // The duplicate search runs only when the name changes. This way, keeping a subreport's
        // own name does not fail just because findSubreport finds that subreport.
        if(!subreportName.equals(subreport.getSubreportName()) )
        {

            //have new name, make sure its valid

            if(report.findSubreport(subreportName) != null)
            {
                // The message key and the rejected name go into the exception.
                throw new InvalidRangeException(ResourceMessages.getMessages(), "SubreportNameIsDuplicate", subreportName);
            }
        }
    }

    /**
     * Stores the requested values only; nothing changes on the subreport until redo.
     */
    public SetSubreportObjectInfoCommand2(ReportDocument2 report,
                                          SubreportObject2 subreport,
                                          String name,
                                          boolean onDemand,
                                          DateTimeOption.Kind kind)
    {
        super(report, "SetSubreportObjectInfoCommand", subreport);
        flag = onDemand;
        subreportName = name;
        newState = kind;
    }

    @Override
    public boolean canUndo()
    {
        return true;
    }

    @Override
    protected void saveState()
        throws ReportSource
    {
        SubreportObject2 subreport = (SubreportObject2)getTargetObject();
        savedName = subreport.getSubreportName();
        savedFlag = subreport.isFlag();
        // The saved kind is read from the subreport info's date-time option, and
        // applySubreportInfo writes that same option.
        savedState = subreport.getSubreportInfo().getDateTimeOption().kind;
    }

    @Override
    protected void redo()
        throws ReportSource
    {
        applySubreportInfo(subreportName, flag,newState);
    }

    @Override
    protected void undo()
        throws ReportSource
    {
        applySubreportInfo(savedName, savedFlag, savedState);
    }

    /**
     * The name is set on the subreport info and the flag on the subreport. The kind is assigned
     * straight into the date-time option's field.
     */
    private void applySubreportInfo(String name, boolean flag, DateTimeOption.Kind state)
    {
        SubreportObject2 subreport = (SubreportObject2)getTargetObject();
        subreport.getSubreportInfo().setName(name);
        subreport.setFlag(flag);
        subreport.getSubreportInfo().getDateTimeOption().kind= state;
    }

    /**
     * The saved fields are filled by saveState and used only by undo. The other three hold the
     * values that redo applies.
     */
    private boolean savedFlag;
    private boolean flag;
    private String savedName;
    private String subreportName;
    private DateTimeOption.Kind savedState;
    private DateTimeOption.Kind newState;
  
}
