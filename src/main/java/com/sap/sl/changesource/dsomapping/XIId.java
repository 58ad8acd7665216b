/*
 * Names an object or filter inside a data source and converts between two forms: the DSL form
 * "OBJ_<n>"/"FIL_<n>" with a decimal number, and the compact form "<dsKey>.D<O|F><hexId>". fromDSL
 * stores the number as lowercase hex and toDSL turns it back into decimal. fromString reads the
 * compact form with a one-shot cursor parser, and toString writes it. Instances are immutable, so
 * setDSKey returns a changed copy.
 */
package com.sap.sl.changesource.dsomapping;

final class XIId {
    private final String dsKey;
    private final String objId;
    private final Qualification objQual;

    /**
     * Each constant's letter is the character toString writes after ".D" and the parser maps back
     * to the constant.
     */
    public enum Qualification {
        OBJECT('O'),
        FILTER('F');
        private Character c;

        Qualification(char c) {
            this.c = c;
        }
    }

    private XIId(String dsKey, String objId, Qualification objQual) {
        this.dsKey = dsKey;
        this.objId = objId;
        this.objQual = objQual;
    }

    public String toString() {
        // For example, dsKey "DS7" with FILTER and objId "1f" gives "DS7.DF1f".
        return String.format("%s.D%c%s", dsKey, objQual.c, objId);
    }

    public String getDSKey() {
        return dsKey;
    }

    public String getObjectId() {
        return objId;
    }

    public Qualification getQualification() {
        return objQual;
    }

    /**
     * Accepts "OBJ_<int>" or "FIL_<int>" and stores the number as hex, its prefix letter held by
     * the qualification, e.g. "OBJ_31" gives objId "1f" with OBJECT.
     */
    public static XIId fromDSL(String dsKey, String dslId) {
        if (dslId == null || !dslId.contains("_")) {
            throw new IllegalArgumentException(String.format("invalid identifier: [%s]", dslId));
        }

        // split drops trailing empty strings, so "OBJ_" gives one part and "A_B_C" gives three,
        // and both are rejected.
        String[] parts = dslId.split("_");
        if (parts.length != 2) {
            throw new IllegalArgumentException(String.format("invalid identifier: [%s]", dslId));
        }

        try {
            Qualification objQual = null;
            String objId = null;
            // The number is parsed before the prefix is checked, so a non-numeric suffix fails
            // through the catch below whatever the prefix.
            String hexId = Integer.toHexString(Integer.parseInt(parts[1]));

            if (parts[0].equals("OBJ")) {
                objId = hexId;
                objQual = Qualification.OBJECT;
            }

            if (parts[0].equals("FIL")) {
                objId = hexId;
                objQual = Qualification.FILTER;
            }

            if (parts[0].equals("KEY")) {
                objId = "K" + hexId;
                objId = null;
            }

            // Any prefix other than OBJ or FIL leaves objQual null, so KEY ends up rejected here
            // as well.
            if (objQual == null || objId == null) {
                throw new IllegalArgumentException(String.format("invalid identifier: [%s]", dslId));
            }
            return new XIId(dsKey, objId, objQual);
        } catch (NumberFormatException ex) {
            throw new IllegalArgumentException(String.format("invalid identifier: [%s]", dslId));
        }
    }

    public String toDSL() {
        // objId must be valid hex here, e.g. "1f" gives 31 and so "OBJ_31". An id from fromString
        // with non-hex characters makes parseInt throw NumberFormatException.
        int objIdIntValue = Integer.parseInt(objId, 16);
        switch (objQual) {
        case OBJECT:
            return "OBJ_" + objIdIntValue;
        case FILTER:
            return "FIL_" + objIdIntValue;
        default:
            throw new IllegalArgumentException(toString());
        }
    }

    public XIId setDSKey(String thatDSKey) {
        return new XIId(thatDSKey, objId, objQual);
    }

    /**
     * Holds a cursor over one identifier. next advances pos and fails at the end of the string,
     * and error always throws IllegalArgumentException naming the identifier.
     */
    private static class XIIdParser {
        private final String identifier;
        private final int length;
        private int pos = 0;

        private XIIdParser(String identifier) {
            this.identifier = identifier;
            this.length = identifier.length();
        }

        private XIId parse() {
            expect('D');
            expect('S');
            // expect has already consumed the "DS", so it is added back here. slurpTo consumes the
            // '.' without keeping it, and throws if no '.' follows.
            String dsKey = "DS" + slurpTo('.');
            expect('D');
            Qualification objQual = null;
            switch (next()) {
            case 'O':
                objQual = Qualification.OBJECT;
                break;
            case 'F':
                objQual = Qualification.FILTER;
                break;
            default:
                // error always throws, so objQual is never null after this switch.
                error("");
            }
            // The rest is taken as objId with no hex check and may be empty, e.g. "DS7.DO".
            String objId = slurpToEnd();
            return new XIId(dsKey, objId, objQual);
        }

        private boolean hasNext() {
            return pos < length;
        }

        private char next() {
            if (!hasNext())
                error("parsing past end of string");
            return identifier.charAt(pos++);
        }

        private void expect(char c) {
            if (c != next())
                error(String.format("Expecting '%c'", c));
        }

        private String slurpTo(char separator) {
            StringBuilder builder = new StringBuilder();
            char c;
            while ((c = next()) != separator) {
                builder.append(c);
            }
            return builder.toString();
        }

        private String slurpToEnd() {
            StringBuilder builder = new StringBuilder();
            while (hasNext()) {
                builder.append(next());
            }
            return builder.toString();
        }

        private void error(String message) {
            throw new IllegalArgumentException(String.format("Invalid xi identifier %s %s", identifier, message));
        }
    }

    /**
     * For example, "DS7.DO1f" gives dsKey "DS7", OBJECT and objId "1f". A null identifier throws
     * NullPointerException when the parser reads its length.
     */
    public static XIId fromString(String identifier) {
        XIIdParser parser = new XIIdParser(identifier);
        return parser.parse();
    }
}
