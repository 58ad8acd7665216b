/*
 * Keeps the non-null values a group gives the field, each paired with its second value, and
 * computes the summary's operation from them. addValues and mergeSummarizedValues append to both
 * lists together, so the lists always have the same length and index i of one belongs with index i
 * of the other. fetchSummaryValue sorts a copy and groups equal values, then answers the counting
 * and ordering operations itself. The arithmetic operations go to fetchNumericSummaryValue, which
 * reduces the values to doubles and uses percentile for median and percentile.
 */
package com.dranetor.reports.totaller.summaries;

import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.CurrencyValue;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.NumericValue;
import com.torvevia.reports.datainterface.SummaryOperation;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A summary that keeps the values that the records of its group (or those that a running total
 * takes) give the summarized field, with those of the second field for the operations on two
 * fields, and computes its operation from them. Null values are not summarized.
 */
public class ValueSummary extends Summary
{
    /**
     * Sorting and the grouping of equal values in fetchSummaryValue both use this one comparison,
     * so values it ranks equal count as one distinct value.
     */
    static final Comparator<CrystalValue> ORDER = new Comparator<CrystalValue>()
    {
        public int compare(CrystalValue value1, CrystalValue value2)
        {
            return CrystalValue.compare(value1, value2, null);
        }
    };

    final SummaryOperation operation;
    final int parameter;
    final List<CrystalValue> values = new ArrayList<CrystalValue>();
    /**
     * Parallel to values; an entry may be null where the record gave no second value.
     */
    final List<CrystalValue> secondValues = new ArrayList<CrystalValue>();

    public ValueSummary(SummaryOperation operation, int parameter)
    {
        this.operation = operation;
        this.parameter = parameter;
    }

    public void addValues(CrystalValue value, CrystalValue secondValue)
    {
        // Only the first value is checked, so a record with a null second value is still kept,
        // paired with null.
        if (value != null)
        {
            this.values.add(value);
            this.secondValues.add(secondValue);
        }
    }

    protected Summary newEmptySummary(boolean flag)
    {
        // The flag is not used; the new summary is empty but has the same operation and parameter.
        return new ValueSummary(this.operation, this.parameter);
    }

    public void mergeSummarizedValues(Summary summary)
    {
        // The argument must be a ValueSummary or the cast throws; its pairs are appended after
        // this summary's own, so the two lists stay aligned.
        this.values.addAll(((ValueSummary) summary).values);
        this.secondValues.addAll(((ValueSummary) summary).secondValues);
    }

    /**
     * The operation's result: null where the group has no value that it can summarize.
     */
    public CrystalValue fetchSummaryValue()
    {
        // Sorting a copy leaves values in arrival order, which the numeric operations need to pair
        // each value with its second value by index.
        List<CrystalValue> sorted = new ArrayList<CrystalValue>(this.values);
        Collections.sort(sorted, ORDER);
        List<CrystalValue> distinct = new ArrayList<CrystalValue>();
        List<Integer> frequencies = new ArrayList<Integer>();
        for (CrystalValue value : sorted)
        {
            // Equal values lie side by side once sorted, so each run becomes one distinct entry
            // and its length becomes the frequency; values 3, 1, 3 sort to 1, 3, 3, giving
            // distinct [1, 3] and frequencies [1, 2].
            if (distinct.isEmpty() || ORDER.compare(distinct.get(distinct.size() - 1), value) != 0)
            {
                distinct.add(value);
                frequencies.add(0);
            }
            frequencies.set(frequencies.size() - 1, frequencies.get(frequencies.size() - 1) + 1);
        }
        int n = sorted.size();
        switch (this.operation)
        {
        case count:
            // Counts every kept value, numeric or not; an empty group gives 0 rather than null.
            return NumberValue.fromLong(n);
        case distinctCount:
            return NumberValue.fromLong(distinct.size());
        case maximum:
            return n == 0 ? null : sorted.get(n - 1);
        case minimum:
            return n == 0 ? null : sorted.get(0);
        case nthLargest:
            // Ranks distinct values from the top: with distinct [1, 3, 5], parameter 1 gives 5 and
            // parameter 2 gives 3, while 0 or 4 gives null.
            return this.parameter < 1 || this.parameter > distinct.size() ? null : distinct.get(distinct.size() - this.parameter);
        case nthSmallest:
            return this.parameter < 1 || this.parameter > distinct.size() ? null : distinct.get(this.parameter - 1);
        case mode:
        case nthMostFrequent:
            List<Integer> byFrequency = new ArrayList<Integer>();
            for (int i = 0; i < distinct.size(); i++)
            {
                byFrequency.add(i);
            }
            final List<Integer> counts = frequencies;
            Collections.sort(byFrequency, new Comparator<Integer>()
            {
                public int compare(Integer index1, Integer index2)
                {
                    // Orders indexes by descending frequency; Collections.sort is stable, so tied
                    // values keep their ascending order, and mode over 1, 1, 3, 3 gives 1.
                    return counts.get(index2) - counts.get(index1);
                }
            });
            // mode always takes rank 1 and ignores the parameter.
            int rank = this.operation == SummaryOperation.mode ? 1 : this.parameter;
            return rank < 1 || rank > byFrequency.size() ? null : distinct.get(byFrequency.get(rank - 1));
        default:
            return this.fetchNumericSummaryValue(sorted);
        }
    }

