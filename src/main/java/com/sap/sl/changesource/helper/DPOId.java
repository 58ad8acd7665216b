/*
 * Parses and formats identifiers of the form "DP<digits>.<objId>", held in two public mutable
 * fields. fromString runs a fresh cursor parser for each call. toString joins the fields with a
 * dot, so a parsed id formats back to exactly its input.
 */
package com.sap.sl.changesource.helper;

public class DPOId {
    public String dpKey;
    public String objId;

    public static DPOId fromString(String identifier) {
        DPOIdParser parser = new DPOIdParser();
        return parser.parse(identifier);
    }

    public String toString() {
        return String.format("%s.%s", dpKey, objId);
    }

    private static class DPOIdParser {
        private int pos = 0;
        private int length;
        private String identifier;

        private DPOId parse(String identifier) {
            DPOId id = new DPOId();
            this.identifier = identifier;
            this.length = identifier.length();
            parse('D');
            parse('P');
            StringBuilder builder = new StringBuilder();
            char c;
            // Digits are read up to the first non-digit, which must be the dot. The digit run may
            // be empty, e.g. "DP.x" gives dpKey "DP", and "DP12" with no dot fails at the end of
            // the string.
            while (isDigit(c = next()))
                builder.append(c);
            id.dpKey = "DP" + builder.toString();

            if (c != '.')
                error();

            builder = new StringBuilder();
            while (hasNext()) {
                builder.append(next());
            }
            id.objId = builder.toString();
            return id;
        }

        private boolean isAscii(char c) {
            // Limiting digits to ASCII makes any non-ASCII digit that Character.isDigit accepts
            // end the key, which then fails the dot check.
            return c < 128;
        }

        private boolean isDigit(char c) {
            return isAscii(c) && Character.isDigit(c);
        }

        private boolean hasNext() {
            return pos < length;
        }

        private char next() {
            if (pos >= length)
                error();
            return identifier.charAt(pos++);
        }

        private void parse(char c) {
            if (c != next())
                error();
        }

        private void error() {
            // Every parse failure throws this same exception without a message.
            throw new IllegalArgumentException();
        }
    }
}
