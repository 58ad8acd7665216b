/*
 * A checked exception with no members of its own, so it carries no message.
 */
package com.jalrolor.reports.formulas;

public class CompileException extends Exception {
}
