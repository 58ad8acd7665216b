/*
 * Presents a single hierarchical prompt as a Prompts collection with exactly one item, found by
 * index 0 or by matching the wrapped LovProvider's LOV ID. Each lookup asks the pool manager for
 * the prompt wrapper, built from the context, the document, the two integers and the wrapped
 * object, so no prompt is held in a field.
 */
package com.torvevia.rebean.wi.internal.dp.prompt;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.wi.Prompt;
import com.torvevia.rebean.wi.Prompts;
import com.torvevia.rebean.wi.REException;
import com.torvevia.rebean.wi.internal.adapt.AbstractContextedObjectWrapper;
import com.torvevia.rebean.wi.internal.adapt.Rebean3;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.sdk.core.context.IContext;
import com.sap.sl.lov.LovProvider;

import java.util.Collections;
import java.util.List;

@WrapperOf({IContext.class, IDocumentInstance.class, 
	Integer.class,
	Integer.class,
	LovProvider.class, })
public class WIHierarchicalPrompts 			
	extends AbstractContextedObjectWrapper<LovProvider, WIHierarchicalPrompts> 
	implements Prompts 
{

	public WIHierarchicalPrompts() 
	{
		super();
	}

	@Override
	public int getCount() {

		// Only one prompt
		return 1;
	}

	@Override
	public Prompt getItem(int index) throws IndexOutOfBoundsException 
	{
		// Any index other than 0 throws, which matches the count of one.
		if (index != 0)
		{
			throw new IndexOutOfBoundsException("index");
		}
		
		return internalGetItem();
	}

	@Override
	public Prompt getItem(String name) throws REException {
		
		// The list holds only the wrapped LovProvider, so the loop makes one comparison, and a
		// name that differs, or a null name, gives null.
		List<LovProvider> hierarchicalPrompts = Collections.singletonList((LovProvider) getWrapped(4));

		for (int i = 0; i < hierarchicalPrompts.size(); ++i) {

			LovProvider hierarchicalPrompt = hierarchicalPrompts.get(i);

			if (hierarchicalPrompt.getLovID().equals(name))
				return internalGetItem();
		}

		return null;
	}

	@Override
	public Prompt getItemByID(String id) {
		// IDs are matched against the LOV ID in the same way as names.
		List<LovProvider> hierarchicalPrompts = Collections.singletonList((LovProvider) getWrapped(4));

		for (int i = 0; i < hierarchicalPrompts.size(); ++i) {

			LovProvider hierarchicalPrompt = hierarchicalPrompts.get(i);

			if (hierarchicalPrompt.getLovID().equals(id))
				return internalGetItem();
		}

		return null;
	}
	
	private WIHierarchicalPrompt internalGetItem() throws IndexOutOfBoundsException
	{
		return (WIHierarchicalPrompt) Rebean3.getPoolManager().getWrapper(ParameterWrapperHandler.class,
				getCtx(),
				getDoc(), 
				getWrapped(2),
				getWrapped(3),
				getWrapped());		
	}
	
	public void setHierarchicalValues(LovProvider lovProvider)
	{
		// storePath runs before resetCurrentValues so that the current values are copied into the
		// shared path first.
		internalGetItem().storePath();
		internalGetItem().resetCurrentValues();
	}
}
