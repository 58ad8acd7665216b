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

    /**
     * The section a kept section reference stands for (the insert commands keep the section).
     */
    public AbstractSection resolveSection(Object section)
    {
        return (AbstractSection) section;
    }
}
