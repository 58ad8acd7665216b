package com.jalrolor.reports.commands;

import com.dranetor.reports.reportdefinition.ReportDocument;
import com.jalrolor.reports.common.InvalidRangeException;
import com.jalrolor.reports.common.ReportException;
import com.jalrolor.reports.core.ReportSource;
import org.apache.log4j.Level;

public abstract class BaseCommand2 extends ReportCommand3
{
    public Object targetSection;
    /**
     * The index of the section the object is inserted into; -1 when no section was given.
     */
    public int insertSectionIndex = -1;
    protected int sectionIndex = -1;
    protected int pageIndex = -1;

    protected ReportObject2 createField() throws ReportSource
    {
        return null;
    }

    protected ReportObject2 buildAction() throws ReportSource
    {
        return null;
    }

    public void validateInsert() throws InvalidRangeException
    {
    }

    protected ReportObject2 createSectionObject() throws ReportException
    {
        return null;
    }

    protected ReportObject2 buildObject() throws com.jalrolor.reports.common.ReportSource
    {
        return null;
    }

    public void initialize()
    {
    }

    public void executeCommand()
    {
    }

    public void verify()
    {
    }

    public void setUp()
    {
    }
    private Object object;
    private Object object2;
    private String text2;

    public BaseCommand2(ReportDocument2 reportDocument2, String text, Object object, Object object2, String text2)
    {
        super(reportDocument2, text);
        this.object = object;
        this.object2 = object2;
        this.text2 = text2;
        if (object instanceof Section2)
        {
            this.targetSection = object;
            this.insertSectionIndex = getSectionIndex((Section2) object);
            this.sectionIndex = this.insertSectionIndex;
            this.pageIndex = this.insertSectionIndex;
        }
    }

    protected BaseCommand2()
    {
    }

    /** the object this insert made: undo takes it out of its section, redo lists it again */
    ReportObject2 inserted;

    /**
     * Inserts the object the command builds (by createField, buildAction, createSectionObject or
     * buildObject, whichever it gives) into its section, in the bounds and under the name given.
     * It is the insert's apply step, so a command that runs an insert as its part applies it.
     */
    @Override
    protected void apply() throws ReportSource
    {
        ReportObject2 built = createField();
        if (built == null)
        {
            built = buildAction();
        }
        if (built == null)
        {
            built = createSectionObject();
        }
        if (built == null)
        {
            built = buildObject();
        }
        if (built == null)
        {
            return;
        }
        if (this.object2 instanceof com.jalrolor.reports.core.Rectangle2)
        {
            com.jalrolor.reports.core.Rectangle2 bounds = (com.jalrolor.reports.core.Rectangle2) this.object2;
            built.setSize(new com.jalrolor.reports.common.Size(bounds.width, bounds.height));
            built.setPosition(new com.jalrolor.reports.common.Position(bounds.x, bounds.y));
        }
        if (this.text2 != null && this.text2.length() > 0)
        {
            built.setName(this.text2);
        }
        this.inserted = built;
        listInserted();
        this.insertedPlace = built.getSection() == null ? null : referenceTo(built);
    }

    /** where the insert listed its object in the report */
    private ObjectReference insertedPlace;
    /** the index of the section that the drawing object undo took out ended in */
    private int insertedEnd = -1;

    private void listInserted()
    {
        Section2 section = this.inserted.getSection();
        if (section != null && section.indexOfObject(this.inserted) < 0)
        {
            section.addObject(this.inserted);
        }
        getTargetDocument().setModified(true);
    }

    @Override
    protected void undo() throws ReportSource
    {
        if (this.inserted != null)
        {
            // Where a section delete's undo has made the object anew, the one at its place.
            this.inserted = findAgain(this.inserted, this.insertedPlace);
            this.inserted.getSection().removeObject(this.inserted);
            // A drawing object taken out ends in no section; redo ends it again where it ended.
            if (this.inserted instanceof BorderedObject)
            {
                this.insertedEnd = indexOfSection(((BorderedObject) this.inserted).getSection2());
                ((BorderedObject) this.inserted).setSection2(null);
            }
            getTargetDocument().setModified(true);
        }
    }

    /**
     * Lists the object again in the report's section at the index it was inserted at: a redone
     * group insert builds its sections anew, so the section the object kept may no longer be in
     * the report.
     */
    @Override
    void redo() throws ReportSource
    {
        if (this.inserted != null)
        {
            AbstractSection section = this.insertSectionIndex < 0 ? null : getReportDefinition().getSectionAt(this.insertSectionIndex);
            if (section != null && section != this.inserted.getSection())
            {
                this.inserted.setSection(section);
            }
            listInserted();
            if (this.inserted instanceof BorderedObject && this.insertedEnd >= 0)
            {
                ((BorderedObject) this.inserted).setSection2(getSectionAt(this.insertedEnd));
            }
        }
    }

    /**
     * The section a kept section reference stands for (the insert commands keep the section).
     */
    public AbstractSection resolveSection(Object section)
    {
        return (AbstractSection) section;
    }
}
