/*
 * Looks up formula functions, function categories and operators by their type, and lists every
 * function, category or operator of a workspace. Some lookups take a workspace and some do not; a
 * function can also be found by GUID within a workspace.
 */
package com.sap.sl.sdk.function.service;

import com.sap.sl.function.FormulaOperator;
import com.sap.sl.function.Function;
import com.sap.sl.function.FunctionCategory;
import com.sap.sl.function.FunctionCategoryType;
import com.sap.sl.function.FunctionType;
import com.sap.sl.function.OperatorType;
import com.sap.sl.workspace.Workspace;
import java.util.Collection;

public interface FunctionContextualService
{
    Function findFunctionByType(Workspace workspace, FunctionType functionType);
    Function findFunctionByType(FunctionType functionType);
    /**
     * The fully qualified name is the same FunctionCategory type that is imported above.
     */
    com.sap.sl.function.FunctionCategory findFunctionCategoryByType(FunctionCategoryType functionCategoryType);
    FormulaOperator findOperatorByType(OperatorType operatorType);
    FormulaOperator findOperatorByType(Workspace workspace, OperatorType operatorType);
    /**
     * The three getAll calls give collections scoped to the workspace passed in.
     */
    Collection<FunctionCategory> getAllFunctionCategories(Workspace workspace);
    Collection<Function> getAllFunctions(Workspace workspace);
    Collection<FormulaOperator> getAllOperators(Workspace workspace);
    Function findFunctionByGuid(Workspace workspace, String name);
}
