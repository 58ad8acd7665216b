/*
 * Keeps the live formula variables in a list and moves the ones their users release into a set of
 * deleted variables. A later request with the same name, scope and value type gets that same
 * object back from the set. Lookups compare names without case in the formula language locale, and
 * scopes by identity.
 */
package com.dranetor.reports.formulas;

import com.dranetor.reports.common.StringUtil;
import com.dranetor.reports.common.asserts.CrystalAssert;
import com.dranetor.reports.common.value.FormulaValueType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class FormulaVariableManager
{
  protected List<FormulaVariable> variables = new ArrayList<FormulaVariable>(1);
  
  /** @associates FormulaVariable */
  private Set<FormulaVariable> deletedVariables = new HashSet<FormulaVariable>(0);

  public FormulaVariable getVariable(String name, FormulaVariable.Scope scope)
  {
    for (int i = 0; i < variables.size(); ++i)
    {
      FormulaVariable var = variables.get(i);
      if (StringUtil.equalsIgnoreCase(var.getName(), name, FormulaParser.formulaLanguageLocale)
          && var.getScope() == scope)
      {
        return var;
      }
    }
    return null;
  }

  /**
   * Unlike getVariable, this also requires the value type to be the identical object. Returning
   * right after the remove means the iterator is never advanced after the set has changed.
   */
  private FormulaVariable reclaimDeletedVariable(String name, FormulaVariable.Scope scope,
      FormulaValueType formulaValueType)
  {
    for (Iterator<FormulaVariable> iter = deletedVariables.iterator(); iter.hasNext();)
    {
      FormulaVariable var = iter.next();
      if (StringUtil.equalsIgnoreCase(var.getName(), name, FormulaParser.formulaLanguageLocale)
          && var.getScope() == scope 
          && var.getFormulaValueType() == formulaValueType)
      {
        deletedVariables.remove(var); // --- we're reclaiming deleted storage
        return var;
      }
    }
    return null;
  }

  //--- Returns an existing variable of that name and scope, else reclaims a
  //--- matching deleted one, else creates a new one.
  public FormulaVariable addVariable(
    String name, 
    FormulaVariable.Scope scope, 
    FormulaValueType formulaValueType)
  {
    // A live variable with this name and scope is returned even when its value type differs from
    // the one requested.
    FormulaVariable variable = getVariable(name, scope);
    if (variable != null)
    {
      return variable;
    }
    variable = reclaimDeletedVariable(name, scope, formulaValueType);
    if (variable == null)
    {
      variable = new FormulaVariable(name, scope, formulaValueType, this);
    }
    variables.add(variable);
    return variable;
  }

  protected void deleteVariable(FormulaVariable variable)
  {
    CrystalAssert.ASSERT(!variable.isUsed());
    for (int i = 0; i < variables.size(); ++i)
    {
      if (variables.get(i) == variable)
      {
        variables.remove(i);
        break;
      }
    }
    // The set uses FormulaVariable's equals and hashCode, so a deleted variable equal to one
    // already in the set is not added a second time.
    deletedVariables.add(variable); // --- we may reclaim deleted storage
  }

  public int getNVariables()
  {
    return variables.size();
  }

  public FormulaVariable getNthVariable(int n)
  {
    return variables.get(n);
  }

}
