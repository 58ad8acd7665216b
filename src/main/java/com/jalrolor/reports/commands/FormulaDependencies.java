package com.jalrolor.reports.commands;

import com.jalrolor.reports.formula.FieldReference;
import com.jalrolor.reports.formula.FunctionReference;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * What a formula depends on: the fields it uses, the functions it calls and its references to
 * fields by name. Compiling the formula fills them; an uncompiled formula depends on nothing.
 */
public class FormulaDependencies
{
    private final Set<FieldDefinition> fields = new LinkedHashSet<FieldDefinition>();
    private final Set<FunctionReference> functions = new LinkedHashSet<FunctionReference>();
    private final Collection<FieldReference> fieldReferences = new ArrayList<FieldReference>();

    public Set<FieldDefinition> getFields()
    {
        return this.fields;
    }

    /**
     * The formula's operands are the fields it uses.
     */
    public Set<FieldDefinition> getOperands()
    {
        return this.fields;
    }

    public Set<FunctionReference> getFunctions()
    {
        return this.functions;
    }

    public Collection<FieldReference> getFieldReferences()
    {
        return this.fieldReferences;
    }
}
