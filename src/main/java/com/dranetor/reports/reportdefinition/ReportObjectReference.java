/*
 * Identifies a report object in one of two ways. The archive form is a section number and an
 * object number, read and written as two signed 16-bit values in that order. The other form, built
 * by the public constructor, holds a section code, group level and indexes as value grid keys use
 * them.
 */
package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.archive.ArchiveException;

import com.dranetor.reports.common.records.RecordReader;
import com.dranetor.reports.common.records.ReportArchive;

public class ReportObjectReference
{
    int columnN;
    int labelN;
    int objectN;
    int rowN;
    int sectionN;
    int summaryN;

    int sectionCode;
    int groupLevel;
    int sectionIndex;
    int memberIndex;
    int memberAlias;

    /**
     * A reference by section code, group level and index within the area, as value grid keys store
     * it; it names no place among the report's sections.
     */
    public ReportObjectReference(int sectionCode, int groupLevel, int sectionIndex, int objectIndex, int memberIndex, int memberAlias)
    {
        this.sectionCode = sectionCode;
        this.groupLevel = groupLevel;
        this.sectionIndex = sectionIndex;
        this.objectN = objectIndex;
        this.memberIndex = memberIndex;
        this.memberAlias = memberAlias;
        // -1 marks that this reference has no section number; store writes that -1 as is.
        this.sectionN = -1;
    }

    /**
     * Used by Load, which fills in only the section and object numbers and leaves every other
     * field zero.
     */
    ReportObjectReference()
    {
    }

    public static ReportObjectReference Load(RecordReader input) throws ArchiveException
    {
        ReportObjectReference reference = new ReportObjectReference();
        // The read order must match store's write order: section number first, then object number.
        reference.sectionN = input.loadInt16s();
        reference.objectN = input.loadInt16s();
        return reference;
    }

    public void store(ReportArchive output) throws ArchiveException
    {
        // Only these two numbers are written, so a reference made with the six-argument
        // constructor comes back from a store and load with section number -1, its object index,
        // and zero for its code, level and other indexes.
        output.storeInt16s(this.sectionN);
        output.storeInt16s(this.objectN);
    }
}
