/*
 * Indexed row of string values, each with a column header.
 */
package com.torvevia.rebean.wi;

public interface RowValue
{
   int getCount();

   java.lang.String getItem(int index) throws IndexOutOfBoundsException;

   java.lang.String getHeader(int index) throws IndexOutOfBoundsException;
}
