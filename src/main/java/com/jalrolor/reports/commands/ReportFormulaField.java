/*
 * Holds a report formula reference: a format object, a formula field, a name, a flag, an optional
 * formula name, an optional extension and a cross tab. Instances come from the factories or from
 * read. Read parses a 400 record and a closing 401 record in the same field order that write
 * emits, and stores the extension after the 400 record only when a boolean marks it present.
 * isResolved uses the formula name to find a cross tab in the document that owns the format
 * object's bag. It hands that cross tab to setCrossTab, which forwards it to a crosstab formula.
 */
package com.jalrolor.reports.commands;

import com.dranetor.reports.common.value.FormulaValueType;
import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.SerializationException2;
import com.jalrolor.reports.format.TextFormat;

import java.util.Set;

public class ReportFormulaField
{
    /**
     * Optional extension data. It is written and read only when it is non-null, with a preceding
     * boolean telling the reader which case applies.
     */
    private FormulaExtension extra = null;
    private FormatObject formatObject = null;
    private FormulaField3 field = null;
    private String name;
    private boolean flag;
    /**
     * Optional. When non-empty, isResolved uses it as the name of the cross tab to look up.
     */
    private String formulaName = null;
    private CrossTab crossTab;



    /**
     * Empty, undefined ReportFormulaField
     */
    public static ReportFormulaField empty()
    {
        return new ReportFormulaField();
    }
    public static ReportFormulaField create(FormulaExtension extra, FormatObject formatObject, FormulaField3 field, String name, boolean flag, String formulaName, CrossTab crossTab)
    {
        return new ReportFormulaField(extra, formatObject, field, name, flag, formulaName, crossTab);
    }


    public static ReportFormulaField createWithValue(FormulaExtension extra, ReadContext readContext, String formulaText, FormulaValueType formulaMajorType, String formulaMinorType, TextFormat.Kind textFormat, FormulaField3 returnField, String name, boolean flag, String formulaName, CrossTab crossTab)
    {
        // When readContext or formulaText is null, the result has no format object, so isResolved
        // returns false for it.
        ReportFormulaField rffi= new ReportFormulaField(extra, null, returnField, name, flag, formulaName, crossTab);

        if (null==readContext || null==formulaText)
        {
            return rffi; // early return
        }

        // The new field is passed in while its formula is created, before it is given the formula.
        FormatObject fo =  readContext.createFormula(formulaText, FormulaTypes.Category.REPORT_FORMULA, crossTab, rffi);

        if (null != formulaMinorType)
        {
            // The display format is set only when a minor type is given, and the value type only
            // when a major type is given.
            fo.setFormat(formulaMinorType, textFormat);
        }

        if (null != formulaMajorType)
        {
            fo.setValueType(formulaMajorType);
        }

        rffi.setFormatObject(fo);

        return rffi;

    }


    private ReportFormulaField()
    {
        // this is the EMPTY Version.
    }


    private ReportFormulaField(FormulaExtension extra, FormatObject formatObject, FormulaField3 field, String name, boolean flag, String formulaName, CrossTab crossTab)
    {
        this.extra = extra;
        this.formatObject = formatObject;
        this.field = field;
        this.name = name;
        this.flag = flag;
        this.formulaName = formulaName;
        this.crossTab = crossTab;
    }


    //
    ///////////////  STATIC  METHODS  ////////////////////////////////////////
    //
    public static ReportFormulaField read(BinaryReader binaryReader, ReportDocument4 reportDocument, AbstractSection section) throws FormatException, SerializationException2
    {
        // Starts from the empty instance, so any value the stream does not supply keeps its
        // default.
        ReportFormulaField rff = new ReportFormulaField(); // the empty reportFormulaField
        rff.readBody(binaryReader, reportDocument, section);
        return rff;
    }

    // The format triples read their streams in a section of the report.
    public static ReportFormulaField read(BinaryReader binaryReader, ReportDocument4 reportDocument, Section2 section) throws FormatException, SerializationException2
    {
        // The section must also be an AbstractSection at runtime, otherwise this cast throws
        // ClassCastException.
        return read(binaryReader, reportDocument, (AbstractSection) section);
    }




    //
    ///////////////  READ  ////////////////////////////////////////////////////
    //
    private void readBody(BinaryReader rdr, ReportDocument4 doc, AbstractSection sect) throws FormatException, SerializationException2
    {
        // tag 400
        rdr.readHeader(400, 1792, 103);

        ReadContext rc = doc.getReadContext();
        this.formatObject = (FormatObject) rc.readFormula(rdr);

        // The formula name is present only when the preceding boolean is true. Otherwise it stays
        // null.
        if (rdr.readBoolean())
        {
            this.formulaName = rdr.readString();
        }

        this.field = rc.readFormula(rdr);

        this.name = rdr.readString();
        this.flag = rdr.readBoolean();


        // The extension follows the end of the 400 record, so this flag must be read before
        // endRecord.
        boolean extraWasSerialized = rdr.readBoolean();
        rdr.endRecord();

        if (extraWasSerialized)
        {
            this.extra = FormulaExtension.read(rdr, doc, sect);
        }

        //tag 401
        rdr.readHeader(401, 1792, 103);
        rdr.endRecord();
    }




