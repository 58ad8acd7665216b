/*
 * Adapts a function category, kept with a context and a document instance, to this API's
 * FunctionCategory. It reads the name and derives the id from the numeric value of the category
 * type.
 */
package com.torvevia.rebean.wi.internal.functions;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.wi.internal.adapt.AbstractContextedObjectWrapper;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.sdk.core.context.IContext;
import com.sap.sl.function.FunctionCategory;

/**
 * FunctionCategory wrapper
 */
@WrapperOf(
{IContext.class, IDocumentInstance.class, FunctionCategory.class})
public class WIFunctionCategory extends AbstractContextedObjectWrapper<FunctionCategory, WIFunctionCategory>
    implements com.torvevia.rebean.wi.FunctionCategory
{

    @Override
    public int getID_2()
    {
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
        // With an id of 5 and a name of Text this gives "5: Text".
        return getID_2() + ": " + getName();
    }
}
