/*
 * Maps a form's show-field settings to emptiness conditions on the data axis of its row axis:
 * EMPTY for empty fields, and ZERO and SUMZERO for zero values. Getters read the data axis
 * straight from the row axis and answer "shown" when no such condition is active. Setters get the
 * data axis through ROMObjectCombinationHelper before adding or removing conditions.
 */
package com.torvevia.rebean.wi.impl.reportspec.reportelements;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.wi.impl.reportspec.ROMObjectCombinationHelper;
import com.torvevia.rebean.wi.internal.rom.IDataAxis;
import com.torvevia.rebean.wi.internal.rom.IDataEmptinessCondition.IfTrue;
import com.torvevia.rebean.wi.internal.rom.IForm;
import com.torvevia.rebean.wi.model.reportspec.IRSForm;

@WrapperOf(IForm.class)
public class RSForm extends RSReportBlock<IForm> implements IRSForm
{
	private static final long serialVersionUID = 1L;

	public boolean isShowEmptyFields() 
    {  	
    	// A null data axis is passed on and reads as shown.
    	return isShowDataAxisWithEmptyMeasureValues(getRowAxis().getWrapped().getDataAxis());
    }
    
	public void setShowEmptyFields(final boolean show)
    {	
		final IDataAxis dataAxis = ROMObjectCombinationHelper.getDataAxis(getRowAxis().getWrapped());
    	// show true removes EMPTY conditions; false adds one per measure when none is active.
    	setShowDataAxisWithEmptyMeasureValues(dataAxis, show);
    }
	
    public boolean isShowFieldsWithMeasuresEqualToZero()
    {
		final IDataAxis dataAxis = getRowAxis().getWrapped().getDataAxis();
		// Only an active ZERO condition hides fields; EMPTY or SUMZERO conditions do not affect
		// this answer.
		return !hasEmptinessCondition(dataAxis, IfTrue.ZERO);
	}

    public void setShowFieldsWithMeasuresEqualToZero(final boolean show) 
	{
		final IDataAxis dataAxis = ROMObjectCombinationHelper.getDataAxis(getRowAxis().getWrapped());
		// show true removes ZERO conditions; false adds one per measure when none is active.
		setEmptinessCondition(dataAxis, IfTrue.ZERO, show); 
	}

    public boolean isShowFieldsWithSumOfMeasuresEqualToZero() 
	{
		final IDataAxis dataAxis = getRowAxis().getWrapped().getDataAxis();
		return !hasEmptinessCondition(dataAxis, IfTrue.SUMZERO);
	}

    public void setShowFieldsWithSumOfMeasuresEqualToZero(final boolean show) 
	{
		final IDataAxis dataAxis = ROMObjectCombinationHelper.getDataAxis(getRowAxis().getWrapped());
		// Works the same way as the ZERO setter, with SUMZERO conditions.
		setEmptinessCondition(dataAxis, IfTrue.SUMZERO, show);
	}

}
