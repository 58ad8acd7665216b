package com.torvevia.rebean.wi.impl.xml;

import com.torvevia.rebean.wi.model.data.DSEditionFeature;
import com.torvevia.rebean.wi.model.data.LogicalConjunction;
import com.torvevia.rebean.wi.model.data.LovDisplayType;
import com.torvevia.rebean.wi.model.data.LovType;
import com.torvevia.rebean.wi.model.data.Podium;
import com.torvevia.rebean.wi.model.data.PromptType;
import com.torvevia.rebean.wi.model.data.Quantifier;
import com.torvevia.rebean.wi.model.data.QueryFilterOperator;
import com.torvevia.rebean.wi.model.data.QuerySortType;
import com.torvevia.rebean.wi.model.data.SetOperator;
import com.torvevia.rebean.wi.model.data.SubQueryOperator;
import com.torvevia.rebean.wi.model.engine.format.FormatNumberType;
import com.torvevia.rebean.wi.model.engine.settings.PlatformType;
import com.torvevia.rebean.wi.model.engine.settings.SkinType;
import com.torvevia.rebean.wi.model.reportspec.visualization.OutputType;
import com.torvevia.rebean.wi.model.viewing.ReportEngineOutputFormat;
import com.torvevia.rebean.wi.model.viewing.ReportEnginePaginationMode;
import com.torvevia.rebean.wi.model.viewing.ResourceReleaseMode;
import com.torvevia.rebean.wi.model.viewing.tdc.ReferenceUpdateMode;
import com.torvevia.rebean.wi.model.viewing.tdc.TrackDataOptionType;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.torvevia.sdk.core.exception.common.AssertException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Static registry between enum items and the string literals used for them. Each enum class has
 * its own map, so one literal may be reused across classes.
 */
public class EnumLiteral
{

  /** keep all enum literal association for any enum. */
  protected static Map<Class<?>, Map<Enum<?>, String>> literalMaps = new HashMap<Class<?>, Map<Enum<?>, String>>();

