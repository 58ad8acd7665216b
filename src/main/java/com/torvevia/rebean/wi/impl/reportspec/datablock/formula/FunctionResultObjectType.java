/*
 * Holds a single shared lookup table that predicts a report function's result data type and its
 * expression qualification. The private constructor fills the tables once through initmap, and
 * callers reach them only through getInstance. For most functions the data type is fixed; for a
 * small set it is the type of the argument passed in. Qualification is looked up per argument
 * qualification for listed functions and otherwise falls back to a per-function value or MEASURE.
 */
package com.torvevia.rebean.wi.impl.reportspec.datablock.formula;

import com.sap.sl.datasource.DataType;
import com.sap.sl.dictionary.ExpressionQualification;
import com.sap.sl.function.FunctionType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class FunctionResultObjectType {
  /**
   * Created eagerly when the class loads, so every call to getInstance returns this same object
   * with its tables already filled.
   */
  private static final FunctionResultObjectType instance = new FunctionResultObjectType();
  /**
   * Functions whose result type does not depend on their arguments, e.g. SUM always yields NUMERIC
   * and DAYNAME always yields STRING.
   */
  private Map<FunctionType, DataType> fixedtype = new HashMap<FunctionType, DataType>();
  /**
   * Functions whose result type is the argument's type, e.g. MAX over a DATE column yields DATE.
   */
  private Set<FunctionType> idemtype = new HashSet<FunctionType>();
  /**
   * Per-function qualification used by getQualification when no argument-specific entry applies.
   */
  private Map<FunctionType, ExpressionQualification> fixedqualif = new HashMap<FunctionType, ExpressionQualification>();
  /**
   * Per-function arrays indexed by the argument qualification's getValue(), giving the result
   * qualification for each possible argument qualification.
   */
  private Map<FunctionType, ExpressionQualification[]> specqualif = new HashMap<FunctionType, ExpressionQualification[]>();
  
  /**
   * Private so the only instance is the static one; the tables are filled here and not changed by
   * any method shown.
   */
  private FunctionResultObjectType() {
    this.initmap();
  }
  
  public static FunctionResultObjectType getInstance() {
    return instance;
  }

  /**
   * A function counts as supported only if it has a fixed or argument-derived return type; an
   * entry in specqualif alone does not make it supported.
   */
  public boolean isSupported(FunctionType ftype) {
    return fixedtype.containsKey(ftype) || idemtype.contains(ftype);
  }
  
  /**
   * The argument-derived set is checked first, so a function listed there returns argtype as is,
   * including null. Otherwise the fixed map decides, e.g. ROUND gives NUMERIC whatever argtype is,
   * and an unsupported function gives null.
   */
  public DataType getReturnType(FunctionType ftype, DataType argtype) {
    DataType type;
    if (idemtype.contains(ftype)) {
      type = argtype;
    } else {
      type = fixedtype.get(ftype);
    }
    return type;
  }

  /**
   * Returns MEASURE when nothing more specific is known, so the result is never null for a
   * function missing from both qualification maps.
   */
  public ExpressionQualification getQualification(FunctionType ftype, ExpressionQualification argqualif) {
    ExpressionQualification qualif;
    // The array lookup is used only when an argument qualification is given; with a null argqualif
    // even NAMEOF falls through to the fixed map and then MEASURE.
    if (argqualif != null && specqualif.containsKey(ftype)) {
      // For NAMEOF, an argument whose getValue() is 3 maps to HIERARCHY and one whose value is 0
      // maps to MEASURE; a value outside 0 to 4 would throw ArrayIndexOutOfBoundsException.
      qualif = specqualif.get(ftype)[argqualif.getValue()];
    } else {
      qualif = fixedqualif.get(ftype);
      // Default when the function has no fixed qualification entry.
      if (qualif == null) {
        qualif = ExpressionQualification.MEASURE;
      }
    }
    return qualif;
  }

  /**
   * Fills the three lookup tables; the fixed-type and argument-derived sets must not share a
   * function, since getReturnType would silently prefer the argument type.
   */
  private void initmap() {
    fixedtype.put(FunctionType.ABS, DataType.NUMERIC);
    fixedtype.put(FunctionType.ASC, DataType.NUMERIC);
    fixedtype.put(FunctionType.AVERAGE, DataType.NUMERIC);
    fixedtype.put(FunctionType.BLOCKNAME, DataType.STRING);
    fixedtype.put(FunctionType.CEIL, DataType.NUMERIC);
    fixedtype.put(FunctionType.CHAR, DataType.STRING);
    fixedtype.put(FunctionType.COLUMNNUMBER, DataType.NUMERIC);
    fixedtype.put(FunctionType.CONCATENATION, DataType.STRING);
    fixedtype.put(FunctionType.CONNECTION, DataType.STRING);
    fixedtype.put(FunctionType.COS, DataType.NUMERIC);
    fixedtype.put(FunctionType.COUNT, DataType.NUMERIC);
    fixedtype.put(FunctionType.CURRENTDATE, DataType.DATE);
    fixedtype.put(FunctionType.CURRENTTIME, DataType.DATE);
    fixedtype.put(FunctionType.CURRENTUSER, DataType.STRING);
    fixedtype.put(FunctionType.DATAPROVIDERSQL, DataType.STRING);
    fixedtype.put(FunctionType.DAYNAME, DataType.STRING);
    fixedtype.put(FunctionType.DAYNUMBEROFMONTH, DataType.NUMERIC);
    fixedtype.put(FunctionType.DAYNUMBEROFWEEK, DataType.NUMERIC);
    fixedtype.put(FunctionType.DAYNUMBEROFYEAR, DataType.NUMERIC);
    fixedtype.put(FunctionType.DAYSBETWEEN, DataType.NUMERIC);
    fixedtype.put(FunctionType.DOCUMENTAUTHOR, DataType.STRING);
    fixedtype.put(FunctionType.DOCUMENTCREATIONDATE, DataType.DATE);
    fixedtype.put(FunctionType.DOCUMENTCREATIONTIME, DataType.DATE);
    fixedtype.put(FunctionType.DOCUMENTDATE, DataType.DATE);
    fixedtype.put(FunctionType.DOCUMENTNAME, DataType.STRING);
    fixedtype.put(FunctionType.DOCUMENTPARTIALLYREFRESHED, DataType.NUMERIC);
    fixedtype.put(FunctionType.DOCUMENTTIME, DataType.DATE);
    fixedtype.put(FunctionType.DRILLFILTERS, DataType.STRING);
    fixedtype.put(FunctionType.EUROCONVERTFROM, DataType.NUMERIC);
    fixedtype.put(FunctionType.EUROCONVERTTO, DataType.NUMERIC);
    fixedtype.put(FunctionType.EUROFROMROUNDERROR, DataType.NUMERIC);
    fixedtype.put(FunctionType.EUROTOROUNDERROR, DataType.NUMERIC);
    fixedtype.put(FunctionType.EVEN, DataType.NUMERIC);
    fixedtype.put(FunctionType.EXP, DataType.NUMERIC);
    fixedtype.put(FunctionType.FACT, DataType.NUMERIC);
    fixedtype.put(FunctionType.FILL, DataType.STRING);
    fixedtype.put(FunctionType.FIRST, DataType.NUMERIC);
    fixedtype.put(FunctionType.FLOOR, DataType.NUMERIC);
    fixedtype.put(FunctionType.FORMATDATE, DataType.STRING);
    fixedtype.put(FunctionType.FORMATNUMBER, DataType.STRING);
    fixedtype.put(FunctionType.GETCONTENTLOCALE, DataType.STRING);
    fixedtype.put(FunctionType.GETLOCALE, DataType.STRING);
    fixedtype.put(FunctionType.HTMLENCODE, DataType.STRING);
    fixedtype.put(FunctionType.INITCAP, DataType.STRING);
    fixedtype.put(FunctionType.INTERPOLATION, DataType.NUMERIC);
    fixedtype.put(FunctionType.ISDATE, DataType.NUMERIC);
    fixedtype.put(FunctionType.ISERROR, DataType.NUMERIC);
    fixedtype.put(FunctionType.ISLOGICAL, DataType.NUMERIC);
    fixedtype.put(FunctionType.ISNULL, DataType.NUMERIC);
    fixedtype.put(FunctionType.ISNUMBER, DataType.NUMERIC);
    fixedtype.put(FunctionType.ISSTRING, DataType.NUMERIC);
    fixedtype.put(FunctionType.ISTIME, DataType.NUMERIC);
    fixedtype.put(FunctionType.LAST, DataType.NUMERIC);
    fixedtype.put(FunctionType.LASTDAYOFMONTH, DataType.DATE);
    fixedtype.put(FunctionType.LASTDAYOFWEEK, DataType.DATE);
    fixedtype.put(FunctionType.LASTEXECUTIONDATE, DataType.DATE);
    fixedtype.put(FunctionType.LASTEXECUTIONDURATION, DataType.DATE);
    fixedtype.put(FunctionType.LASTEXECUTIONTIME, DataType.DATE);
    fixedtype.put(FunctionType.LEFT, DataType.STRING);
    fixedtype.put(FunctionType.LEFTPAD, DataType.STRING);
    fixedtype.put(FunctionType.LEFTTRIM, DataType.STRING);
    fixedtype.put(FunctionType.LENGTH, DataType.NUMERIC);
    fixedtype.put(FunctionType.LINENUMBER, DataType.NUMERIC);
    fixedtype.put(FunctionType.LN, DataType.NUMERIC);
    fixedtype.put(FunctionType.LOG, DataType.NUMERIC);
    fixedtype.put(FunctionType.LOG10, DataType.NUMERIC);
    fixedtype.put(FunctionType.LOWER, DataType.STRING);
    fixedtype.put(FunctionType.MATCH, DataType.NUMERIC);
    fixedtype.put(FunctionType.MOD, DataType.NUMERIC);
    fixedtype.put(FunctionType.MODE, DataType.NUMERIC);
    // MONTH yields the month name as STRING, while MONTHNUMBEROFYEAR below yields NUMERIC.
    fixedtype.put(FunctionType.MONTH, DataType.STRING);
    fixedtype.put(FunctionType.MONTHNUMBEROFYEAR, DataType.NUMERIC);
    fixedtype.put(FunctionType.MONTHSBETWEEN, DataType.NUMERIC);
    fixedtype.put(FunctionType.NAMEOF, DataType.STRING);
    fixedtype.put(FunctionType.NUMBEROFDATAPROVIDERS, DataType.NUMERIC);
    fixedtype.put(FunctionType.NUMBEROFPAGES, DataType.NUMERIC);
    fixedtype.put(FunctionType.NUMBEROFROWS, DataType.NUMERIC);
    fixedtype.put(FunctionType.ODD, DataType.NUMERIC);
    fixedtype.put(FunctionType.PAGE, DataType.NUMERIC);
    fixedtype.put(FunctionType.PERCENTAGE, DataType.NUMERIC);
    fixedtype.put(FunctionType.PERCENTILE, DataType.NUMERIC);
    fixedtype.put(FunctionType.POS, DataType.NUMERIC);
    fixedtype.put(FunctionType.POWER, DataType.NUMERIC);
    fixedtype.put(FunctionType.PRODUCT, DataType.NUMERIC);
    fixedtype.put(FunctionType.PROMPTSUMMARY, DataType.STRING);
    fixedtype.put(FunctionType.QUARTER, DataType.NUMERIC);
    fixedtype.put(FunctionType.QUERYSUMMARY, DataType.STRING);
    fixedtype.put(FunctionType.RANK, DataType.NUMERIC);
    fixedtype.put(FunctionType.REFVALUEDATE, DataType.DATE);
    fixedtype.put(FunctionType.REFVALUEUSERRESPONSE, DataType.STRING);
    fixedtype.put(FunctionType.RELATIVEDATE, DataType.NUMERIC);
    fixedtype.put(FunctionType.REPFORMULA, DataType.STRING);
    fixedtype.put(FunctionType.REPLACE, DataType.STRING);
    fixedtype.put(FunctionType.REPORTFILTER, DataType.STRING);
    fixedtype.put(FunctionType.REPORTFILTERSUMMARY, DataType.STRING);
    fixedtype.put(FunctionType.REPORTNAME, DataType.STRING);
    fixedtype.put(FunctionType.RIGHT, DataType.STRING);
    fixedtype.put(FunctionType.RIGHTPAD, DataType.STRING);
    fixedtype.put(FunctionType.RIGHTTRIM, DataType.STRING);
    fixedtype.put(FunctionType.ROUND, DataType.NUMERIC);
    fixedtype.put(FunctionType.ROWINDEX, DataType.NUMERIC);
    fixedtype.put(FunctionType.RUNNINGAVERAGE, DataType.NUMERIC);
    fixedtype.put(FunctionType.RUNNINGCOUNT, DataType.NUMERIC);
    fixedtype.put(FunctionType.RUNNINGPRODUCT, DataType.NUMERIC);
    fixedtype.put(FunctionType.RUNNINGSUM, DataType.NUMERIC);
    fixedtype.put(FunctionType.SIGN, DataType.NUMERIC);
    fixedtype.put(FunctionType.SIN, DataType.NUMERIC);
    fixedtype.put(FunctionType.SQRT, DataType.NUMERIC);
    fixedtype.put(FunctionType.STDDEV, DataType.NUMERIC);
    fixedtype.put(FunctionType.STDDEVP, DataType.NUMERIC);
    fixedtype.put(FunctionType.SUBSTR, DataType.STRING);
    fixedtype.put(FunctionType.SUM, DataType.NUMERIC);
    fixedtype.put(FunctionType.TAN, DataType.NUMERIC);
    fixedtype.put(FunctionType.TODATE, DataType.DATE);
    fixedtype.put(FunctionType.TONUMBER, DataType.NUMERIC);
    fixedtype.put(FunctionType.TRIM, DataType.STRING);
    fixedtype.put(FunctionType.TRUNCATE, DataType.NUMERIC);
    fixedtype.put(FunctionType.URLENCODE, DataType.STRING);
    fixedtype.put(FunctionType.UNIQUENAMEOF, DataType.STRING);
    fixedtype.put(FunctionType.UNIVERSENAME, DataType.STRING);
    fixedtype.put(FunctionType.UPPER, DataType.STRING);
    fixedtype.put(FunctionType.USERRESPONSE, DataType.STRING);
    fixedtype.put(FunctionType.VAR, DataType.NUMERIC);
    fixedtype.put(FunctionType.VARP, DataType.NUMERIC);
    fixedtype.put(FunctionType.WEEK, DataType.NUMERIC);
    fixedtype.put(FunctionType.WORDCAP, DataType.STRING);
    fixedtype.put(FunctionType.YEAR, DataType.NUMERIC);

    // These return one of their input values, so their result keeps the argument's data type
    // instead of a fixed one.
    idemtype.add(FunctionType.MAX);
    idemtype.add(FunctionType.MEDIAN);
    idemtype.add(FunctionType.MIN);
    idemtype.add(FunctionType.RUNNINGMAX);
    idemtype.add(FunctionType.RUNNINGMIN);

    // Five entries, one per argument qualification value 0 to 4, in that index order.
    specqualif.put(FunctionType.NAMEOF, new ExpressionQualification[] { ExpressionQualification.MEASURE, ExpressionQualification.DIMENSION, ExpressionQualification.DIMENSION,
        ExpressionQualification.HIERARCHY, ExpressionQualification.LEVEL });
  }

}
