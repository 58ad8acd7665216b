package com.jalrolor.reports.commands;

/**
 * The field manager as the fields see it: the context that owns and resolves them.
 */
public interface ReportContext2 extends ReadContext, FieldResolver, FormulaContext
{


    abstract void register(FormulaField3 field);

    abstract ReportDocument2 getDocument();

    abstract SpecialVarField getSpecialVarField(SpecialFieldKind kind);

    abstract CrossTabCollection getCrossTabs();
}
