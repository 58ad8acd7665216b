/*
 * Declares a template's evaluation, its dependency collection into a set, its format triple, and
 * its binary read and write against a report document. It holds no state of its own.
 */
package com.jalrolor.reports.commands;

import java.util.Set;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;

public class Template
{
    public boolean evaluate(boolean flag)
    {
        return false;
    }

    public void collectDependencies(Set<FormulaField3> set, DependencyFlags dependencyFlags)
    {
    }

    public ObjectFormatTriple getFormatTriple()
    {
        return null;
    }

    /**
     * A static factory taking the reader, the document and the owning section; write is its
     * instance counterpart.
     */
    public static Template read(BinaryReader binaryReader, ReportDocument4 reportDocument4, AbstractSection abstractSection)
    {
        return null;
    }

    public void write(BinaryWriter binaryWriter, ReportDocument4 reportDocument4)
    {
    }
}
