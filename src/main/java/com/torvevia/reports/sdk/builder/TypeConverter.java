/*
 * Converts between the report engine's data enums and the internal data-model types: value types,
 * field link operators, join enforcement and join operators. Most conversions switch on the engine
 * enum's numeric value() instead of its constants. Unrecognized value types and link operators
 * always throw CrystalIllegalArgumentException. An unrecognized join or enforcement value returns
 * null when assertions are disabled. A single shared instance serves the one instance method
 * required by IConverter.IValueTypeConverter, while the other methods are static and need no
 * instance.
 */
package com.torvevia.reports.sdk.builder;

import com.torvevia.reports.crprompting.ValueConverter;
import com.torvevia.reports.datamodel.IDFFieldLink;
import com.torvevia.reports.datamodel.IDFTableJoin;
import com.dranetor.reports.common.CrystalIllegalArgumentException;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.sdk.occa.report.data.FieldLinkOperator;
import com.dranetor.sdk.occa.report.data.FieldValueType;
import com.dranetor.sdk.occa.report.data.IConverter;
import com.dranetor.sdk.occa.report.data.IValue;
import com.dranetor.sdk.occa.report.data.TableJoinEnforced;
import com.dranetor.sdk.occa.report.data.TableJoinOperator;

/**
 *
 * This is a utility class which provides conversion from EROM types
 * to internal types for data definition.
 *
 */
