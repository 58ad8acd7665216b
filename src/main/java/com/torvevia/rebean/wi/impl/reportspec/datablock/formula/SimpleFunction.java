/*
 * Groups a function call with the data type and qualification that the result of that call is
 * taken to have, for use when building a function operand's formula.
 */
package com.torvevia.rebean.wi.impl.reportspec.datablock.formula;

import com.torvevia.sdk.core.contract.Check;
import com.sap.sl.datasource.DataType;
import com.sap.sl.dictionary.ExpressionQualification;

public class SimpleFunction {
  private final FunctionCall call;
  private final DataType datatype;
  private final ExpressionQualification qualif;
  
  /**
   * All three parts are required; SimpleFormExpression relies on the type and qualification being
   * non-null when it writes the qualification token.
   */
  public SimpleFunction(FunctionCall call, DataType datatype, ExpressionQualification qualif) {
    Check.isNotNull(call, "call");
    Check.isNotNull(datatype, "datatype");
    Check.isNotNull(qualif, "qualif");
    this.call = call;
    this.datatype = datatype;
    this.qualif = qualif;
  }
  
  public FunctionCall getFunctionCall() {
    return call;
  }

  public DataType getDataType() {
    return datatype;
  }

  public ExpressionQualification getQualification() {
    return qualif;
  }

}
