/*
 * Wraps a list of context parameters, handing each out as a pooled WIContext wrapper, and submits
 * the answers of every context to the parameter service in one provideAnswers call.
 */
package com.torvevia.rebean.wi.internal.dp.prompt;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.wi.Contexts;
import com.torvevia.rebean.wi.internal.adapt.AbstractContextedObjectWrapper;
import com.torvevia.rebean.wi.internal.adapt.Rebean3;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.IContext;
import com.sap.sl.parameter.Answer;
import com.sap.sl.parameter.Parameter;
import com.sap.sl.parameter.service.ParameterService;
import com.sap.sl.sdk.parameter.service.ParameterContextualService;

import java.util.ArrayList;
import java.util.List;

@WrapperOf({ IContext.class, IDocumentInstance.class,
        List.class })
public class WIContexts
        extends
        AbstractContextedObjectWrapper<List<Parameter>, WIContexts>
        implements
        Contexts {

    public int getCount() {
        return getWrapped().size();
    }

    public WIContext getItem(final int index) throws IndexOutOfBoundsException {
        // The cast expects the parameter handler to resolve each element as a WIContext; an index
        // outside 0 to count-1 throws IndexOutOfBoundsException from the list.
        return (WIContext) Rebean3.getPoolManager().getWrapper(
        		ParameterWrapperHandler.class, 
        		getCtx(),
                getDoc(), getWrapped().get(index) );
    }

    public void providerAnswers() {
        ParameterService paramService = Core.getService(
                ParameterContextualService.class, getCtx());
        List<Answer> answers = new ArrayList<Answer>();
        for(int i = 0; i < getCount(); i++){
        	// Each context appends its own answers, so the combined list follows list order, and a
        	// single-value context with nothing selected adds none.
        	getItem(i).prepareAnswers(answers);
        }
        paramService.provideAnswers(getWorkSpace(), answers);
    }

}