  /************************************************************************************************
   * STATIC CODE
   ***********************************************************************************************/
  static
  {
    // This runs once when the class loads, after the literalMaps field above is created. Static
    // initializers run in textual order, so moving the field below this block would leave it null
    // here.
    EnumLiteral.reg(LogicalConjunction.AND, "and");
    EnumLiteral.reg(LogicalConjunction.OR, "or");

    // These are the same literals as QueryFilterOperator below, which is allowed because maps are
    // kept per enum class.
    EnumLiteral.reg(SubQueryOperator.EQUAL, "Equal");
    EnumLiteral.reg(SubQueryOperator.NOT_EQUAL, "NotEqual");
    EnumLiteral.reg(SubQueryOperator.GREATER, "Greater");
    EnumLiteral.reg(SubQueryOperator.GREATER_OR_EQUAL, "GreaterOrEqual");
    EnumLiteral.reg(SubQueryOperator.LESS, "Less");
    EnumLiteral.reg(SubQueryOperator.LESS_OR_EQUAL, "LessOrEqual");
    EnumLiteral.reg(SubQueryOperator.IN_LIST, "InList");
    EnumLiteral.reg(SubQueryOperator.NOT_IN_LIST, "NotInList");

    // QuerySortType gets more literals further down; each item may still appear only once.
    EnumLiteral.reg(QuerySortType.NONE, "DEFAULT");

    EnumLiteral.reg(SetOperator.UNION, "Union");
    EnumLiteral.reg(SetOperator.INTERSECT, "Intersect");
    EnumLiteral.reg(SetOperator.MINUS, "Minus");

    EnumLiteral.reg(Quantifier.ALL, "All");
    EnumLiteral.reg(Quantifier.ANY, "Any");

    EnumLiteral.reg(Podium.TOP, "Top");
    EnumLiteral.reg(Podium.BOTTOM, "Bottom");
    EnumLiteral.reg(Podium.TOP_PERCENTAGE, "TopPercent");
    EnumLiteral.reg(Podium.BOTTOM_PERCENTAGE, "BottomPercent");

    EnumLiteral.reg(LovType.LOV_OBJECT, "LOVOBJECT");
    // Literals need not match constant names, so fromStr must be given the literal, for example
    // LOCALOBJECT for CUBE.
    EnumLiteral.reg(LovType.CUBE, "LOCALOBJECT");
    EnumLiteral.reg(LovType.DATA_SOURCE, "UNIVERSEOBJECT");
    EnumLiteral.reg(LovType.LOV_DRILL, "LOVDRILL");

    EnumLiteral.reg(QueryFilterOperator.EQUAL, "Equal");
    EnumLiteral.reg(QueryFilterOperator.NOT_EQUAL, "NotEqual");
    EnumLiteral.reg(QueryFilterOperator.GREATER, "Greater");
    EnumLiteral.reg(QueryFilterOperator.GREATER_OR_EQUAL, "GreaterOrEqual");
    EnumLiteral.reg(QueryFilterOperator.LESS, "Less");
    EnumLiteral.reg(QueryFilterOperator.LESS_OR_EQUAL, "LessOrEqual");
    EnumLiteral.reg(QueryFilterOperator.IN_LIST, "InList");
    EnumLiteral.reg(QueryFilterOperator.NOT_IN_LIST, "NotInList");
    EnumLiteral.reg(QueryFilterOperator.BETWEEN, "Between");
    EnumLiteral.reg(QueryFilterOperator.NOT_BETWEEN, "NotBetween");
    EnumLiteral.reg(QueryFilterOperator.IS_NULL, "IsNull");
    EnumLiteral.reg(QueryFilterOperator.NOT_IS_NULL, "IsNotNull");
    EnumLiteral.reg(QueryFilterOperator.BOTH, "Both");
    EnumLiteral.reg(QueryFilterOperator.EXCEPT, "Except");
    EnumLiteral.reg(QueryFilterOperator.LIKE, "Like");
    EnumLiteral.reg(QueryFilterOperator.NOT_LIKE, "NotLike");

    EnumLiteral.reg(PlatformType.HTML, "HTML");
    EnumLiteral.reg(PlatformType.JAVA, "JAVA");
    EnumLiteral.reg(PlatformType.WINDOWS, "WINDOWS");

    EnumLiteral.reg(DSEditionFeature.CONTEXT_MULTI_SELECT, "AllowContextMultiSelect");
    EnumLiteral.reg(DSEditionFeature.COMBINED_QUERIES, "AllowCombinedQueries");
    EnumLiteral.reg(DSEditionFeature.SUBQUERY, "AllowSubQuery");
    EnumLiteral.reg(DSEditionFeature.RANK, "AllowRank");
    EnumLiteral.reg(DSEditionFeature.CALCULATION, "AllowCalculation");
    EnumLiteral.reg(DSEditionFeature.BOTH_EXCEPT_OPERATOR, "AllowBothExceptOperator");
    EnumLiteral.reg(DSEditionFeature.NULL_OPERATORS, "AllowNullOperators");
    EnumLiteral.reg(DSEditionFeature.OBJECT_COMPARISON, "AllowObjectComparison");
    EnumLiteral.reg(DSEditionFeature.VIEW_SQL, "AllowViewSQL");
    EnumLiteral.reg(DSEditionFeature.DUPLICATE_ROW, "AllowDuplicateRow");
    EnumLiteral.reg(DSEditionFeature.MISSING_ROW, "AllowMissingRow");
    EnumLiteral.reg(DSEditionFeature.PERCENTAGE_RANK, "AllowPercentRank");
    EnumLiteral.reg(DSEditionFeature.QUERYSORT_ON_ANY_OBJECT, "AllowSortObjectOutResult");

    EnumLiteral.reg(LovDisplayType.HIERARCHICAL, "hierar");
    EnumLiteral.reg(LovDisplayType.HIERARCHICAL_ANY_LEVEL, "hieraranylevel");
    EnumLiteral.reg(LovDisplayType.STANDARD, "standard");

    EnumLiteral.reg(QuerySortType.ASCENDING, "up");
    EnumLiteral.reg(QuerySortType.DESCENDING, "down");

    EnumLiteral.reg(PromptType.MONO, "unique");
    EnumLiteral.reg(PromptType.MULTI, "list");

    EnumLiteral.reg(FormatNumberType.CUSTOM, "custom");
    EnumLiteral.reg(FormatNumberType.NUMBER, "number");
    EnumLiteral.reg(FormatNumberType.CURRENCY, "currency");
    EnumLiteral.reg(FormatNumberType.DATE_TIME, "datetime");
    EnumLiteral.reg(FormatNumberType.BOOLEAN, "boolean");
    EnumLiteral.reg(FormatNumberType.PERCENT, "percent");

    EnumLiteral.reg(ReportEngineOutputFormat.XML, "xml.ro");
    EnumLiteral.reg(ReportEngineOutputFormat.XLS, "xls");
    EnumLiteral.reg(ReportEngineOutputFormat.PDF, "pdf");
    EnumLiteral.reg(ReportEngineOutputFormat.XLSX,"xlsx");
    EnumLiteral.reg(ReportEngineOutputFormat.TXT, "txt");
    EnumLiteral.reg(ReportEngineOutputFormat.CSVRO, "csv.ro");

    EnumLiteral.reg(ReportEnginePaginationMode.LISTING, "normal");
    EnumLiteral.reg(ReportEnginePaginationMode.PAGE, "paginated");
    EnumLiteral.reg(ReportEnginePaginationMode.QUICK_DISPLAY, "web-paginated");
    
    EnumLiteral.reg(OutputType.PNG, "png");
    EnumLiteral.reg(OutputType.XML, "xml");
    
    // TDC
    EnumLiteral.reg(ReferenceUpdateMode.AUTO, "auto");
    // Same literals as ResourceReleaseMode below; the per-class maps keep them apart.
    EnumLiteral.reg(ReferenceUpdateMode.USER_DEFINED, "manual");
    EnumLiteral.reg(ReferenceUpdateMode.DISABLED, "disable");
    EnumLiteral.reg(TrackDataOptionType.ADDED, "added");
    EnumLiteral.reg(TrackDataOptionType.CHANGED, "changed");
    EnumLiteral.reg(TrackDataOptionType.DECREASING, "decreasing");
    EnumLiteral.reg(TrackDataOptionType.INCREASING, "increasing");
    EnumLiteral.reg(TrackDataOptionType.REMOVED, "removed");
    
    // highlighting style
    EnumLiteral.reg(SkinType.CELL, "cell");
    // The literal for BLOCK is spelled bloc, and fromStr matches it exactly.
    EnumLiteral.reg(SkinType.BLOCK, "bloc");
    EnumLiteral.reg(SkinType.SECTION, "section");
    EnumLiteral.reg(SkinType.REPORT, "report");
    
    EnumLiteral.reg(ResourceReleaseMode.AUTO, "auto");
    EnumLiteral.reg(ResourceReleaseMode.MANUAL, "manual");
  }

