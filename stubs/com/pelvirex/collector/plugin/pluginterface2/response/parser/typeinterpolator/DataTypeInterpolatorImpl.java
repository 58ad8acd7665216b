package com.pelvirex.collector.plugin.pluginterface2.response.parser.typeinterpolator;

import com.pelvirex.collector.plugin.pluginterface2.response.QueryResponse;
import com.pelvirex.collector.plugin.pluginterface2.response.parser.QueryResponseParsingOptions;

import java.math.BigDecimal;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.List;
import java.util.Locale;

/**
 * Stands in for the collector's plugin interface: a column is INTEGER when every non-empty cell is a whole
 * number, DECIMAL when every one is a number, DATETIME when every one is a date or a date and time, else TEXT.
 * A column with no non-empty cell is TEXT.
 */
public class DataTypeInterpolatorImpl implements DataTypeInterpolator {
    private static final DateTimeFormatter[] DATE_TIME_FORMATS = {
            DateTimeFormatter.ISO_LOCAL_DATE,
            DateTimeFormatter.ISO_LOCAL_DATE_TIME,
            DateTimeFormatter.ISO_OFFSET_DATE_TIME,
            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm[:ss]"),
            DateTimeFormatter.ofPattern("M/d/yyyy[ h:mm[:ss] a]", Locale.US)
    };

    private final QueryResponseParsingOptions options;

    public DataTypeInterpolatorImpl(QueryResponseParsingOptions options) {
        this.options = options;
    }

    @Override
    public void inferTypeOfHeaderEntriesByData(List<QueryResponse.HeaderEntry> header, List<List<Object>> data) {
        for (int column = 0; column < header.size(); column++) {
            QueryResponse.DataType type = null;
            for (List<Object> row : data) {
                if (row == null || column >= row.size() || row.get(column) == null) {
                    continue;
                }
                String cell = row.get(column).toString().trim();
                if (cell.isEmpty()) {
                    continue;
                }
                type = widen(type, typeOf(cell));
            }
            header.get(column).setDataType(type == null ? QueryResponse.DataType.TEXT : type);
        }
    }

    private static QueryResponse.DataType widen(QueryResponse.DataType current, QueryResponse.DataType next) {
        if (current == null || current == next) {
            return next;
        }
        boolean numbers = (current == QueryResponse.DataType.INTEGER || current == QueryResponse.DataType.DECIMAL)
                && (next == QueryResponse.DataType.INTEGER || next == QueryResponse.DataType.DECIMAL);
        return numbers ? QueryResponse.DataType.DECIMAL : QueryResponse.DataType.TEXT;
    }

    private static QueryResponse.DataType typeOf(String cell) {
        try {
            BigDecimal number = new BigDecimal(cell);
            return number.scale() <= 0 && !cell.contains(".") ? QueryResponse.DataType.INTEGER : QueryResponse.DataType.DECIMAL;
        } catch (NumberFormatException e) {
            // not a number
        }
        for (DateTimeFormatter format : DATE_TIME_FORMATS) {
            try {
                format.parse(cell);
                return QueryResponse.DataType.DATETIME;
            } catch (DateTimeParseException e) {
                // try the next format
            }
        }
        return QueryResponse.DataType.TEXT;
    }
}
