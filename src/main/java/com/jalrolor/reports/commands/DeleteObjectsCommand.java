package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.ReportSource;

import java.util.List;

/**
 * Deletes report objects from their sections; undo puts each back at its place in its section.
 */
public class DeleteObjectsCommand extends Command2
{
    private final List<ReportObject2> objects;
    /**
     * The indexes of the objects' sections in the report, where undo finds them again: a section
     * delete's undo makes its section anew.
     */
    private final int[] sections;
    private final int[] indexes;
    /** the indexes of the sections that the deleted drawing objects end in, which no longer keep them */
    private final int[] endSections;

    private DeleteObjectsCommand(ReportDocument2 reportDocument2, ObjectCollection objectCollection)
    {
        super(reportDocument2, "DeleteObjectsCommand");
        this.objects = objectCollection.toList();
        this.sections = new int[this.objects.size()];
        this.indexes = new int[this.objects.size()];
        this.endSections = new int[this.objects.size()];
    }

    public static ReportCommand3 create(ReportDocument2 reportDocument2, ObjectCollection objectCollection)
    {
        return new DeleteObjectsCommand(reportDocument2, objectCollection);
    }

    public static ReportCommand3 create(ReportDocument4 report, ObjectCollection objectCollection)
    {
        return create(report.getDocument(), objectCollection);
    }

    @Override
    protected void execute() throws ReportSource
    {
        for (int i = 0; i < this.objects.size(); i++)
        {
            ReportObject2 object = this.objects.get(i);
            this.sections[i] = indexOfSection(object.getSection());
            this.indexes[i] = object.getSection().indexOfObject(object);
            object.getSection().removeObject(object);
            if (object instanceof BorderedObject)
            {
                this.endSections[i] = indexOfSection(((BorderedObject) object).getSection2());
                ((BorderedObject) object).setSection2(null);
            }
        }
        getTargetDocument().setModified(true);
    }

    @Override
    protected void undo() throws ReportSource
    {
        for (int i = this.objects.size() - 1; i >= 0; i--)
        {
            getSectionAt(this.sections[i]).insertObject(this.objects.get(i), this.indexes[i]);
            if (this.objects.get(i) instanceof BorderedObject)
            {
                ((BorderedObject) this.objects.get(i)).setSection2(getSectionAt(this.endSections[i]));
            }
        }
        getTargetDocument().setModified(true);
    }
}
