package com.torvevia.reports.reportconverter;

import java.io.IOException;
import com.dranetor.reports.common.CrystalException;

public class ReportConversionException extends Exception
{
    public static class InconsistentReportDefinitionException extends ReportConversionException
    {
    }
    public static class FormulaCompilationFailure extends ReportConversionException {
        public FormulaCompilationFailure(Object object, CrystalException crystalException) {}
    }
    public static class SavedDataConversionFailure extends ReportConversionException {
        public static SavedDataConversionFailure make(String name, Object object, Exception exception) { return null; }
    }
    public static class SubreportLinksFailure extends ReportConversionException {
        public SubreportLinksFailure(String name, Object object, Object object2, String name2, Throwable throwable) {
            this.name = name;
            this.object = object;
            this.object2 = object2;
            this.name2 = name2;
            this.throwable = throwable;
        }
        private String name;
        private Object object;
        private Object object2;
        private String name2;
        private Throwable throwable;
    }
    public ReportConversionException(String name, Object object, Object object2, String name2, Object object3) {}
    public ReportConversionException(String name, Object object, Object object2, String name2, IOException iOException) {}
    public ReportConversionException(String name, Object object, Object object2, String name2) {}
    public ReportConversionException() {}
}