public final class TypeConverter
  implements IConverter.IValueTypeConverter
{
  /**
   * The instance is created eagerly when the class loads, so this never returns null.
   */
  public static TypeConverter getInstance()
  {
    return instance;
  }

  private static final TypeConverter instance = new TypeConverter();

  /**
   * Private so that the shared instance is the only one.
   */
  private TypeConverter()
  {
  }

  public FieldValueType valueTypeToFieldValueType(ValueType value)
  {
    // Delegates to FieldValueType's own static conversion; ConvertToValueType below goes the other
    // way.
    return FieldValueType.ConvertToFieldValueType(value);
  }

  /**
   * Converts EROM's FieldValueType to Data Model's ValueType.
   *
   * @param theFieldValueType EROM's FieldValueType of field
   * @return ValueType that is internal type
   */
  public static ValueType ConvertToValueType(FieldValueType theFieldValueType)
  {
    // Maps by integer code: for example a FieldValueType whose value() is 11 yields
    // ValueType.string and 255 yields unknown. A code with no case here, such as 12, reaches the
    // default and throws.
    switch (theFieldValueType.value())
    {

    case 8:
      return ValueType.bool;
    case 7:
      return ValueType.currency;
    case 9:
      return ValueType.date;
    case 11:
      return ValueType.string;
    case 6:
      return ValueType.number;
    case 14:
      return ValueType.blob;
    case 15:
      return ValueType.dateTime;

    case 2:
      return ValueType.int16s;
    case 4:
      return ValueType.int32s;
    case 1:
      return ValueType.int8u;
    case 13:
            return ValueType.memo;
    case 3:
      return ValueType.int16u;
    case 5:
      return ValueType.int32u;
    case 0:
      return ValueType.int8s;
    case 26:
      return ValueType.member;
    case 10:
      return ValueType.time;

    case 255:
    	return ValueType.unknown;
    default:
      {
        // With assertions enabled an AssertionError is raised first; otherwise the exception below
        // is thrown.
        assert false : "Unable to Map to value Type";
        throw new CrystalIllegalArgumentException("JRC00004563");
      }
    }
  }

  public static IDFFieldLink.LinkType ConvertToLinkType(FieldLinkOperator linkOp)
  {
    // Recognized codes are single powers of two from 1 to 2048; for example 64 gives GreaterThan.
    // Any other value, including a combined value such as 3, throws.
    switch (linkOp.value())
    {
    case 1 :
        return IDFFieldLink.LinkType.And;

    case 2 :
        return IDFFieldLink.LinkType.Or;

    case 4 :
        return IDFFieldLink.LinkType.Equal;

    case 8 :
        return IDFFieldLink.LinkType.NotEqual;

    case 16 :
        return IDFFieldLink.LinkType.LessThan;

    case 32 :
        return IDFFieldLink.LinkType.LessOrEqual;

    case 64 :
        return IDFFieldLink.LinkType.GreaterThan;

    case 128 :
        return IDFFieldLink.LinkType.GreaterOrEqual;

    case 256 :
        return IDFFieldLink.LinkType.Plus;

    case 512 :
        return IDFFieldLink.LinkType.Minus;

    case 1024 :
        return IDFFieldLink.LinkType.Multiply;

    case 2048 :
        return IDFFieldLink.LinkType.Divide;
    default:
      {
        assert false : "Invalid FieldLinkOperator passed to conversion";
        throw new CrystalIllegalArgumentException("JRC00004564");
      }
    }
  }

  /**
   * Converts Data Model's LinkType to EROM's FieldLinkOperator
   *
   * @param ctLinkType DataModel LinkType
   * @return EROM Field Link Operator
   */
  public static FieldLinkOperator ConvertToFieldLinkOperator(
    IDFFieldLink.LinkType ctLinkType)
  {
    // Inverse of ConvertToLinkType, so GreaterThan maps back to greaterThanLink. A null argument
    // makes the enum switch throw NullPointerException.
    switch (ctLinkType)
    {
    case And :
        return FieldLinkOperator.andLink;

    case Or :
          return FieldLinkOperator.orLink;

    case Equal :
        return FieldLinkOperator.equalLink;

    case NotEqual :
        return FieldLinkOperator.notEqualLink;

    case LessThan :
        return FieldLinkOperator.lessThanLink;

    case LessOrEqual :
        return FieldLinkOperator.lessOrEqualLink;

    case GreaterThan :
        return FieldLinkOperator.greaterThanLink;

    case GreaterOrEqual :
        return FieldLinkOperator.greaterOrEqualLink;

    case Plus :
        return FieldLinkOperator.plusLink;

    case Minus :
        return FieldLinkOperator.minusLink;

    case Multiply :
        return FieldLinkOperator.multiplyLink;

    case Divide :
        return FieldLinkOperator.divideLink;
    default:
      {
        assert false : "Invalid LinkType passed to conversion";
        throw new CrystalIllegalArgumentException("JRC00004565");
      }
    }
  }

  public static IDFTableJoin.EnforceType ConvertToEnforceType(TableJoinEnforced joinEnforced)
  {
    IDFTableJoin.EnforceType enforceType = null;

    // A null input gives a null result rather than an exception.
    if(joinEnforced == null)
    {
      return enforceType;
    }

    // Codes 1, 2, 4 and 8 map to the four enforce types; for example 4 gives EnforcedTo. Other
    // codes fail the assertion when assertions are enabled, or return null otherwise.
    switch(joinEnforced.value())
    {
      case 1:
        enforceType = IDFTableJoin.EnforceType.NotEnforced;
        break;
      case 2:
        enforceType = IDFTableJoin.EnforceType.EnforcedFrom;
        break;
      case 4:
        enforceType = IDFTableJoin.EnforceType.EnforcedTo;
        break;
      case 8:
        enforceType = IDFTableJoin.EnforceType.EnforcedBoth;
        break;
      default:
        assert false:"invalid TableJoinEnforced type";
    }
    return enforceType;
  }

  public static IDFTableJoin.JoinType ConvertToJoinType(TableJoinOperator joinOperator)
  {
    IDFTableJoin.JoinType joinType = null;
    // As with enforcement, a missing operator yields a null join type.
    if(joinOperator == null)
    {
      return joinType;
    }

    // Recognized codes are powers of two from 1 to 512; for example 8 gives FullOuterJoin.
    // Unmatched codes return null when assertions are disabled.
    switch(joinOperator.value())
    {
      case 1:
        joinType = IDFTableJoin.JoinType.InnerJoin;
        break;
      case 2:
        joinType = IDFTableJoin.JoinType.LeftOuterJoin;
        break;
      case 4:
        joinType = IDFTableJoin.JoinType.RightOuterJoin;
        break;
      case 8:
        joinType = IDFTableJoin.JoinType.FullOuterJoin;
        break;
      case 16:
        joinType = IDFTableJoin.JoinType.UnionJoin;
        break;
      case 32:
        joinType = IDFTableJoin.JoinType.CrossJoin;
        break;
      case 64:
        joinType = IDFTableJoin.JoinType.ParalleleJoin;
        break;
      case 128:
        joinType = IDFTableJoin.JoinType.SeriesJoin;
        break;
      case 256:
        joinType = IDFTableJoin.JoinType.ProductJoin;
        break;
      case 512:
        joinType = IDFTableJoin.JoinType.TableRelationJoin;
        break;
      default:
        assert false: "invalid TableJoinOperator";
    }
    return joinType;
  }

  public static TableJoinOperator ConvertToTableJoinOperator(IDFTableJoin.JoinType joinType)
  {
    TableJoinOperator joinOp = null;
    // Every join type listed in ConvertToJoinType maps back to its operator here. A null argument
    // makes the enum switch throw NullPointerException.
    switch(joinType)
    {
      case InnerJoin:
        joinOp = TableJoinOperator.innerJoin;
        break;
      case LeftOuterJoin:
        joinOp = TableJoinOperator.leftOuterJoin;
        break;
      case RightOuterJoin:
        joinOp = TableJoinOperator.rightOuterJoin;
        break;
      case FullOuterJoin:
        joinOp = TableJoinOperator.fullOuterJoin;
        break;
      case UnionJoin:
        joinOp = TableJoinOperator.unionJoin;
        break;
      case CrossJoin:
        joinOp = TableJoinOperator.crossJoin;
        break;
      case ParalleleJoin:
        joinOp = TableJoinOperator.parallelJoin;
        break;
      case SeriesJoin:
        joinOp = TableJoinOperator.seriesJoin;
        break;
      case ProductJoin:
        joinOp = TableJoinOperator.productJoin;
        break;
      case TableRelationJoin:
        joinOp = TableJoinOperator.tableRelationJoin;
        break;
      default:
        assert false : "invalid JoinType";
    }
    return joinOp;
  }

  /**
   * The field value type is converted first, so an unsupported type throws before the parameter
   * value is read. ValueConverter then builds the formula value from the parameter and the
   * converted type.
   */
  public static FormulaValue ConvertToCrystalValue(IValue param,FieldValueType type)
  {
    // Get the ValueType related from the param's FieldValueType
    ValueType valType = ConvertToValueType(type);

    //Now get the Formula Value from the IValue and ValueType
    FormulaValue retVal = ValueConverter.getFormulaValueFromEROMParamValue(valType,param);

    return retVal;
  }
}
