/*
 * Holds one running state per sort field and advances those states record by record. items
 * (SortField entries) and results (FieldState entries) are matched by index, so setResults must
 * fill results before update or getValue is used. For each record, update evaluates a field's
 * reset condition and then its update condition. A reset returns the state to its base; an update
 * feeds in the field's value, plus the secondary field's value when there is one. getValue finds
 * the state whose sort field has the given formula as its conditional format.
 */
package com.jalrolor.reports.databrowser;

import com.dranetor.reports.common.value.BooleanValue;
import com.dranetor.reports.common.value.CrystalValue;
import com.jalrolor.reports.commands.ConditionKind;
import com.jalrolor.reports.commands.ConditionSettings;
import com.jalrolor.reports.commands.ConditionalFormat;
import com.jalrolor.reports.commands.EvaluationException;
import com.jalrolor.reports.commands.FormatObject;
import com.jalrolor.reports.commands.FormulaField3;
import com.jalrolor.reports.core.debug.Assertions;
import com.jalrolor.reports.formula.FormulaException;
import com.jalrolor.reports.grouping.GroupProcessingException;
import com.jalrolor.reports.grouping.fields.FieldState;
import com.jalrolor.reports.grouping.fields.SortField;

import java.util.ArrayList;
import java.util.List;

/**
 * Evaluates the reset and update conditions of a set of fields against a
 * record and keeps the resulting state of each field.
 */
final class FieldFormatState {
	/**
	 * Parallel to items: results.get(i) is the state of items.get(i).
	 */
	private ArrayList results = new ArrayList();
	private List items = new ArrayList();

	/**
	 * Creates a state with the specified conditionals.
	 */
	public FieldFormatState(List conditionals) {
		// Keeps the given list itself; results stays empty until setResults is called.
		this.items = conditionals;
	}
	
	public CrystalValue getValue(FormulaField3 ff) {
		return getState(ff).getValue();
	}
	
	/**
	 * Searches the items by identity; the first match returns the state at the same index, and no
	 * match returns null.
	 */
	private FieldState getState(FormulaField3 ff) {
		int n = items.size();
		for (int i = 0; i < n; ++i) {
			SortField sf = (SortField) items.get(i);
			if (sf.getConditionalFormat() == ff) {
				return (FieldState) results.get(i);
			}
		}
		Assertions.check(false);
		return null;
	}
	
    public void update(RecordContext cr) throws DataProcessingException {
    	int n = items.size();
    	for (int i = 0; i < n; ++i) {
    		FieldState result = (FieldState) results.get(i);
    		SortField groupInfo = (SortField) items.get(i);
    		ConditionalFormat sort = (ConditionalFormat) groupInfo.getConditionalFormat();
    		FormulaField3 ff = groupInfo.getField();
    		FormulaField3 dp = groupInfo.getSecondaryField();

    		boolean discard = false;
    		boolean update = false;
    		try {
    			// Both conditions are evaluated on the same record before either takes effect.
    			// Reset is applied first, so when both hold, the state restarts from its base and
    			// then takes this record's value.
    			discard = evaluate(sort, cr, ConditionKind.RESET);
    			update = evaluate(sort, cr, ConditionKind.UPDATE);
    		}
    		catch (EvaluationException e) {
    			throw new DataProcessingException(e);
    		}
    		if (discard) {
    			result = result.toBaseState();
    		}
    		if (update) {
    			try {
    				// The secondary value stays null when the field has no secondary field.
    				CrystalValue fieldValue = cr.getValue(ff);
    				CrystalValue serverFilterValue = null;
					if (dp != null) {
						serverFilterValue = cr.getValue(dp);
					}
    				result = result.update(groupInfo, fieldValue, serverFilterValue);
    			}
    			catch (EvaluationException e) {
    				throw new DataProcessingException(e);
    			}
    			catch (GroupProcessingException e) {
    				throw new DataProcessingException(e);
    			}
    		}
    		
    		// FieldState methods return the state to use, which may be a different object, so the
    		// slot is replaced when the reference changed.
    		if (result != results.get(i)) {
    			results.set(i, result);
    		}
    	}	
    }
    
