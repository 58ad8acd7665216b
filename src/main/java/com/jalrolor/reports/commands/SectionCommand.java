package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.InvalidRangeException;

/**
 * An undoable command that works against a section
 */
public abstract class SectionCommand extends Command2
{
    /*
     * Instance data
     */

    /**
     * Index of the section this command works on.
     */
    protected final int sectionIndex;

    /**
     * Constructor.  Should not be called directly, but only through the command class
     * that executes this undoable command.
     */
    SectionCommand(ReportDocument2 reportDoc, String cmdName, Section2 section)
    {
        // The section is stored by index and found again on each use. getSection throws once no
        // section has that index.
        super(reportDoc, cmdName);
        // Record the index for later searches of the section
        sectionIndex = getSectionIndex(section);
    }

    /**
     * Finds the section this command works on, using the index noted at construction.
     *
     * @return Section2 associated with this command
     * @throws ReportModificationException2 if a section can't be found.
     */
    protected AbstractSection getSection() throws ReportModificationException2
    {
        // Use the stored index to retrieve the same section
        AbstractSection section = findSection( sectionIndex);
        if (section == null)
        {
            throw new ReportModificationException2(
                ResourceMessages.getResources(),
                "SectionDoesNotExist",
                new Integer(sectionIndex).toString());
        }
        return section;
    }

    protected AbstractSection getTargetSection() throws ReportModificationException2
    {
        return getSection();
    }

    /**
     * The report definition, which sets the heights of its sections.
     */
    protected ReportDocument4 getSectionEditor()
    {
        return getReportDefinition();
    }

    /**
     * A section command changes the document the section is in.
     */
    public ReportDocument2 getTarget()
    {
        return getTargetDocument();
    }

    /**
     * Checks that the section still exists.
     *
     * @throws InvalidRangeException if the section doesn't exist
     */
    public void validate() throws InvalidRangeException
    {
        // A missing section is reported as InvalidRangeException, with the original exception as
        // its cause.
        try
        {
            getSection();
        }
        catch (ReportModificationException2 e)
        {
            throw new InvalidRangeException(e);
        }
    }

}
