/*
 * Maps a format object whose kind code is 19, 20, 21 or 22 to one of four shared selectors. Each
 * selector resolves to the matching special field of the read context's owner, and any other code
 * yields null in both steps.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.commands.MessageTable.Message2;

public class FieldTypeSelector
extends FieldIdentifierBase {
    private Message2 kind;
    /**
     * One instance per supported code; forValue returns these instead of creating new ones.
     */
    private static final FieldTypeSelector KIND_19 = new FieldTypeSelector(Message2.CODE_19);
    private static final FieldTypeSelector KIND_20 = new FieldTypeSelector(Message2.CODE_20);
    private static final FieldTypeSelector KIND_21 = new FieldTypeSelector(Message2.CODE_21);
    private static final FieldTypeSelector KIND_22 = new FieldTypeSelector(Message2.CODE_22);

    private FieldTypeSelector(Message2 kind) {
        this.kind = kind;
    }

    /**
     * For example, a kind code of 21 returns KIND_21 and a code of 5 returns null; the value must
     * be non-null.
     */
    public static FieldTypeSelector forValue(FormatObject value) {
        switch (value.getKind().getCode()) {
            case 19: {
                return KIND_19;
            }
            case 20: {
                return KIND_20;
            }
            case 21: {
                return KIND_21;
            }
            case 22: {
                return KIND_22;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        // The text is that of the stored message kind.
        return this.kind.toString();
    }

    @Override
    public FormulaField3 resolveHandle(ReadContext readContext) {
        switch (this.kind.getCode()) {
            case 19: {
                return readContext.getOwner().getSpecialFields().getField19();
            }
            case 20: {
                return readContext.getOwner().getSpecialFields().getField20();
            }
            case 21: {
                return readContext.getOwner().getSpecialFields().getField21();
            }
            case 22: {
                return readContext.getOwner().getSpecialFields().getField22();
            }
        }
        return null;
    }
}
