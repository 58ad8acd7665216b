/*
 * Declares a class with no fields or methods, so it holds no state.
 */
package com.dranetor.sdk.occa.report.formulaservice;

public class FormulaLanguageService
{
}
