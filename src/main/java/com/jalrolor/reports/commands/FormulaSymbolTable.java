/*
 * Holds formula symbols for one table. When the table is built with a parent, it sends every
 * SHARED-scope lookup, declaration and insertion up to that parent, so tables with the same parent
 * find shared symbols in one place. findIndex locates a symbol by identity, and hasSymbol checks
 * the SHARED and GLOBAL scopes. writeSymbols and readSymbols stream the table as a header record
 * with the count, one record per symbol with name, value type code and scope code, and an empty
 * closing record. ValueTypeCodes converts between FormulaValueType and the stored short codes.
 * readSymbols expects an empty table.
 */
package com.jalrolor.reports.commands;

import com.dranetor.reports.common.value.FormulaValueType;
import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.SerializationException2;
import com.jalrolor.reports.formula.Symbol;
import com.jalrolor.reports.formula.SymbolTable;

public class FormulaSymbolTable
extends SymbolTable {
    /**
     * May be null; the table then stores SHARED symbols itself, like any other scope.
     */
    private FormulaSymbolTable parent;

    public FormulaSymbolTable(FormulaSymbolTable formulaSymbolTable) {
        this.parent = formulaSymbolTable;
    }

    /**
     * For a SHARED symbol with a parent, the returned position is in the parent table, and the
     * parent repeats the same check, so a chain of parents passes the search to the topmost one.
     * Matching uses reference identity, so an equal but distinct Symbol object is not found.
     */
    public int findIndex(Symbol symbol) {
        // shared symbols live in the parent table when there is one
        if (symbol.getScope() == Symbol.Scope.SHARED && this.parent != null) {
            return this.parent.findIndex(symbol);
        }
        int count = this.getSymbolCount();
        for (int i = 0; i < count; ++i) {
            if (symbol != this.getSymbol(i)) continue;
            return i;
        }
        // An absent symbol throws instead of returning a sentinel such as -1.
        throw new IndexOutOfBoundsException();
    }

    @Override
    public Symbol findSymbol(String name, Symbol.Scope scope) {
        if (scope == Symbol.Scope.SHARED && this.parent != null) {
            return this.parent.findSymbol(name, scope);
        }
        return super.findSymbol(name, scope);
    }

    public boolean hasSymbol(String name) {
        // Checks only the SHARED and GLOBAL scopes, in that order, so a name declared under any
        // other scope gives false. With a parent, the SHARED check runs on the parent.
        return this.findSymbol(name, Symbol.Scope.SHARED) != null || this.findSymbol(name, Symbol.Scope.GLOBAL) != null;
    }

    @Override
    public Symbol declareSymbol(String name, Symbol.Scope scope, FormulaValueType formulaValueType) {
        if (scope == Symbol.Scope.SHARED && this.parent != null) {
            // A SHARED symbol declared through a child is created in the parent, so any table with
            // the same parent then finds it through findSymbol.
            return this.parent.declareSymbol(name, scope, formulaValueType);
        }
        return super.declareSymbol(name, scope, formulaValueType);
    }

    @Override
    protected void addSymbol(Symbol symbol) {
        if (symbol.getScope() == Symbol.Scope.SHARED && this.parent != null) {
            // Keeps insertion consistent with lookup: a SHARED symbol added here lands in the
            // table where findSymbol and findIndex will search for it.
            this.parent.addSymbol(symbol);
        } else {
            super.addSymbol(symbol);
        }
    }

    void writeSymbols(BinaryWriter binaryWriter) throws FormatException, SerializationException2 {
        // The header record carries only the count, which tells the reader how many symbol records
        // follow.
        binaryWriter.beginRecord(278, 1792, 4);
        int count = this.getSymbolCount();
        binaryWriter.writeInt(count);
        binaryWriter.endRecord();
        for (int i = 0; i < count; ++i) {
            Symbol symbol = this.getSymbol(i);
            binaryWriter.beginRecord(280, 1792, 4);
            binaryWriter.writeString(symbol.getName());
            // toCode throws IndexOutOfBoundsException for an unlisted type, which stops the write
            // after the earlier records have already gone out.
            binaryWriter.writeShort(ValueTypeCodes.toCode(symbol.getValueType()));
            binaryWriter.writeShort(symbol.getScope().getCode());
            binaryWriter.endRecord();
        }
        // The empty closing record ends the list; readSymbols expects it after exactly count
        // symbol records.
        binaryWriter.beginRecord(279, 1792, 0);
        binaryWriter.endRecord();
    }

    void readSymbols(BinaryReader binaryReader) throws FormatException, SerializationException2 {
        // Loading into a non-empty table would mix loaded and existing entries; this assert checks
        // that only when assertions are enabled.
        assert (this.getSymbolCount() == 0);
        binaryReader.beginRecord(278, 1792, 101);
        // A count of zero or less skips the loop, so only the closing record is read next.
        int count = binaryReader.readInt();
        binaryReader.endRecord();
        for (int i = 0; i < count; ++i) {
            binaryReader.beginRecord(280, 1792, 101);
            String name = binaryReader.readString();
            // Codes 8, 28 and 29, and any value outside 0 to 33, have no case in
            // toFormulaValueType and throw IndexOutOfBoundsException, which aborts the load.
            FormulaValueType formulaValueType = ValueTypeCodes.toFormulaValueType(binaryReader.readShort());
            Symbol.Scope scope = Symbol.Scope.fromCode(binaryReader.readShort());
            binaryReader.endRecord();
            // A symbol stored with scope code 2 is still read in full, so the stream stays
            // aligned, but it is not declared.
            if (scope.getCode() == 2) continue;
            // Calls the base declareSymbol directly, which skips this class's override that
            // forwards a SHARED symbol to the parent.
            super.declareSymbol(name, scope, formulaValueType);
        }
        binaryReader.beginRecord(279, 1792, 101);
        binaryReader.endRecord();
    }

    /**
     * Provides two switch tables. toFormulaValueType turns a stored code into a FormulaValueType,
     * for example code 9 into numberRange. toCode turns a type's numeric value() into the stored
     * code, for example value() 4102 into code 9.
     */
    private static final class ValueTypeCodes {
        public static final int UNKNOWN = 0;
        public static final int NUMBER = 1;
        public static final int CURRENCY = 2;
        public static final int BOOLEAN = 3;
        public static final int DATE = 4;
        public static final int TIME = 5;
        public static final int DATE_TIME = 6;
        public static final int STRING = 7;
        /**
         * The RESERVED codes 8, 28 and 29 have no case in either switch.
         */
        public static final int RESERVED_8 = 8;
        public static final int NUMBER_RANGE = 9;
        public static final int CURRENCY_RANGE = 10;
        public static final int DATE_RANGE = 11;
        public static final int TIME_RANGE = 12;
        public static final int DATE_TIME_RANGE = 13;
        public static final int STRING_RANGE = 14;
        public static final int NUMBER_ARRAY = 15;
        public static final int CURRENCY_ARRAY = 16;
        public static final int BOOLEAN_ARRAY = 17;
        public static final int DATE_ARRAY = 18;
        public static final int TIME_ARRAY = 19;
        public static final int DATE_TIME_ARRAY = 20;
        public static final int STRING_ARRAY = 21;
        public static final int NUMBER_RANGE_ARRAY = 22;
        public static final int CURRENCY_RANGE_ARRAY = 23;
        public static final int DATE_RANGE_ARRAY = 24;
        public static final int TIME_RANGE_ARRAY = 25;
        public static final int DATE_TIME_RANGE_ARRAY = 26;
        public static final int STRING_RANGE_ARRAY = 27;
        public static final int RESERVED_28 = 28;
        public static final int RESERVED_29 = 29;
        public static final int GROUP_INSTANCE = 30;
        public static final int GROUP_INSTANCE_ARRAY = 31;
        public static final int GROUP_INSTANCE_RANGE = 32;
        public static final int GROUP_INSTANCE_RANGE_ARRAY = 33;

        /**
         * Any code without a case, including the reserved ones, throws IndexOutOfBoundsException
         * rather than falling back to unknown.
         */
        public static FormulaValueType toFormulaValueType(int code) {
            switch (code) {
                case 0: {
                    return FormulaValueType.unknown;
                }
                case 1: {
                    return FormulaValueType.number;
                }
                case 2: {
                    return FormulaValueType.currency;
                }
                case 3: {
                    return FormulaValueType.bool;
                }
                case 4: {
                    return FormulaValueType.date;
                }
                case 5: {
                    return FormulaValueType.time;
                }
                case 6: {
                    return FormulaValueType.dateTime;
                }
                case 7: {
                    return FormulaValueType.string;
                }
                case 9: {
                    return FormulaValueType.numberRange;
                }
                case 10: {
                    return FormulaValueType.currencyRange;
                }
                case 11: {
                    return FormulaValueType.dateRange;
                }
                case 12: {
                    return FormulaValueType.timeRange;
                }
                case 13: {
                    return FormulaValueType.dateTimeRange;
                }
                case 14: {
                    return FormulaValueType.stringRange;
                }
                case 15: {
                    return FormulaValueType.numberArray;
                }
                case 16: {
                    return FormulaValueType.currencyArray;
                }
                case 17: {
                    return FormulaValueType.booleanArray;
                }
                case 18: {
                    return FormulaValueType.dateArray;
                }
                case 19: {
                    return FormulaValueType.timeArray;
                }
                case 20: {
                    return FormulaValueType.dateTimeArray;
                }
                case 21: {
                    return FormulaValueType.stringArray;
                }
                case 22: {
                    return FormulaValueType.numberRangeArray;
                }
                case 23: {
                    return FormulaValueType.currencyRangeArray;
                }
                case 24: {
                    return FormulaValueType.dateRangeArray;
                }
                case 25: {
                    return FormulaValueType.timeRangeArray;
                }
                case 26: {
                    return FormulaValueType.dateTimeRangeArray;
                }
                case 27: {
                    return FormulaValueType.stringRangeArray;
                }
                case 30: {
                    return FormulaValueType.groupInstance;
                }
                case 31: {
                    return FormulaValueType.groupInstanceArray;
                }
                case 32: {
                    return FormulaValueType.groupInstanceRange;
                }
                case 33: {
                    return FormulaValueType.groupInstanceRangeArray;
                }
            }
            throw new IndexOutOfBoundsException();
        }

        public static int toCode(FormulaValueType formulaValueType) {
            // Switches on the type's numeric value(), not on the type object. Value() 255 is
            // written as code 0, which toFormulaValueType reads back as unknown.
            switch (formulaValueType.value()) {
                case 255: {
                    return 0;
                }
                case 6: {
                    return 1;
                }
                case 7: {
                    return 2;
                }
                case 8: {
                    return 3;
                }
                case 9: {
                    return 4;
                }
                case 10: {
                    return 5;
                }
                case 15: {
                    return 6;
                }
                case 11: {
                    return 7;
                }
                case 4102: {
                    return 9;
                }
                case 4103: {
                    return 10;
                }
                case 4105: {
                    return 11;
                }
                case 4106: {
                    return 12;
                }
                case 4111: {
                    return 13;
                }
                case 4107: {
                    return 14;
                }
                case 8198: {
                    return 15;
                }
                case 8199: {
                    return 16;
                }
                case 8200: {
                    return 17;
                }
                case 8201: {
                    return 18;
                }
                case 8202: {
                    return 19;
                }
                case 8207: {
                    return 20;
                }
                case 8203: {
                    return 21;
                }
                case 12294: {
                    return 22;
                }
                case 12295: {
                    return 23;
                }
                case 12297: {
                    return 24;
                }
                case 12298: {
                    return 25;
                }
                case 12303: {
                    return 26;
                }
                case 12299: {
                    return 27;
                }
                case 25: {
                    return 30;
                }
                case 8217: {
                    return 31;
                }
                case 4121: {
                    return 32;
                }
                case 12313: {
                    return 33;
                }
            }
            // Any other value() throws, so a symbol whose type is not listed cannot be written.
            throw new IndexOutOfBoundsException();
        }
    }

    /**
     * write and read are the serialization entry points; each delegates to the matching symbol
     * method, so both use the same record layout.
     */
    void write(BinaryWriter binaryWriter) throws FormatException, SerializationException2 {
        this.writeSymbols(binaryWriter);
    }

    void read(BinaryReader binaryReader) throws FormatException, SerializationException2 {
        this.readSymbols(binaryReader);
    }
}
