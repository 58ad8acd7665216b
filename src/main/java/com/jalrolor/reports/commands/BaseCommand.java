package com.jalrolor.reports.commands;

import com.jalrolor.reports.common.ModificationCanceledException;
import com.jalrolor.reports.core.InvalidRangeException;
import com.jalrolor.reports.core.ReportException;
import com.jalrolor.reports.core.ReportSource;
import org.apache.log4j.Level;

public abstract class BaseCommand extends Command2
{
    private Object object;

    /**
     * An object command changes one report object, its target.
     */
    public BaseCommand(ReportDocument2 reportDocument2, String text, Object object)
    {
        super(reportDocument2, text);
        this.object = object;
        captureReference();
    }

    public boolean isOptional()
    {
        return false;
    }

    protected void clearReferences()
    {
    }

    public void validate() throws InvalidRangeException
    {
    }

    protected void applyNewValue() throws ReportSource
    {
    }

    public boolean isSucceeded()
    {
        return false;
    }

    public boolean isRepeatable()
    {
        return false;
    }

    protected void initialize() throws ReportSource
    {
    }

    public void execute2() throws InvalidRangeException
    {
    }

    // An object command gives its undo and redo either as undo and redo themselves or as doUndo
    // and doRedo (a repositioning, which also runs its moves' doUndo and doRedo). Each pair leads
    // to the other once; the flags stop the second turn at the plain steps.
    private boolean undoing;
    private boolean redoing;

    @Override
    protected void undo() throws ReportSource
    {
        if (this.undoing)
        {
            super.undo();
            return;
        }
        this.undoing = true;
        try
        {
            doUndo();
        }
        finally
        {
            this.undoing = false;
        }
    }

    @Override
    void redo() throws ReportSource
    {
        if (this.redoing)
        {
            super.redo();
            return;
        }
        this.redoing = true;
        try
        {
            doRedo();
        }
        finally
        {
            this.redoing = false;
        }
    }

    protected void doRedo() throws ReportSource
    {
        redo();
    }

    protected void doUndo() throws ReportSource
    {
        undo();
    }

    public ReportObject2 getReportObject()
    {
        return getTarget();
    }

    /**
     * The document that passes the command's change notifications on and keeps its modified flag.
     */
    public ReportDocument2 getNotifier()
    {
        return getTargetDocument();
    }

    public void bindTo(CrossTab crossTab)
    {
    }

    public void prepareStreams()
    {
    }

    /**
     * The object the command changes: where a section delete's undo has made it anew, the one at
     * its place.
     */
    public ReportObject2 getTarget()
    {
        if (this.object instanceof ReportObject2)
        {
            this.object = findAgain((ReportObject2) this.object, this.originalReference);
        }
        return (ReportObject2) this.object;
    }

    void setTarget(ReportObject2 target)
    {
        this.object = target;
    }

    public void restoreObject(ReportObject2 reportObject2)
    {
    }

    public Object getTargetObject()
    {
        return this.object instanceof ReportObject2 ? getTarget() : this.object;
    }

    private Object object2;
    private Object object3;

    /**
     * The index of the section the command moves its target to, when it is given one.
     */
    protected int sectionIndex = -1;

    public BaseCommand(String text, ReportDocument2 reportDocument2, Object object, Object object2, Object object3)
    {
        this(reportDocument2, text, object);
        this.object2 = object2;
        this.object3 = object3;
        if (object2 instanceof Section2)
        {
            this.sectionIndex = getSectionIndex((Section2) object2);
        }
    }

    protected BaseCommand()
    {
    }

    // The target's place in the report, taken when the command is made.

    protected ObjectReference originalReference;
    protected ObjectReference target;

    /**
     * Records where the target object is now, so that the command can find it again.
     */
    protected void captureReference()
    {
        ReportObject2 object = getTarget();
        if (object != null && object.getSection() != null)
        {
            this.originalReference = referenceTo(object);
            this.target = this.originalReference;
        }
    }

    public ReportObject2 resolveObject(ObjectReference reference)
    {
        AbstractSection section = getSectionAt(reference.sectionNumber);
        return section == null ? null : section.getObjectAt(reference.objectIndex);
    }

    public AbstractSection resolveSection(int sectionNumber)
    {
        return getSectionAt(sectionNumber);
    }

    /**
     * Takes the object out of every section but its own. A move's undo calls it once the object is
     * back in its first section; the object itself stays.
     */
    public void removeFromSection(ReportObject2 object)
    {
        for (AbstractSection section : getSectionList())
        {
            if (section != object.getSection())
            {
                section.removeObject(object);
            }
        }
    }
}
