/*
 * Exposes a data provider's parameter list as prompts, wrapping each Parameter as a WIPrompt
 * through the pool manager when it is accessed. provideAnswers gathers one answer per prompt from
 * the values entered on each prompt, submits them through the parameter service, and then resets
 * every prompt's stored values, so values entered beforehand are used by one submission only.
 */
package com.torvevia.rebean.wi.internal.dp.prompt;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.wi.Prompts;
import com.torvevia.rebean.wi.REException;
import com.torvevia.rebean.wi.internal.adapt.AbstractContextedObjectWrapper;
import com.torvevia.rebean.wi.internal.adapt.Rebean3;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.IContext;
import com.sap.sl.lov.LovProvider;
import com.sap.sl.parameter.Answer;
import com.sap.sl.parameter.Parameter;
import com.sap.sl.parameter.service.ParameterService;
import com.sap.sl.sdk.parameter.service.ParameterContextualService;

import java.util.ArrayList;
import java.util.List;

@WrapperOf({IContext.class,IDocumentInstance.class,List.class})
public class WIPrompts extends AbstractContextedObjectWrapper<List<Parameter>, WIPrompts>
  implements Prompts 
{

  public int getCount()
  {
      return getWrapped().size();
  }

  private WIPrompt internalGetItem(int index)
      throws IndexOutOfBoundsException
  {
    // An index outside the list makes List.get throw IndexOutOfBoundsException, as the signature
    // declares.
    return (WIPrompt) Rebean3.getPoolManager().getWrapper(ParameterWrapperHandler.class, this.getCtx(),
        this.getDoc(), getWrapped().get(index));
  }

  public WIPrompt getItem(int index)
      throws IndexOutOfBoundsException
  {
      return internalGetItem(index);
  }

  public WIPrompt getItem(String name)
      throws REException
  {

    // Matches on the parameter name exactly and returns the first match, or null when none
    // matches.
    for (Parameter prompt : getWrapped())
      if (prompt.getName().equals(name)) return (WIPrompt) (Rebean3.getPoolManager().getWrapper(
          ParameterWrapperHandler.class, this.getCtx(), this.getDoc(), prompt));
    return null;
  }
  public WIPrompt getItemByID(String id)
  {

    for (Parameter prompt : getWrapped())
      if (prompt.getIdentifier().equals(id)) return (WIPrompt) (Rebean3.getPoolManager().getWrapper(
      ParameterWrapperHandler.class, this.getCtx(), this.getDoc(), prompt));
    return null;
  }

	public void provideAnswers(LovProvider lovProvider)
	{
		ParameterService paramService=(ParameterService)Core.getService(ParameterContextualService.class, this
				.getCtx());		
		List<Answer> answers=new ArrayList<Answer>();

		// Each prompt appends at most one answer, so the list has at most as many answers as there
		// are parameters.
		for (int i = 0; i < getWrapped().size(); i++)
			internalGetItem(i).prepareAnswers(answers);
				
		// When no prompt produced an answer the method returns before the reset, so stored values
		// stay as they were.
		if (answers.size()==0)	return;

		// Without a LOV provider the answers are submitted to the workspace; otherwise they are
		// submitted to the given provider.
		if (lovProvider==null)
			paramService.provideAnswers(this.getWorkSpace(), answers);
		else paramService.provideAnswers(lovProvider, answers);
			
		// The reset runs only after a submission that does not throw, so on failure the entered
		// values remain stored.
		for (int i = 0; i < getWrapped().size(); i++)
	    internalGetItem(i).resetCurrentValues();
	}

}