    /**
     * The operations on the amounts of numeric values; the result is a currency where the values
     * are.
     */
    private CrystalValue fetchNumericSummaryValue(List<CrystalValue> sorted)
    {
        List<Double> amounts = new ArrayList<Double>();
        List<Double> seconds = new ArrayList<Double>();
        boolean currency = false;
        // Walks values in arrival order so that each value meets its second value at the same
        // index.
        for (int i = 0; i < this.values.size(); i++)
        {
            CrystalValue value = this.values.get(i);
            CrystalValue second = this.secondValues.get(i);
            // For a single-field operation the second value need not be numeric and 0.0 stands in
            // its place; for a two-field operation a pair is dropped unless both values are
            // numeric.
            if (value instanceof NumericValue && (second instanceof NumericValue || !this.isTwoFieldOperation()))
            {
                amounts.add(((NumericValue) value).getDouble());
                seconds.add(second instanceof NumericValue ? ((NumericValue) second).getDouble() : 0.0);
                // The result can be a currency if any kept value is a currency value.
                currency |= value instanceof CurrencyValue;
            }
        }
        int n = amounts.size();
        double sum = 0;
        double secondSum = 0;
        for (int i = 0; i < n; i++)
        {
            sum += amounts.get(i);
            secondSum += seconds.get(i);
        }
        // An empty group gets a mean of 0 only so that the loops below run; each result case
        // checks n itself.
        double mean = n == 0 ? 0 : sum / n;
        double secondMean = n == 0 ? 0 : secondSum / n;
        double squares = 0;
        double secondSquares = 0;
        double products = 0;
        double weighted = 0;
        for (int i = 0; i < n; i++)
        {
            squares += (amounts.get(i) - mean) * (amounts.get(i) - mean);
            secondSquares += (seconds.get(i) - secondMean) * (seconds.get(i) - secondMean);
            products += (amounts.get(i) - mean) * (seconds.get(i) - secondMean);
            weighted += amounts.get(i) * seconds.get(i);
        }
        Double result;
        switch (this.operation)
        {
        case sum:
            result = sum;
            break;
        case average:
            result = n == 0 ? null : mean;
            break;
        case variance:
            // Sample variance divides by n - 1, so it needs two amounts: amounts 2 and 4 have mean
            // 3, squares 2, variance 2 and deviation √2, while popVariance gives 1.
            result = n < 2 ? null : squares / (n - 1);
            break;
        case standardDeviation:
            result = n < 2 ? null : Math.sqrt(squares / (n - 1));
            break;
        case popVariance:
            result = n == 0 ? null : squares / n;
            break;
        case popStandardDeviation:
            result = n == 0 ? null : Math.sqrt(squares / n);
            break;
        case covariance:
            // Covariance divides by n, as the population variance does.
            result = n == 0 ? null : products / n;
            break;
        case correlation:
            // Null when either field has no spread, which would otherwise divide by zero.
            result = n == 0 || squares == 0 || secondSquares == 0 ? null : products / Math.sqrt(squares * secondSquares);
            break;
        case weightedAvg:
            // Amounts 10 and 20 with weights 1 and 3 give (10 + 60) / 4 = 17.5; weights summing to
            // 0 give null.
            result = secondSum == 0 ? null : weighted / secondSum;
            break;
        case median:
            result = this.percentile(amounts, 50);
            break;
        case percentile:
            result = this.percentile(amounts, this.parameter);
            break;
        default:
            result = null;
            break;
        }
        // An operation with no result gives a null value, not zero.
        if (result == null)
        {
            return null;
        }
        // Sum, average, the deviations, weighted average, median and percentile keep a currency;
        // variance, covariance and correlation give plain numbers.
        boolean keepsCurrency = currency && this.operation != SummaryOperation.variance && this.operation != SummaryOperation.popVariance
                                && this.operation != SummaryOperation.correlation && this.operation != SummaryOperation.covariance;
        return keepsCurrency ? CurrencyValue.fromDouble(result) : NumberValue.fromDouble(result);
    }

    private boolean isTwoFieldOperation()
    {
        return this.operation == SummaryOperation.correlation || this.operation == SummaryOperation.covariance || this.operation == SummaryOperation.weightedAvg;
    }

    /**
     * The amount below which the given percentage of the amounts lie, between the two nearest
     * amounts where it falls between them.
     */
    private Double percentile(List<Double> amounts, int percentage)
    {
        // No amounts, or a percentage outside 0 to 100, gives null.
        if (amounts.isEmpty() || percentage < 0 || percentage > 100)
        {
            return null;
        }
        List<Double> sorted = new ArrayList<Double>(amounts);
        Collections.sort(sorted);
        // Interpolates linearly between the sorted neighbours: for 10, 20, 30, 40 at 50 percent,
        // position 1.5 gives 20 + (30 − 20) × 0.5 = 25; at a whole position, below equals above.
        double position = percentage / 100.0 * (sorted.size() - 1);
        int below = (int) Math.floor(position);
        int above = (int) Math.ceil(position);
        return sorted.get(below) + (sorted.get(above) - sorted.get(below)) * (position - below);
    }
}
