/*
 * Adapts a formula operator, kept with a context and a document instance, to this API's
 * FormulaOperator. It delegates the hint and name and derives the id from the operator's type.
 */
package com.torvevia.rebean.wi.internal.functions;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.wi.internal.adapt.AbstractContextedObjectWrapper;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.sdk.core.context.IContext;
import com.sap.sl.function.FormulaOperator;

/**
 * FormulaOperator wrapper
 */
@WrapperOf(
{IContext.class, IDocumentInstance.class, FormulaOperator.class})
public class WIFormulaOperator extends AbstractContextedObjectWrapper<FormulaOperator, WIFormulaOperator>
    implements com.torvevia.rebean.wi.FormulaOperator
{

    @Override
    public String getHint()
    {
        return getWrapped().getHint();
    }

    @Override
    public int getID_2()
    {
        // The id is the numeric value of the operator's type, not a separate field.
        return getWrapped().getType().getValue();
    }

    @Override
    public String getName()
    {
        return getWrapped().getName();
    }
    
    @Override
    public String toString()
    {
        // Joins the id and the name, so an id of 3 and a name of Sum give "3: Sum".
        return getID_2() + ": " + getName();
    }
}
