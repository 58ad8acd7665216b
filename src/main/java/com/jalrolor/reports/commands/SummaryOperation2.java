/*
 * A type-safe enumeration of summary operations: each operation is one shared instance that
 * carries an int code. fromCode, fromInt and fromValue map codes to those instances and fromName
 * maps names to them, so a known operation can be compared with ==, as isAllowed and the parameter
 * checks do. getApplicableOperations chooses the operations offered for a formula field from its
 * value type, and isBivariate, hasParameter and isValidParameter tell which operations take extra
 * input.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.common.Assertions;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * summary operation
 */
public final class SummaryOperation2
{
  /**
   * These ints are what getCode returns and fromCode accepts, so their values must stay as they
   * are.
   */
  public static final int SUM_CODE                        = 0;
  public static final int AVERAGE_CODE                    = 1;
  public static final int VARIANCE_CODE                   = 2;
  public static final int STANDARD_DEVIATION_CODE         = 3;
  public static final int MAXIMUM_CODE                    = 4;
  public static final int MINIMUM_CODE                    = 5;
  public static final int COUNT_CODE                      = 6;
  public static final int POPULATION_VARIANCE_CODE        = 7;
  public static final int POPULATION_STANDARD_DEVIATION_CODE = 8;
  public static final int DISTINCT_COUNT_CODE             = 9;
  public static final int CORRELATION_CODE                = 10;
  public static final int COVARIANCE_CODE                 = 11;
  public static final int WEIGHTED_AVERAGE_CODE           = 12;
  public static final int MEDIAN_CODE                     = 13;
  public static final int PTH_PERCENTILE_CODE             = 14;
  public static final int NTH_LARGEST_CODE                = 15;
  public static final int NTH_SMALLEST_CODE               = 16;
  public static final int MODE_CODE                       = 17;
  public static final int NTH_MOST_FREQUENT_CODE          = 18;
  public static final int PLACE_HOLDER_CODE               = 19;
  public static final int NO_OPERATION_CODE               = 20;
  public static final int RESERVED_CODE                   = 21;
  public static final int DELEGATED_CODE                  = 22;
  // a subtotal at group level N, as the version 12 converter hands it in (its code 20)
  public static final int SUB_SUM_LEVEL_N_CODE            = 23;

  public static final SummaryOperation2 SUM                        = new SummaryOperation2(SUM_CODE);
  public static final SummaryOperation2 AVERAGE                    = new SummaryOperation2(AVERAGE_CODE);
  public static final SummaryOperation2 VARIANCE                   = new SummaryOperation2(VARIANCE_CODE);
  public static final SummaryOperation2 STANDARD_DEVIATION         = new SummaryOperation2(STANDARD_DEVIATION_CODE);
  public static final SummaryOperation2 MAXIMUM                    = new SummaryOperation2(MAXIMUM_CODE);
  public static final SummaryOperation2 MINIMUM                    = new SummaryOperation2(MINIMUM_CODE);
  public static final SummaryOperation2 COUNT                      = new SummaryOperation2(COUNT_CODE);
  public static final SummaryOperation2 POPULATION_VARIANCE        = new SummaryOperation2(POPULATION_VARIANCE_CODE);
  public static final SummaryOperation2 POPULATION_STANDARD_DEVIATION = new SummaryOperation2(POPULATION_STANDARD_DEVIATION_CODE);
  public static final SummaryOperation2 DISTINCT_COUNT             = new SummaryOperation2(DISTINCT_COUNT_CODE);
  public static final SummaryOperation2 CORRELATION                = new SummaryOperation2(CORRELATION_CODE);
  public static final SummaryOperation2 COVARIANCE                 = new SummaryOperation2(COVARIANCE_CODE);
  public static final SummaryOperation2 WEIGHTED_AVERAGE           = new SummaryOperation2(WEIGHTED_AVERAGE_CODE);
  public static final SummaryOperation2 MEDIAN                     = new SummaryOperation2(MEDIAN_CODE);
  public static final SummaryOperation2 PTH_PERCENTILE             = new SummaryOperation2(PTH_PERCENTILE_CODE);
  public static final SummaryOperation2 NTH_LARGEST                = new SummaryOperation2(NTH_LARGEST_CODE);
  public static final SummaryOperation2 NTH_SMALLEST               = new SummaryOperation2(NTH_SMALLEST_CODE);
  public static final SummaryOperation2 MODE                       = new SummaryOperation2(MODE_CODE);
  public static final SummaryOperation2 NTH_MOST_FREQUENT          = new SummaryOperation2(NTH_MOST_FREQUENT_CODE);
  public static final SummaryOperation2 PLACE_HOLDER               = new SummaryOperation2(PLACE_HOLDER_CODE);
  public static final SummaryOperation2 RESERVED                   = new SummaryOperation2(RESERVED_CODE);
  public static final SummaryOperation2 DELEGATED                  = new SummaryOperation2(DELEGATED_CODE);
  public static final SummaryOperation2 NO_OPERATION               = new SummaryOperation2(NO_OPERATION_CODE);
  public static final SummaryOperation2 SUB_SUM_LEVEL_N            = new SummaryOperation2(SUB_SUM_LEVEL_N_CODE);

