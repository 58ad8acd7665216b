/*
 * Identifies a group-options formula by its formula type and group index so that it can be found
 * again in a read context. fromFormulaField scans the groups for the one whose formula of that
 * type is the given instance. resolve looks up the same slot and returns null for an index out of
 * range or a missing group.
 */
package com.jalrolor.reports.commands;

public class GroupFormulaFieldID extends FieldIdentifierBase
{
	private final GroupOptions.Message2 formulaType;
	private final int groupIndex;

	private GroupFormulaFieldID(GroupOptions.Message2 fT, int grpIdx)
	{
		this.formulaType = fT;
		this.groupIndex = grpIdx;
	}

	@Override
	public String toString()
	{
		StringBuilder buf = new StringBuilder("GroupOptionsFormulaFieldID:");
		buf.append("<formulaType=" + this.formulaType + ">");
		buf.append("<groupNum=" + this.groupIndex + ">");
		return buf.toString();
	}

	public static GroupFormulaFieldID fromFormulaField(FormatObject fo)
	{
		if (fo == null)
			return null;

		GroupOptions.Message2 fT = fo.getFormulaType();
		CrossTabCollection gCont = fo.getReadContext().getGroupCollection();
		int gIdx = -1;
		for (int i = 0, nG = gCont.getGroupCount(); i < nG; i++)
		{
			AreaPair2.GroupAreaPair gp = gCont.getGroup(i);
			if (gp == null)
				continue;

			FormulaField3 candidateFo = gp.getGroupOptions().getFormula(fT);
			// Compares by identity, so a separate but equal formula does not match; when no group
			// matches, null is returned.
			if (candidateFo == fo)
			{
				gIdx = i;
				break;
			}
		}
		if (gIdx == -1)
			return null;
		else
			return new GroupFormulaFieldID(fT, gIdx);
	}

	@Override
	public FormulaField3 resolve(ReadContext ctx)
	{
		CrossTabCollection gCont = ctx.getGroupCollection();
		// Only the upper bound is checked; indexes produced by fromFormulaField are never
		// negative.
		if (this.groupIndex >= gCont.getGroupCount())
			return null;

		AreaPair2.GroupAreaPair gp = gCont.getGroup(this.groupIndex);
		if (gp == null)
			return null;
		else
			return gp.getGroupOptions().getFormula(this.formulaType);
	}
}
