package com.jalrolor.reports.core;

public class Identifiers {
    /**
     * A valid name starts with a letter or an underscore, and goes on with letters, digits and
     * underscores only.
     */
    public static boolean isValid(String postName) {
        if (postName == null || postName.isEmpty()) {
            return false;
        }
        if (!Character.isLetter(postName.charAt(0)) && postName.charAt(0) != '_') {
            return false;
        }
        for (int i = 1; i < postName.length(); ++i) {
            char c = postName.charAt(i);
            if (!Character.isLetterOrDigit(c) && c != '_') {
                return false;
            }
        }
        return true;
    }
}