  /**
   * The eight operations offered for every summarizable field, numeric fields included through the
   * fall-through in getApplicableOperations.
   */
  private static final SummaryOperation2[] DEFAULT_OPERATIONS = {
    MAXIMUM,
    MINIMUM,
    COUNT,
    DISTINCT_COUNT,
    MODE,
    NTH_LARGEST,
    NTH_SMALLEST,
    NTH_MOST_FREQUENT
  };

  private int code = SUM_CODE;

  private SummaryOperation2(int code) {
    this.code = code;
  }

  /**
   * Each known code returns its shared instance. An unknown code fails the assertion and then gets
   * a new instance that is == to no constant.
   */
  public static final SummaryOperation2 fromCode(int code) {
    switch (code) {
      case SUM_CODE:
        return SUM;
      case AVERAGE_CODE:
        return AVERAGE;
      case VARIANCE_CODE:
        return VARIANCE;
      case STANDARD_DEVIATION_CODE:
        return STANDARD_DEVIATION;
      case MAXIMUM_CODE:
        return MAXIMUM;
      case MINIMUM_CODE:
        return MINIMUM;
      case COUNT_CODE:
        return COUNT;
      case POPULATION_VARIANCE_CODE:
        return POPULATION_VARIANCE;
      case POPULATION_STANDARD_DEVIATION_CODE:
        return POPULATION_STANDARD_DEVIATION;
      case DISTINCT_COUNT_CODE:
        return DISTINCT_COUNT;
      case CORRELATION_CODE:
        return CORRELATION;
      case COVARIANCE_CODE:
        return COVARIANCE;
      case WEIGHTED_AVERAGE_CODE:
        return WEIGHTED_AVERAGE;
      case MEDIAN_CODE:
        return MEDIAN;
      case PTH_PERCENTILE_CODE:
        return PTH_PERCENTILE;
      case NTH_LARGEST_CODE:
        return NTH_LARGEST;
      case NTH_SMALLEST_CODE:
        return NTH_SMALLEST;
      case MODE_CODE:
        return MODE;
      case NTH_MOST_FREQUENT_CODE:
        return NTH_MOST_FREQUENT;
      case PLACE_HOLDER_CODE:
        return PLACE_HOLDER;
      case NO_OPERATION_CODE:
        return NO_OPERATION;
      case RESERVED_CODE:
        return RESERVED;
      case DELEGATED_CODE:
        return DELEGATED;
      case SUB_SUM_LEVEL_N_CODE:
        return SUB_SUM_LEVEL_N;
      default:
        Assertions.assertTrue(false);
        return new SummaryOperation2(code);
    }
  }

  public int getCode() {
    return this.code;
  }