  /**
   * return the literal string representation of enum item.<br>
   * this method is the main access to this registry. this access returns the literal string
   * representation of an enum item.
   * 
   * @param enumItem
   *          any instance of an enum.!null
   * @return the string literal representation defined during registration, or null if no literal
   *         was registered for the item.
   */
  public static final String toStr(final Enum<?> enumItem)
  {
    // An item with no literal gives null, not an error. For an unregistered class this also
    // creates and stores an empty map.
    Check.isNotNull(enumItem, "enumItem");
    final Map<Enum<?>, String> enumMap = EnumLiteral.getEnumMap(enumItem);
    return enumMap.get(enumItem);
  }

  /**
   * return a instance of an enum type stored for ths input literal and for this enum class.<br>
   * 
   * @param <T>
   *          the enum type as parameterised class.!null
   * @param enumClass
   *          the class of the enum we wants to receive instance.
   * @param literal
   *          the literal used to reference a defined enum enem.
   * @return an instance of the enum type if the data are found or null if neither data.
   */
  public static final <T> T fromStr(final Class<T> enumClass, final String literal)
  {
    // must be not null for any of input param
    Check.isNotNull(enumClass, "enumClass");
    // Matching uses String.equals, so it is exact and case-sensitive: "Or" does not find OR.
    Check.isNotNull(literal, "literal");
    // For an unregistered class this creates and stores an empty map, so getEnums then returns an
    // empty set for it instead of null.
    final Map<Enum<?>, String> enumMap = EnumLiteral.getEnumMap(enumClass);
    // every enum must be retrieve
    final Iterator<Enum<?>> allEnums = enumMap.keySet().iterator();
    // for each of them do
    while (allEnums.hasNext())
    {
      // Unchecked cast; the keys of this map are the items registered under enumClass.
      final T crtEnum = (T) allEnums.next();
      // if the literal are equals, the result is found so we can return immediately
      if (enumMap.get(crtEnum) != null && enumMap.get(crtEnum).equals(literal))
      {
        return crtEnum;
      }
    }
    // no exception but not found
    return null;
  }

