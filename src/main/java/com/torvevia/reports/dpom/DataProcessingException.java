package com.torvevia.reports.dpom;

import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.formulas.FormulaException;
import com.dranetor.reports.totaller.TotallerException;

public class DataProcessingException extends Exception
{
    public DataProcessingException(Object object, FormulaException formulaException) {}
    public DataProcessingException(String name, TotallerException totallerException) {}
    public DataProcessingException(String name, CrystalException crystalException) {}
}
