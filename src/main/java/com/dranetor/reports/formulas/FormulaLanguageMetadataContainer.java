package com.dranetor.reports.formulas;

/**
 * The formula language objects of a formula language, by category.
 */
public class FormulaLanguageMetadataContainer
{
    static FormulaLanguageObject[] formulaValueTypeFormulaLanguageObjects;
    static FormulaLanguageObject[] functionTypeFormulaLanguageObjects;
    static FormulaLanguageObject[] syntaxFormulaLanguageObjects;
}