	/**
	 * Returns whether the reset or update condition holds for the record, with the condition type
	 * choosing the test. Type 0 is true for update and false for reset. Type 1 holds when the
	 * field's value differs from its previous value. Type 2 holds on a group change at a level no
	 * greater than the condition's group level. Type 3 holds when the formula gives TRUE. Any
	 * other type returns false.
	 */
	private boolean evaluate(ConditionalFormat sort, RecordContext cr, ConditionKind type)
			throws EvaluationException {
		final boolean result;
		final ConditionSettings conditionInfo;
		
		if (type == ConditionKind.RESET) {
			conditionInfo = sort.getResetCondition();
		}
		else if (type == ConditionKind.UPDATE) {
			conditionInfo = sort.getUpdateCondition();
		}
		else {
			conditionInfo = null;
		}
		
		switch (conditionInfo.getConditionType().getValue()) {
		case 0: {
			// true for the update condition, false for the reset condition
			result = type == ConditionKind.UPDATE;
			break;
		}
		case 1: {
			FormulaField3 field = null;
			if (type == ConditionKind.RESET) {
				field = sort.getResetCondition().getField();
			}
			else if (type == ConditionKind.UPDATE) {
				field = sort.getUpdateCondition().getField();
			}
			
			// pull previous and current values for that field.
			CrystalValue prev = cr.getPreviousValue(field);
			CrystalValue curr = cr.getValue(field);
			
			// Compare current and previous values. Return false if they're the same
			if ((prev == null && curr != null) ||
					(prev != null && curr == null) ||
					(prev != null && curr != null && !prev.equals(curr))) {
					result = true;
			}
			else {
				result = false;
			}
			
			break;
		}
		case 2: { 
			int level = -1;
			if (type == ConditionKind.RESET) {
				level = sort.getResetCondition().getGroup().getLevel();
			}
			else if (type == ConditionKind.UPDATE) {
				level = sort.getUpdateCondition().getGroup().getLevel();
			}
			Assertions.check(level >= 0);
			
			// Example: with a condition group level of 1, a change at level 0 or 1 fires and a
			// change at level 2 does not.
			if (cr.hasGroupChange() && cr.getChangedGroupLevel() <= level) {
				result = true;
			}
			else {
				result = false;
			}
			break;
		}
		case 3: {
			CrystalValue boolVal = null;
			FormatObject formula = null;
			
			if (type == ConditionKind.RESET) {
				formula = sort.getResetCondition().getFormula();
			}
			else {
				formula = sort.getUpdateCondition().getFormula();
			}

			// On-demand formulas are evaluated here against the record; others are read through
			// the record context.
			if (formula.isEvaluatedOnDemand()) {
				try {
					boolVal = formula.evaluate(cr);
				} catch (FormulaException me) {
					throw new EvaluationException(me);
				}
			}
			else {
				boolVal = cr.getFormulaValue(formula);
			}
			
			// A null result counts as false; a non-null result is cast to BooleanValue, so a
			// formula of another type throws ClassCastException.
			if (boolVal != null && (((BooleanValue)boolVal).equals(BooleanValue.TRUE))) {
				result = true;
			}
			else {
				result = false;
			}
			
			break;
		}
		default: {
			return false;
		}
		}
		
		return result;
	}

	/**
	 * Returns the live list, so callers see later updates.
	 */
	public ArrayList getResults() {
		return this.results;
	}
	
	/**
	 * Replaces the current results with copies restored from the given
	 * state records, one per field.
	 */
	public void setResults(ArrayList base) throws GroupProcessingException {
		// base must hold one state per item, in item order.
		Assertions.check(base.size() == items.size());
		results.clear();
		int n = base.size();
		for (int i = 0; i < n; ++i) {
			FieldState b = (FieldState) base.get(i);
			// Each base state is copied, cleared and then restored from the base, and the state
			// that restore returns is the one stored.
			FieldState r = FieldState.copyOf(b, false);
			r.clear();
			r = r.restore(b);
			results.add(r);
		}
	}
}
