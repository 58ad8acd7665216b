package com.jalrolor.reports.formula;

public class FormulaException extends Exception {
}