    //
    ///////////////  WRITE  ///////////////////////////////////////////////////
    //
    public void write(BinaryWriter writer, ReportDocument4 document) throws FormatException, SerializationException2
    {
        ReadContext rc = document.getReadContext();
        writer.writeHeader(400, 1792, 2);
        rc.writeFormula(this.formatObject, writer);
        // This presence flag is what lets readBody tell a null formula name apart from a written
        // one.
        boolean fnPresent = ( null==this.formulaName) ? false : true;
        writer.writeBoolean( fnPresent );
        if (fnPresent)
        {
            writer.writeString(this.formulaName);
        }

        rc.writeFormula(this.field, writer);
        writer.writeString(this.name);
        writer.writeBoolean(this.flag);


        boolean nonStandardRFF = (this.extra == null) ? false : true;
        writer.writeBoolean(nonStandardRFF);

        writer.endRecord();

        // The extra data is only read back when the flag above is set
        if (nonStandardRFF)
        {
            writeExtra(writer);
        }

        //tag 401
        writer.writeHeader(401, 1792, 2);
        writer.endRecord();
    }


    private void writeExtra(BinaryWriter writer) throws SerializationException2, FormatException
    {
        extra.write(writer);
    }


    public boolean isResolved()
    {
        // No format object, no containing bag or no owning document each give false. The owner
        // must be a ReportDocument4.
        if (!(formatObject != null))
        {
            return false;
        }
        boolean resolved = false;

        ContainerBag containingBag = formatObject.getContainingBag();
        if (containingBag == null)
        {
            return false;
        }

        ReportDocument4 document = (ReportDocument4) containingBag.getOwner();
        if (document == null)
        {
            return false;
        }
        if ((formulaName !=null) && !formulaName.isEmpty())
        {
            // The result is true whenever a non-empty formula name exists, because setCrossTab
            // returns true even when the lookup finds nothing.
            return setCrossTab(document.findCrossTab(formulaName));
        }

        // Still false here, so a field without a formula name never counts as resolved.
        return resolved;

    }


    public boolean setCrossTab(CrossTab crossTab)
    {
        // The cross tab is compared by identity. When it is unchanged, nothing is forwarded to the
        // format object.
        if (this.crossTab != crossTab)
        {
            this.crossTab = crossTab;
            // Only a CrosstabFormula format object is told about the new cross tab.
            if (formatObject instanceof CrosstabFormula)
            {
                CrosstabFormula ctf = (CrosstabFormula) this.formatObject;
                ctf.setCrossTab(crossTab);
            }
        }
        // The result is true in every case.
        return true;
    }


    public CrossTab getCrossTab()
    {
        return this.crossTab;
    }


    public FormulaExtension getExtra()
    {
        return this.extra;
    }


    public FormatObject getFormatObject() {
        return formatObject;
    }


    public FormulaField3 getField() {
        return field;
    }


    public String getName() {
        return name;
    }


    public boolean isFlag() {
        return flag;
    }


    public String getFormulaName() {
        return formulaName;
    }


    public void setField(FormulaField3 field) {
        this.field = field;
    }


    public void setFormulaName(String formulaName) {
        this.formulaName = formulaName;
    }


    public void setName(String name) {
        this.name = name;
    }


    public void setFlag(boolean flag) {
        this.flag = flag;
    }





    public void setFormatObject(FormatObject fo)
    {
        this.formatObject = fo;
    }


    /**
     * Adds the fields used by the format object and the field to the result set.
     * @param result (output parameter)
     * @param flags
     */
    public boolean isValid()
    {
        // Same result as isResolved, so calling it can also change the cross tab.
        return isResolved();
    }

    public void collectReferences(Set<FormulaField3> result, DependencyFlags flags)
    {
        // Gathers exactly what collectFields gathers.
        collectFields(result, flags);
    }

    public void collectFields(Set<FormulaField3> result, DependencyFlags flags)
    {
        // Null parts are skipped. Dependencies are added to the caller's set rather than returned.
        if (null != this.formatObject)
        {
            FormulaField3.addDependencies(this.formatObject, result, flags);
        }
        if (null != this.field)
        {
            FormulaField3.addDependencies(this.field, result, flags);
        }
    }




}
