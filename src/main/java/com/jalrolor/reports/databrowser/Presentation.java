package com.jalrolor.reports.databrowser;

import java.util.BitSet;

/**
 * Hands out the tokens of the group levels of a report: each new group takes the lowest token
 * not in use, and a group read back reserves the token it was saved with.
 */
public class Presentation {
    private final BitSet used = new BitSet();

    public int nextToken() {
        final int token = this.used.nextClearBit(1);
        this.used.set(token);
        return token;
    }

    public void reserveToken(int token) {
        this.used.set(token);
    }
}
