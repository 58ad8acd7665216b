package com.torvevia.reports.reportconverter;

import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.CrystalResourcesFactory;
import com.dranetor.reports.common.SaveLoadException;

/**
 * A report could not be converted between file formats while it was loaded or saved. The
 * nested kinds tell which part of the conversion failed.
 */
public class ReportConversionException extends SaveLoadException
{
    /**
     * The report definition is not consistent enough to be converted.
     */
    public static class InconsistentReportDefinitionException extends ReportConversionException
    {
        public InconsistentReportDefinitionException()
        {
            super(null, null, null, null);
        }
    }

    /**
     * A formula of the report did not compile after conversion.
     */
    public static class FormulaCompilationFailure extends ReportConversionException
    {
        public FormulaCompilationFailure(String identifier, CrystalException cause)
        {
            super(identifier, null, null, null, cause);
        }
    }

    /**
     * The saved data of the report could not be converted.
     */
    public static class SavedDataConversionFailure extends ReportConversionException
    {
        private SavedDataConversionFailure(String identifier, String debugString, Throwable cause)
        {
            super(identifier, debugString, null, null, cause);
        }

        public static SavedDataConversionFailure make(String identifier, String debugString, Exception cause)
        {
            return new SavedDataConversionFailure(identifier, debugString, cause);
        }
    }

    /**
     * The links of a subreport to its main report could not be converted.
     */
    public static class SubreportLinksFailure extends ReportConversionException
    {
        public SubreportLinksFailure(String identifier, String debugString, CrystalResourcesFactory resourcesFactory, String resourceKey, Throwable cause)
        {
            super(identifier, debugString, resourcesFactory, resourceKey, cause);
        }
    }

    public ReportConversionException(String identifier, String debugString, CrystalResourcesFactory resourcesFactory, String resourceKey, Throwable cause)
    {
        super(identifier, debugString, resourcesFactory, resourceKey, cause);
    }

    public ReportConversionException(String identifier, String debugString, CrystalResourcesFactory resourcesFactory, String resourceKey)
    {
        super(identifier, debugString, resourcesFactory, resourceKey);
    }
}
