package com.torvevia.rebean.wi.impl.reportspec;

import com.torvevia.rebean.wi.internal.rom.BasicVisitorHandler;
import com.torvevia.rebean.wi.internal.rom.IDataBlock;
import com.torvevia.rebean.wi.internal.rom.IFormula;
import com.torvevia.rebean.wi.internal.rom.IPropertyValue;
import com.torvevia.rebean.wi.internal.rom.IReportElement;
import com.torvevia.rebean.wi.model.reportspec.DataHide;

/**
 * visitor handler to set to false the "hide" property of report elements
 * when it is true or has a formula, and also to reset dataHide property
 * if dataHide is set to if_empty.
 *
 */
public class ShowHiddenReportElementsHandler extends BasicVisitorHandler
{
	public void handle(IDataBlock dataBlock)
	{
		DataHide dh = dataBlock.getHide();
		// Only the IFEMPTY mode is cleared; any other hide mode stays.
		if (dh == DataHide.IFEMPTY)
			dataBlock.setHide(null);
	}

	public void handle(IReportElement element)
	{
		IPropertyValue pVal = element.getPropertyByName("hide");
		// A constant true becomes false. Otherwise a formula, if there is one, is replaced.
		if ((Boolean) pVal.getValue() == true)
		{
			element.setPropertyByName("hide", Boolean.FALSE);
		}
		else
		{
			IFormula f = pVal.getExpression();
			if (f != null)
			{
				// The null expression drops the formula, so the element is shown with a plain
				// false.
				element.setPropertyByName("hide", Boolean.valueOf(false), null);
			}
		}
	}
}
