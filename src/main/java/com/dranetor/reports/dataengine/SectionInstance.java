package com.dranetor.reports.dataengine;

import com.dranetor.reports.reportdefinition.SectionCode;

/**
 * An instance of a section: the record it is printed at, the section's code and the number of the
 * instance there.
 */
public class SectionInstance
{
    private Object recordN;
    private SectionCode sectionCode;
    private int instanceN;

    public SectionInstance()
    {
    }

    public SectionInstance(Object objectValue, SectionCode sectionCode, int value)
    {
        this.recordN = objectValue;
        this.sectionCode = sectionCode;
        this.instanceN = value;
    }

    SectionCode getSectionCode()
    {
        return this.sectionCode;
    }

    /**
     * Orders by record, then by the instance number. Nothing here tells the order of the sections
     * of one record, so they compare equal.
     */
    public int compareTo(SectionInstance sectionInstance)
    {
        if (this.recordN instanceof Integer && sectionInstance.recordN instanceof Integer)
        {
            int byRecord = ((Integer) this.recordN).compareTo((Integer) sectionInstance.recordN);
            if (byRecord != 0)
            {
                return byRecord;
            }
        }
        return Integer.compare(this.instanceN, sectionInstance.instanceN);
    }
}
