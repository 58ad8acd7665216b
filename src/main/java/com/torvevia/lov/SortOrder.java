package com.torvevia.lov;

/**
 * The ordinals 0, 1 and 2 are the int codes used below. Reordering the constants changes what
 * toInt returns but not what fromInt accepts.
 */
public enum SortOrder {
    
    NoSort,
    Ascending,
    Descending;
 
    /**
     * @param sVal  String equivalent as defined in this enum class
     * @return int value of the string parameter sVal
     */
    public static int toInt(String sVal) {
        // A string that is not an exact, case-sensitive constant name gives 1, Ascending. A null
        // sVal throws NullPointerException.
        int iSort = SortOrder.Ascending.ordinal();
        if      (sVal.equals("NoSort")) iSort = SortOrder.NoSort.ordinal();
        else if (sVal.equals("Ascending")) iSort = SortOrder.Ascending.ordinal();
        else if (sVal.equals("Descending")) iSort = SortOrder.Descending.ordinal();
        return iSort;
    }

    /**
     * @param sort  int equivalent of the enumerated sort order
     * @return SortOrder enum  the order value of the int parameter sort
     */
    public static SortOrder fromInt(int sort) {

        SortOrder sortOrder = SortOrder.Ascending;
        switch(sort) {
            case 0: sortOrder = SortOrder.NoSort; break;
            case 1: sortOrder = SortOrder.Ascending; break;
            case 2: sortOrder = SortOrder.Descending; break;
            // Any out-of-range code, such as -1 or 3, becomes Ascending.
            default: sortOrder = SortOrder.Ascending; break; // default to Ascending
        }
        return sortOrder;
        
    }
    
    /**
     * @param sort  Local equivalent int value of the enumerated sort order
     * @return String  the String value of the int
     */
    public static String intToString(int sort) {
        
        // Out-of-range codes give "Ascending", as in fromInt.
        String strSortOrder = "Ascending";
        
        switch (sort) {
            case 0: strSortOrder = "NoSort"; break;
            case 1: strSortOrder = "Ascending"; break;
            case 2: strSortOrder = "Descending"; break;
            default: strSortOrder = "Ascending"; break;
        }
        
        return strSortOrder;
        
    }

}
