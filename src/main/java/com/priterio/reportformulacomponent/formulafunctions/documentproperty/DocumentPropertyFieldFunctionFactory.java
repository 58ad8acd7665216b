/*
 * Offers six formula functions through the factory interface: callers ask getNFunctionInstances
 * for the count and getFunctionInstance for each function by index. The single shared instance
 * hands out the same static definitions every time. Each definition is a DocumentPropertyFunction
 * that stores only its result type. Its evaluate method reaches the report document through a
 * ReportFormulaClient and picks the property by the function's lowercase identifier. Compile-time
 * evaluation is refused, so each property is read when the formula runs.
 */
package com.priterio.reportformulacomponent.formulafunctions.documentproperty;

import com.dranetor.reports.common.CrystalIndexOutOfBoundsException;
import com.dranetor.reports.common.DocumentSummaryInfo;
import com.dranetor.reports.common.value.DateValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.formulas.FormulaEnvironment;
import com.dranetor.reports.formulas.FormulaFunctionBase;
import com.dranetor.reports.formulas.FormulaFunctionCallException;
import com.dranetor.reports.formulas.FormulaFunctionDefinition;
import com.dranetor.reports.formulas.FormulaResources;
import com.dranetor.reports.formulas.FormulaValueReference;
import com.dranetor.reports.formulas.functions.CommonArguments;
import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.reports.reportdefinition.ReportFormulaClient;
import java.io.File;
import java.util.Calendar;
import java.util.Date;

/**
 * The document properties of the report that a formula is evaluated for: ReportTitle,
 * ReportComments, FileAuthor and FileCreationDate from its summary information, FilePathAndName
 * and FileName from the file it was opened from. A property that the report does not have is an
 * empty string, or a null date.
 */
public class DocumentPropertyFieldFunctionFactory implements FormulaFunctionFactory
{
    /**
     * The array order fixes the indexes that getFunctionInstance serves. Each name, lowercased,
     * becomes the identifier that evaluate switches on, so renaming an entry here needs the
     * matching case label changed too.
     */
    private static final FormulaFunctionDefinition[] functions =
    {
        new DocumentPropertyFunction("ReportTitle", FormulaValueType.string),
        new DocumentPropertyFunction("ReportComments", FormulaValueType.string),
        new DocumentPropertyFunction("FileAuthor", FormulaValueType.string),
        new DocumentPropertyFunction("FileCreationDate", FormulaValueType.date),
        new DocumentPropertyFunction("FilePathAndName", FormulaValueType.string),
        new DocumentPropertyFunction("FileName", FormulaValueType.string)
    };

    /**
     * An eagerly built singleton; the private constructor leaves getInstance as the only way to
     * reach it.
     */
    private static final DocumentPropertyFieldFunctionFactory instance = new DocumentPropertyFieldFunctionFactory();

    private DocumentPropertyFieldFunctionFactory()
    {
    }

    public static DocumentPropertyFieldFunctionFactory getInstance()
    {
        return instance;
    }

    public FormulaFunctionDefinition getFunctionInstance(int n) throws CrystalIndexOutOfBoundsException
    {
        // Valid indexes are 0 to 5; for example, -1 or 6 throws CrystalIndexOutOfBoundsException.
        if (n < 0 || n >= functions.length)
        {
            throw new CrystalIndexOutOfBoundsException("JRC00004888");
        }
        return functions[n];
    }

    public int getNFunctionInstances()
    {
        return functions.length;
    }

    private static class DocumentPropertyFunction extends FormulaFunctionBase
    {
        private final FormulaValueType type;

        DocumentPropertyFunction(String name, FormulaValueType type)
        {
            // The identifier is the name lowercased, so FileCreationDate becomes filecreationdate;
            // none of these functions takes arguments.
            super(name, name.toLowerCase(), CommonArguments.noArguments);
            this.type = type;
        }

        /**
         * The properties may change between the formula's compiling and its evaluating.
         */
        public boolean allowCompileTimeEvaluation(FormulaValueReference[] arguments, FormulaEnvironment environment)
        {
            return false;
        }

        public FormulaValueType validate(FormulaValueReference[] arguments, FormulaEnvironment environment) throws FormulaFunctionCallException
        {
            // Returns the fixed type without looking at the arguments: date for FileCreationDate
            // and string for the rest.
            return this.type;
        }

        public FormulaValue evaluate(FormulaValueReference[] arguments, FormulaEnvironment environment) throws FormulaFunctionCallException
        {
            // Only a report formula client can reach a document; any other client gets a
            // FunctionNotAvailable error naming this function.
            if (!(environment.getFormulaClient() instanceof ReportFormulaClient))
            {
                throw new FormulaFunctionCallException("JRC00004895", "", FormulaResources.getFactory(), "FunctionNotAvailable", this.getIdentifier());
            }
            ReportDocument document = ((ReportFormulaClient) environment.getFormulaClient()).getReportDefinition().getDocument();
            // Summary info and path are read before the switch and may be null; each case that
            // uses them checks for null first.
            DocumentSummaryInfo summary = document.getSummInfo();
            String path = document.getPathName();
            switch (this.getIdentifier())
            {
            case "reporttitle":
                return text(document.getDocumentTitle());
            case "reportcomments":
                return text(summary == null ? null : summary.getComments());
            case "fileauthor":
                return text(document.getDocumentAuthor());
            case "filecreationdate":
                // The document's own creation date wins, and the summary info's date is the
                // fallback. With neither, the result is null rather than an empty value.
                Date created = document.getDocumentCreateDate() != null ? document.getDocumentCreateDate() : summary == null ? null : summary.getCreateDatetime();
                if (created == null)
                {
                    return null;
                }
                // Converts through a Calendar in the default time zone and locale, which
                // Calendar.getInstance uses.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(created);
                return DateValue.fromCalendar(calendar);
            case "filepathandname":
                return text(path);
            // Only filename reaches the default branch. It gives the last path element, so
            // reports/sales.rpt yields sales.rpt, and a null path gives an empty string.
            default:
                return text(path == null ? null : new File(path).getName());
            }
        }

        /**
         * Maps null to the shared empty string value, so the text properties never return null.
         */
        private static StringValue text(String value)
        {
            return value == null ? StringValue.empty : StringValue.fromString(value);
        }
    }
}
