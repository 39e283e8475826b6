/*
 * Callback receiving the tree node whose id is being deleted.
 */
package com.prideren.azl.Interface;

import com.unnamed.b.atv.model.TreeNode;

public interface OnDeleteIdListener {
    void onDeleteId(TreeNode name);
}