  /**
   * Each known operation gets a readable name; only NO_OPERATION's name, No Operation, is also
   * accepted by fromName.
   */
  public String toString()
  {
    switch (code) {
      case SUM_CODE:                         return "sum";
      case AVERAGE_CODE:                     return "average";
      case VARIANCE_CODE:                    return "variance";
      case STANDARD_DEVIATION_CODE:          return "standard deviation";
      case MAXIMUM_CODE:                     return "maximum";
      case MINIMUM_CODE:                     return "minimum";
      case COUNT_CODE:                       return "count";
      case POPULATION_VARIANCE_CODE:         return "population variance";
      case POPULATION_STANDARD_DEVIATION_CODE:  return "population standard deviation";
      case DISTINCT_COUNT_CODE:               return "distinct count";
      case CORRELATION_CODE:                   return "correlation";
      case COVARIANCE_CODE:                    return "covariance";
      case WEIGHTED_AVERAGE_CODE:              return "weighted average";
      case MEDIAN_CODE:                       return "median";
      case PTH_PERCENTILE_CODE:                  return "Pth percentile";
      case NTH_LARGEST_CODE:                     return "Nth largest";
      case NTH_SMALLEST_CODE:                    return "Nth smallest";
      case MODE_CODE:                               return "mode";
      case NTH_MOST_FREQUENT_CODE:                    return "Nth most frequent";
      case PLACE_HOLDER_CODE:                            return "place holder operation";
      case NO_OPERATION_CODE:          return "No Operation";
      case DELEGATED_CODE:                     return "Delegated";
      case SUB_SUM_LEVEL_N_CODE:               return "sub sum level N";
      default:
        Assertions.assertTrue(false,"SummaryOperation");
        return "";
    }
  }

  /**
   * @param field              the field whose summary operations are wanted
   * @return                   the set of applicable operations for the field, or null if the field is null
   */
  public static Set getApplicableOperations( FormulaField3 field )
  {
    // A null field gives null, while a field that is excluded from summaries or not summarizable
    // gives an empty set.
    if ( field == null ) return null;
    Set operationSet = new HashSet();

    if (!field.isExcludedFromSummaries() && field.isSummarizable())
    {
        // value type codes 0..7 are the numeric types
        switch ( field.getValueType ().value()  )
        {
          case 0:
          case 1:
          case 2:
          case 3:
          case 4:
          case 5:
          case 6:
          case 7:
            // These cases fall through into default, so a code 6 field gets these eleven
            // operations plus the eight defaults, 19 in all.
            operationSet.add ( SUM );
            operationSet.add ( AVERAGE );
            operationSet.add ( VARIANCE );
            operationSet.add ( STANDARD_DEVIATION );
            operationSet.add ( CORRELATION );
            operationSet.add ( COVARIANCE );
            operationSet.add ( MEDIAN );
            operationSet.add ( PTH_PERCENTILE );
            operationSet.add ( POPULATION_VARIANCE );
            operationSet.add ( POPULATION_STANDARD_DEVIATION );
            operationSet.add ( WEIGHTED_AVERAGE );

          // Any type not matched elsewhere, such as a date, gets only the eight defaults.
          default:
            operationSet.addAll ( Arrays.asList ( DEFAULT_OPERATIONS ) );
            break;

          // Code 13 gets only COUNT; being written after default does not change which case
          // matches.
          case 13:
            operationSet.add ( COUNT );
            break;
        }
    }
    // The set is raw; it holds SummaryOperation2 instances, and as the class keeps Object's
    // equals, an operation appears at most once.
    return operationSet;
  }

  /**
   * Restrictions on what operations can be performed on detail fields.
   * @param op the operation to check
   * @param DEOption flag to indicate whether this is for DE
   * @return whether the operation is allowed
   */
  public static boolean isAllowed(SummaryOperation2 op, boolean DEOption)
  {
    if ( DEOption ) // if this is DE, then we allow SUM, AVERAGE, MIN, MAX, COUNT and DISTINCT_COUNT
    {
      // Matching is by identity against the shared constants, so an instance made by fromCode for
      // an unknown code is never allowed.
      return ( op == SummaryOperation2.SUM || op == SummaryOperation2.AVERAGE || op == SummaryOperation2.MAXIMUM || op == SummaryOperation2.MINIMUM ||
               op == SummaryOperation2.COUNT || op == SummaryOperation2.DISTINCT_COUNT );
    }
    else
    {
      // if not DE, then we only allow COUNT and DISTINCT_COUNT
      return ( op == SummaryOperation2.COUNT || op == SummaryOperation2.DISTINCT_COUNT );
    }
  }