  /**
   * Returns all enum types for an input enum class.
   * 
   * @param <T>
   *          the enum type as parameterised class.
   * @param enumClass
   *          the main enum where we wants all enum itens.!null
   * @return the all registered enum items for the input enum class.
   */
  public static <T> Set<T> getEnums(final Class<T> enumClass)
  {
    // Creates no map, so an unregistered class gives null, unless toStr or fromStr has already
    // stored an empty map for it.
    final Map<T, String> allEnums = (Map<T, String>) EnumLiteral.literalMaps.get(enumClass);
    if (allEnums == null)
    {
      return null;
    }
    // This is the live key set of the registry map, not a copy.
    return allEnums.keySet();
  }

  /**
   * permit to register literal for enums
   * 
   * @param enumItem
   *          An enum item!null
   * @param literal
   *          an enum literal!null
   */
  private static final String reg(final Enum<?> enumItem, final String literal)
  {
    // assert for registration
    Check.isNotNull(enumItem, "enumItem");
    Check.isNotNull(literal, "literal");
    final Map<Enum<?>, String> enumMap = EnumLiteral.getEnumMap(enumItem);
    // if the object was already register=> error
    if (enumMap.get(enumItem) != null)
    {
      // lang error registration was alredy done! => error in the case someone write twice the line or
      // an enum item is not well implement, it is not UNIQUE!
      final String bugMsg = "The item '" + enumItem + "' is already register";
      // Registering the same item twice throws; inside the static block this aborts initialization
      // of EnumLiteral itself.
      throw ExceptionBuilder.make(AssertException.class, bugMsg);
    }
    // add it with its literal.
    return enumMap.put(enumItem, literal);
  }

  /**
   * get enum container map from the enum item
   * 
   * @param enumItem
   *          the enum Item
   * @return the map where the enum item is/will be registered.
   */
  private static Map<Enum<?>, String> getEnumMap(final Enum<?> enumItem)
  {
    // Maps are keyed by getClass(), which for a constant declared with its own body is that
    // constant's anonymous subclass, not the enum type.
    final Class<?> enumClass = enumItem.getClass();
    return getEnumMap(enumClass);
  }

  /**
   * return or create enum storage for an enum
   * 
   * @param enumClass
   *          the enum class to be store
   * @return the storage build for this enum.
   */
  private static Map<Enum<?>, String> getEnumMap(final Class<?> enumClass)
  {
    Map<Enum<?>, String> allEnums = EnumLiteral.literalMaps.get(enumClass);
    if (allEnums == null)
    {
      allEnums = new HashMap<Enum<?>, String>();
      EnumLiteral.literalMaps.put(enumClass, allEnums);
    }
    return allEnums;
  }

  /**
   * test the static enum class
   */
  public static void main(final String[] args)
  {
    // you get an instance of a literal string.
    final String and = EnumLiteral.toStr(LogicalConjunction.AND);

    // you want to retrieve back the enum item.
    final LogicalConjunction andType = EnumLiteral.fromStr(LogicalConjunction.class, and);

    // Round trip: toStr(AND) gives "and", and fromStr maps "and" back to AND.
    if (LogicalConjunction.AND == andType)
    {
      System.out.println("Ok !");
    }

    // retrieve the enum item referenced by a literal.
    final LogicalConjunction orType = EnumLiteral.fromStr(LogicalConjunction.class, "or");
    
    // no null check here.
    final String or = EnumLiteral.toStr(orType);
    
    // Comparing from the literal side means a null result prints nothing instead of throwing.
    if ("or".equals(or))
    {
      System.out.println("Ok !");
    }
  }
}
