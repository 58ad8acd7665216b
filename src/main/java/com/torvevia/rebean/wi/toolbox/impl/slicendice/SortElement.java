package com.torvevia.rebean.wi.toolbox.impl.slicendice;

import com.torvevia.rebean.wi.model.reportspec.IAxisSort;
import com.torvevia.rebean.wi.toolbox.model.ISortElement;
import com.torvevia.sdk.core.contract.Check;

public class SortElement implements ISortElement {

   private IAxisSort sort;

   /**
    * Constructor
    * 
    * @param sort sort wrapped
    */
   public SortElement(IAxisSort sort) {
      // The clone is expected not to carry the axis.
      this.sort = sort.clone();
      // Construction fails unless the clone comes back with no axis.
      Check.isTrue(this.sort.getAxis() == null, "sort.clone()");
   }

   /*
    * (non-Javadoc)
    * 
    * @see com.torvevia.rebean.wi.toolbox.model.ISortElement#getSort()
    */
   public IAxisSort getSort() {
      return this.sort;
   }

   /*
    * (non-Javadoc)
    * 
    * @see com.torvevia.rebean.wi.toolbox.model.ISortElement#setSort(com.torvevia.rebean.wi.model.reportspec.IAxisSort)
    */
   public void setSort(IAxisSort sort) {
      // Stores the given sort as it is, with no clone and no axis check.
      this.sort = sort;
   }

}
