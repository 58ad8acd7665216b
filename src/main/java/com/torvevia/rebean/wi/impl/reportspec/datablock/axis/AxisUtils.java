/*
 * Deletes a break from a table's axis and fixes what refers to it. Cells in table zones keyed by
 * the break are removed, other elements lose duplication properties that point at it, and its
 * sub-breaks take its place in the parent container's break list.
 */
package com.torvevia.rebean.wi.impl.reportspec.datablock.axis;

import com.torvevia.rebean.wi.internal.rom.IAxis;
import com.torvevia.rebean.wi.internal.rom.IBreak;
import com.torvevia.rebean.wi.internal.rom.IBreakContainer;
import com.torvevia.rebean.wi.internal.rom.IDesignElement;
import com.torvevia.rebean.wi.internal.rom.IPropertyValue;
import com.torvevia.rebean.wi.internal.rom.IReferenceValue;
import com.torvevia.rebean.wi.internal.rom.IReportElement;
import com.torvevia.rebean.wi.internal.rom.ITable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AxisUtils {

	public static void removeBreak(IBreak b) {
		if (b == null) {
			return;
		}

		// The container and axis are read before anything is changed.
		IBreakContainer container = b.getParent();

		IAxis axis = b.getParentAxis();

		ITable table = null;
		if (axis != null) {
			IDesignElement parent = axis.getParentElement();
			if (parent instanceof ITable) {
				table = (ITable) parent;
			}
		}

		if (table != null) {
			// Removal goes through the iterator, so elements can be dropped while walking the
			// list.
			for (Iterator<? extends IReportElement> i = table.getElements().iterator(); i.hasNext();) {
				IReportElement e = i.next();
				ITable.Zone z = table.getZoneOfElement(e);

				// An element whose zone uses this break horizontally or vertically is removed
				// outright; any other element is only cleaned of references.
				if (((Object) b).equals(z.getHorizontalBreak()) || ((Object) b).equals(z.getVerticalBreak())) {
					i.remove();
				} else {
					removeBreakDuplicationInfo(e, b);
				}
			}
		}

		if (container != null) {
			// move break's sub breaks to break's parent
			List<IBreak> subBreaks = new ArrayList<IBreak>(b.getBreaks().size());
			subBreaks.addAll(b.getBreaks());
			b.getBreaks().removeAll(subBreaks);
			container.getBreaks().addAll(container.getBreaks().indexOf(b), subBreaks);

			// remove the break.
			container.getBreaks().remove(b);
		}
	}

	/**
	 * Recurses through child elements; dup-type is dropped together with whichever direction
	 * referenced the break.
	 */
	private static void removeBreakDuplicationInfo(IReportElement e, IBreak b) {
		IPropertyValue pval = e.getPropertyByName("dup-h-break");
		if (pval != null) {
			IReferenceValue value = (IReferenceValue) pval.getValue();
			if (value != null) {
				IBreak hrk = (IBreak) value.getDesignElement();
				if (((Object) b).equals(hrk)) {
					e.removePropertyByName("dup-h-break");
					e.removePropertyByName("dup-type");
				}
			}
		}

		pval = e.getPropertyByName("dup-v-break");
		if (pval != null) {
			IReferenceValue value = (IReferenceValue) pval.getValue();
			if (value != null) {
				IBreak hrk = (IBreak) value.getDesignElement();
				if (((Object) b).equals(hrk)) {
					e.removePropertyByName("dup-v-break");
					e.removePropertyByName("dup-type");
				}
			}
		}

		for (IReportElement child : e.getElements()) {
			removeBreakDuplicationInfo(child, b);
		}
	}

}
