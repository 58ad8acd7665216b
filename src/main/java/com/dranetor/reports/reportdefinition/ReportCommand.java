package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.Command;
import com.dranetor.reports.common.TwipRect;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Base of the commands that change a report document: a command keeps the document that it is
 * for and the arguments that it was created with, and is performed once, through the document.
 * <p>
 * Plain stand-in for the changes themselves: the editing engine that applies each kind of
 * command to the report definition (and undoes it) is not part of this tree. A command that
 * does not override apply changes nothing; performing it marks the document modified. A
 * command that can undo its change (canUndo) is taken back with takeBack; the others keep it.
 */
public abstract class ReportCommand extends Command
{
    ReportDocument document;
    final List<Object> arguments = new ArrayList<Object>();
    boolean performed;

    ReportCommand()
    {
    }

    protected ReportCommand(ReportDocument document, Object... arguments)
    {
        this.document = document;
        this.arguments.addAll(Arrays.asList(arguments));
    }

    /**
     * The document that the command is for.
     */
    protected ReportDocument getDocument()
    {
        return this.document;
    }

    /**
     * The change that the command makes to its document.
     */
    protected void apply()
    {
    }

    /**
     * Puts a new object in the section within the bounds, named as given or, without a name, by
     * its kind and the first number that no object of the report has; gives its reference.
     */
    ReportObjectReference insertObject(Section section, ReportObject reportObject, String name, String kindName, TwipRect bounds)
    {
        ReportDefinition reportDefinition = (ReportDefinition) this.document.getReportDefinition();
        if (name == null || name.length() == 0)
        {
            Set<String> names = new HashSet<String>();
            for (Section reportSection : reportDefinition.getSections())
            {
                for (ReportObject object : reportSection.reportObjects == null ? new ArrayList<ReportObject>() : reportSection.reportObjects)
                {
                    names.add(object.getName());
                }
            }
            int n = 1;
            while (names.contains(kindName + n))
            {
                n++;
            }
            name = kindName + n;
        }
        reportObject.name = name;
        reportObject.contentRect = bounds;
        reportObject.size = bounds == null ? null : bounds.getSize();
        reportObject.reportDefinition = reportDefinition;
        section.addReportObject(reportObject);
        return reportDefinition.objectToReference(reportObject);
    }

    void perform()
    {
        if (!this.performed)
        {
            this.apply();
            this.performed = true;
            if (this.document != null)
            {
                this.document.setModifiedFlag(true);
                // What the report uses may have changed: the fields in use are worked out again.
                if (this.document.getReportDefinition() instanceof ReportDefinition)
                {
                    ((ReportDefinition) this.document.getReportDefinition()).invalidateFieldsInUse();
                }
            }
        }
    }

    /**
     * Takes back the change of a performed command that can undo it.
     */
    void takeBack()
    {
        if (this.performed && this.canUndo())
        {
            this.undo();
            this.performed = false;
            if (this.document != null && this.document.getReportDefinition() instanceof ReportDefinition)
            {
                ((ReportDefinition) this.document.getReportDefinition()).invalidateFieldsInUse();
            }
        }
    }
}
