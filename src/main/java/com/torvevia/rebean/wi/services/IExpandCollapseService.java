package com.torvevia.rebean.wi.services;

import com.torvevia.rebean.wi.model.reportspec.ExpandCollapseActionType;
import com.torvevia.rebean.wi.model.reportspec.IRSDynamicBlock;
import com.sap.sl.dictionary.DictionaryExpression;

import java.util.List;

/**
 * Expand and collapse act on one dynamic block. reset returns false and changes nothing when the
 * axis has changed since the dimensions were chosen. transferAxisSet overwrites the target block's
 * axis set and leaves the source block unchanged.
 */
public interface IExpandCollapseService extends IRebeanService
{

  /**
   * Define the behaviour of expand or collapse action
   * 
   * @param actionType
   *          of the action (expand or collapse)
   * @param dynamicBlock
   *          containing current element
   * @param elementId
   *          is a fully qualified id (context \ name)
   * @param objectName
   *          is element name
   */
  void action(ExpandCollapseActionType actionType,
      IRSDynamicBlock dynamicBlock, String elementId, String objectName);

  /**
   * Define the Expand Collapse states and Axis set for one dynamic block based
   * on its axis timestamp
   * 
   * @param actionType
   *          of the action (expand or collapse)
   * @param dynamicBlock
   *          containing the current dynamic
   * @param dimensions
   *          dimensions to set yes or no at state
   * 
   * @return true if set done, false if not (for instance if axis has changed in
   *         between the dimension set requested)
   *         
   */
  boolean reset(ExpandCollapseActionType actionType,
      IRSDynamicBlock dynamicBlock, List<DictionaryExpression> dimensions);

  /**
   * Transfer Axis Set from one Dynamic Block to another
   * 
   * @param sourceDynamicBlock
   *          Dynamic block to copy from (not changed at end)
   * @param targetDynamicBlock
   *          Dynamic Block to copy to (will be overwritten)
   */
  void transferAxisSet(IRSDynamicBlock sourceDynamicBlock,
      IRSDynamicBlock targetDynamicBlock);

}