  public static boolean isBivariate(SummaryOperation2 op ) {
    // Returns true for exactly three codes: correlation, covariance and weighted average.
    switch (op.code)
    {
      case CORRELATION_CODE:
      case COVARIANCE_CODE:
      case WEIGHTED_AVERAGE_CODE:
        return true;
      default:
        return false;
    }
  }


  public static boolean hasParameter(SummaryOperation2 op ) {
    // Exactly four operations take an int parameter; isValidParameter checks this first.
    switch (op.code)
    {
      case PTH_PERCENTILE_CODE:
      case NTH_LARGEST_CODE:
      case NTH_SMALLEST_CODE:
      case NTH_MOST_FREQUENT_CODE:
        return true;
      default:
        return false;
    }
  }


  public static boolean isValidParameter(SummaryOperation2 op, int param) {
    if (!hasParameter(op)) return false;

    switch (op.code)
    {
      case PTH_PERCENTILE_CODE:
        // The percentile accepts 0 to 100 inclusive, so 0 passes here.
        return ( param >= 0 && param <= 100 );

      case NTH_LARGEST_CODE:
      case NTH_SMALLEST_CODE:
      case NTH_MOST_FREQUENT_CODE:
        // The N-th operations need 1 to 100, so 0 fails and 100 passes.
        return ( param >= 1 && param <= 100 );

      default:
        return false;
    }
  }


    /**
     * Creates from a name as a string.  A few alternative spellings are accepted.
     * @param name Name of a summary operation.
     * @return The operation.
     */
    public static final SummaryOperation2 fromName(String name)
    {
        // Names match exactly and case-sensitively, so sum throws. StdDev and the Pop and
        // Population spellings are aliases, and No Operation keeps its space. PLACE_HOLDER,
        // RESERVED, DELEGATED and SUB_SUM_LEVEL_N have no name, and an unknown name throws
        // IndexOutOfBoundsException.
        if (name.equals("Sum")) {
            return SUM;
        } else if (name.equals("Average")) {
            return AVERAGE;
        } else if (name.equals("Variance")) {
            return VARIANCE;
        } else if (name.equals("StandardDeviation") || name.equals("StdDev")) {
            return STANDARD_DEVIATION;
        } else if (name.equals("Maximum")) {
            return MAXIMUM;
        } else if (name.equals("Minimum")) {
            return MINIMUM;
        } else if (name.equals("Count")) {
            return COUNT;
        } else if (name.equals("PopVariance") || name.equals("PopulationVariance")) {
            return POPULATION_VARIANCE;
        } else if (name.equals("PopStandardDeviation") || name.equals("PopulationStdDev")) {
            return POPULATION_STANDARD_DEVIATION;
        } else if (name.equals("DistinctCount")) {
            return DISTINCT_COUNT;
        } else if (name.equals("Correlation")) {
            return CORRELATION;
        } else if (name.equals("Covariance")) {
            return COVARIANCE;
        } else if (name.equals("WeightedAverage")) {
            return WEIGHTED_AVERAGE;
        } else if (name.equals("Median")) {
            return MEDIAN;
        } else if (name.equals("PthPercentile")) {
            return PTH_PERCENTILE;
        } else if (name.equals("NthLargest")) {
            return NTH_LARGEST;
        } else if (name.equals("NthSmallest")) {
            return NTH_SMALLEST;
        } else if (name.equals("Mode")) {
            return MODE;
        } else if (name.equals("NthMostFrequent")) {
            return NTH_MOST_FREQUENT;
        } else if (name.equals("No Operation")) {
            return NO_OPERATION;
        } else {
            throw new IndexOutOfBoundsException();
        }
    }

    // The forms other callers use for getCode and fromCode.

    public int getValue()
    {
        return getCode();
    }

    public static SummaryOperation2 fromInt(int code)
    {
        return fromCode(code);
    }

    public static SummaryOperation2 fromValue(int code)
    {
        return fromCode(code);
    }

    /**
     * These aliases are the same instances as PLACE_HOLDER and RESERVED, so == holds between each
     * alias and its constant.
     */
    public static final SummaryOperation2 PLACEHOLDER = PLACE_HOLDER;

    public static final SummaryOperation2 RESERVED_OPERATION = RESERVED;

    // a new running total sums unless another operation is chosen
    public static final SummaryOperation2 DEFAULT = SUM;
}
