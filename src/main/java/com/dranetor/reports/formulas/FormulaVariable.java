/*
 * Holds a formula variable's name, scope and value type. For shared and global variables it counts
 * users, so that the variable can hand itself back to its FormulaVariableManager when the last
 * user lets go. Local variables start out counted as used, and assertions keep them out of the
 * counting.
 */
package com.dranetor.reports.formulas;

import com.dranetor.reports.common.asserts.CrystalAssert;
import com.dranetor.reports.common.value.FormulaValueType;

/**
 * Represents a variable within a formula.
 */
public class FormulaVariable
{
  private String name;
  private Scope  scope;
  private FormulaValueType formulaValueType;
  private int    useCount;
  private FormulaVariableManager variableManager;

  /**
   * Scope codes with fixed instances, in the same int-plus-instance pattern. fromInt asserts on an
   * unknown code, and toString asserts and returns an empty string for one.
   */
  public static final class Scope
  {
    public static final int _shared       = 0;
    public static final int _global       = 1;			        // global variable scope
    public static final int _local        = 2;	 		        // formula scope 

    public static final Scope shared      = new Scope(_shared);
    public static final Scope global      = new Scope(_global);
    public static final Scope local       = new Scope(_local);

    private final int intVal;
  
    private Scope (int val)
    {
      intVal = val;
    }
   
    public static Scope fromInt (int val)
    {
      switch (val)
      {
        case _shared:
         return shared;
        case _global:
         return global;
        case _local:
         return local;
        default:
         CrystalAssert.ASSERT(false);
         return new Scope(val);
      }
    }
   
    public static boolean isValidValue (int val)
    {
      switch (val)
      {
        case _shared:
        case _global:
        case _local:
         return true;
        default:
         return false;
      }
    }

    public int value()
    {
      return intVal;
    }
   
    public String toString()
    {
      switch (intVal)
      {
        case _shared:
         return "shared";
        case _global:
         return "global";
        case _local:
         return "local";
        default:
         CrystalAssert.ASSERT(false);
         return "";
      }
    }
   
  }

  public FormulaVariable(
      String name, 
      FormulaVariable.Scope scope, 
      FormulaValueType formulaValueType,
      FormulaVariableManager variableManager) 
  {
    this.name = name;
    this.scope = scope;
    this.formulaValueType = formulaValueType;
    this.variableManager = variableManager;
    // Local variables start at 1, and because using and notUsing assert against local scope,
    // isUsed stays true for them. Shared and global variables start at 0 and report unused until
    // using() is called.
    useCount = this.scope == Scope.local ? 1 : 0;
  }

  public String getName()
  {
    return name;
  }

  public FormulaVariable.Scope getScope()
  {
    return scope;
  }

  public FormulaValueType getFormulaValueType()
  {
    return formulaValueType;
  }

  public void using()
  {
    CrystalAssert.ASSERT(scope != Scope.local);
    ++useCount;
  }

  /**
   * Each call should match an earlier using(). When the count falls to zero or below, the variable
   * asks its manager to delete it. For example, a global variable used once goes from 1 to 0 and
   * moves to the manager's deleted set, from which addVariable can reclaim it.
   */
  public void notUsing()
  {
    CrystalAssert.ASSERT(scope != Scope.local);
    --useCount;
    if (!isUsed())
    {
      variableManager.deleteVariable(this);
    }
  }

  public boolean isUsed()
  {
    return useCount > 0;
  }

  /**
   * Only a variable whose base type is still unknown may be given a type; the method is
   * package-private, so only code in this package can call it.
   */
  void setFormulaValueType (FormulaValueType formulaValueType)
  {
    CrystalAssert.ASSERT(
      this.formulaValueType.getBaseFormulaValueType()
      == FormulaValueType.unknown);
    this.formulaValueType = formulaValueType;
  }
   
  /**
   * Hash and equality use name, scope and value type, and names compare case-sensitively here,
   * while the manager's lookups ignore case. Because setFormulaValueType can change the type, a
   * variable's hash changes with it.
   */
  public int hashCode()
  {
    int result = 17;
    result = 37 * result + name.hashCode();
    result = 37 * result + scope.hashCode();
    result = 37 * result + formulaValueType.hashCode();
    return result;
  }
   
  public boolean equals(Object obj)
  {
    if (this == obj)
    {
      return true;
    }
    if (!getClass().equals(obj.getClass()))
    {
      return false;
    }
    FormulaVariable varObj = (FormulaVariable)obj;
    return 
      this.name.equals(varObj.name) 
      && this.scope.equals(varObj.scope)
      && this.formulaValueType.equals(varObj.formulaValueType);
  }

  public String toString()
  {
    return 
      "Variable [" 
      + "name=" + name + ", "
      + "scope=" + scope + ", "
      + "formulaValueType=" + formulaValueType
      + "]";
  }
   
}
