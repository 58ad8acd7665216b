/*
 * Adapts a function, kept with a context and a document instance, to this API's Function. The
 * hint, name, return type and syntax are read from the wrapped function, and the id comes from the
 * numeric value of its type. The categories are built from both the function and the function
 * service of the current context.
 */
package com.torvevia.rebean.wi.internal.functions;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.wi.FunctionCategory;
import com.torvevia.rebean.wi.internal.adapt.AbstractContextedObjectWrapper;
import com.torvevia.rebean.wi.internal.adapt.Rebean3;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.IContext;
import com.sap.sl.function.Function;
import com.sap.sl.function.FunctionCategoryType;
import com.sap.sl.sdk.function.service.FunctionContextualService;

/**
 * Function wrapper
 */
@WrapperOf(
{IContext.class, IDocumentInstance.class, Function.class})
public class WIFunction extends AbstractContextedObjectWrapper<Function, WIFunction>
    implements com.torvevia.rebean.wi.Function
{
    
    @Override
    public FunctionCategory[] getCategories()
    {
	    
	    // The service is looked up on each call, using this wrapper's context, to find the
	    // catch-all category.
	    FunctionContextualService funcservice = Core.getService(FunctionContextualService.class, getCtx());
	    
	    // The result always holds two entries: index 0 is the function's primary category and
	    // index 1 is the category of type ALL, each wrapped as a WIFunctionCategory.
	    FunctionCategory[] categories = new FunctionCategory[2];
	    com.sap.sl.function.FunctionCategory primcat = getWrapped().getPrimaryCategory();
	    com.sap.sl.function.FunctionCategory allcat = funcservice.findFunctionCategoryByType(FunctionCategoryType.ALL);
	    categories[0] = Rebean3.getSimpleWrapper(WIFunctionCategory.class, getCtx(), getDoc(), primcat);
	    categories[1] = Rebean3.getSimpleWrapper(WIFunctionCategory.class, getCtx(), getDoc(), allcat);
	    return categories;
    }

    @Override
    public String getHint()
    {
        return getWrapped().getHint();
    }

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
    public String getReturnType()
    {        
        return getWrapped().getReturnType();
    }
    
    @Override
    public String getSyntax()
    {
        return getWrapped().getSyntax();
    }
    @Override
    public String toString()
    {
        // Joins the id and name with ": ", the same form the operator and category wrappers use.
        return getID_2() + ": " + getName();
    }

}
