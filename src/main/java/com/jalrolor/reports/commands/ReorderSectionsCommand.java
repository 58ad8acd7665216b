package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.Command;
import com.jalrolor.reports.core.InvalidRangeException;
import com.jalrolor.reports.core.ReportSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Replaces the order of a report area's sections with a caller-supplied list, as an undoable
 * command. create accepts the list only if every entry is a section of one common owner, the list
 * has exactly as many entries as that owner has sections, and no section ends an object that
 * starts in a later section of the new order. captureOriginalState copies the owner's current
 * list, doExecute installs the new order, and undo installs the copy. Both refresh the document's
 * sections.
 */
public class ReorderSectionsCommand extends ReportCommand3
{

    /**
     * Returns false on the first rule broken. owner is set from the first entry, so the list must
     * be non-empty, which create checks before calling this.
     */
    private static boolean isValidSectionOrder(List detailSections)
    {
        ReportArea owner = null;
        int len = detailSections.size();
        for(int i = 0; i < len; i++)
        {
            Object o = detailSections.get(i);
            if(!(o instanceof AbstractSection))
            {
                return false;
            }
            AbstractSection section = (AbstractSection) o;
            owner = owner == null ? section.getOwner() : owner;
            if(owner != section.getOwner())
            {
                return false;
            }
            List endingObjects = section.getEndingObjects();
            for(int k = 0; k < endingObjects.size(); k++)
            {
                ReportObject2 y = (ReportObject2) endingObjects.get(k);
                if(y instanceof BorderedObject)
                {
                    AbstractSection endingSection = ((BorderedObject) y).getSection();
                    // An ending object's own section must not come later than the section it ends
                    // in. For example, with sections [A, B] where B holds an object that starts in
                    // A, indexOf(A) is 0, which is not greater than 1, so the order is allowed.
                    // Swapping to [B, A] gives indexOf(A) 1, which is greater than 0, so it is
                    // rejected. A section not in the list gives -1 and passes.
                    if(detailSections.indexOf(endingSection) > i)
                    {
                        return false;
                    }
                } else
                {
                    // Any ending object that is not a BorderedObject makes the order invalid.
                    return false;
                }
            }
        }
        // Equal counts together with the shared-owner check mean the list cannot be a subset of
        // the owner's sections, though duplicate entries are not caught here.
        if(detailSections.size() != owner.getSectionCount())
        {
            return false;
        }
        return true;
    }

    public static Command create(ReportDocument2 document, List movedSections)
        throws InvalidRangeException
    {
        // Null arguments and empty lists are rejected before the order check, which needs a first
        // element.
        if(document == null || movedSections == null || movedSections.size() < 1)
        {
            throw new InvalidRangeException();
        }
        if(!isValidSectionOrder(movedSections))
        {
            throw new InvalidRangeException();
        }
        return new ReorderSectionsCommand(document, movedSections);
    }

    private ReorderSectionsCommand(ReportDocument2 document, List movedSections)
    {
        super(document, "ReorderSectionsCommand");
        this.sections = movedSections;
    }

    @Override
    protected void captureOriginalState()
    {
        ReportArea owner = ((AbstractSection) sections.get(0)).getOwner();
        // Copied into a new list, so the snapshot is not affected if the owner's own list is later
        // changed in place.
        originalSections = new ArrayList(owner.getSections());
    }


    @Override
    protected void doExecute()
        throws ReportSource
    {
        AbstractSection section = (AbstractSection) sections.get(0);
        ReportArea owner = section.getOwner();
        // The caller's list is handed to the owner, so this command holds the same list object the
        // area now uses.
        owner.setSections(sections);
        getReportDocument().refreshSections();
    }

    @Override
    protected void undo()
        throws ReportSource
    {
        AbstractSection section = (AbstractSection) sections.get(0);
        ReportArea owner = section.getOwner();
        owner.setSections(originalSections);
        getReportDocument().refreshSections();
    }

    @Override
    public boolean canUndo()
    {
        return true;
    }

    private final List sections;
    private List originalSections;
}
