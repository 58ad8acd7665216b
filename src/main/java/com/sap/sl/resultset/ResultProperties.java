/*
 * Carries one boolean option, fixed when the object is constructed.
 */
package com.sap.sl.resultset;

public class ResultProperties
{
    public ResultProperties(boolean flag) {
        this.flag = flag;
    }
    private boolean flag;
}
