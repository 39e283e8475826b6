/*
 * Callback receiving both the parent and the chosen child tree node.
 */
package com.prideren.azl.Interface;

import com.unnamed.b.atv.model.TreeNode;

//用于选择某个节点的接口类

public interface OnTreeItemSelectedListener {
    void onTreeItemSelected(TreeNode parent, TreeNode child);
}
