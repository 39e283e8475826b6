// Stand-in for AndroidTreeView's TreeNode (com.unnamed.b.atv.model.TreeNode), as the project's changed copy
// has it: a node of the org/vehicle and station/pile trees with its value, children, expanded and
// selected state, the select state (NONE, PART, ALL), and flags for loaded children, visibility and search.
package com.unnamed.b.atv.model;

import java.util.ArrayList;
import java.util.List;

public class TreeNode {
    public enum SelectState {NONE, PART, ALL}

    private Object mValue;
    private TreeNode mParent;
    private final List<TreeNode> children = new ArrayList<>();
    private boolean mExpanded;
    private boolean mSelected;
    private SelectState selectState = SelectState.NONE;
    private boolean requestDataSussess;
    private boolean showVisible;
    private boolean searchForShow;

    public static TreeNode root() {
        return new TreeNode(null);
    }

    public TreeNode(Object value) {
        mValue = value;
    }

    public TreeNode addChild(TreeNode childNode) {
        childNode.mParent = this;
        children.add(childNode);
        return this;
    }

    /** number of children */
    public int size() {
        return children.size();
    }

    public List<TreeNode> getChildren() {
        return children;
    }

    public TreeNode getParent() {
        return mParent;
    }

    public Object getValue() {
        return mValue;
    }

    /** root is 0, its children 1, ... */
    public int getLevel() {
        int level = 0;
        TreeNode root = this;
        while (root.mParent != null) {
            root = root.mParent;
            level++;
        }
        return level;
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    public void setExpanded(boolean expanded) {
        mExpanded = expanded;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    public SelectState getSelectState() {
        return selectState;
    }

    public void setSelectState(SelectState selectState) {
        this.selectState = selectState;
    }

    public boolean isRequestDataSussess() {
        return requestDataSussess;
    }

    public void setRequestDataSussess(boolean requestDataSussess) {
        this.requestDataSussess = requestDataSussess;
    }

    public boolean isShowVisible() {
        return showVisible;
    }

    public void setShowVisible(boolean showVisible) {
        this.showVisible = showVisible;
    }

    public boolean isSearchForShow() {
        return searchForShow;
    }

    public void setSearchForShow(boolean searchForShow) {
        this.searchForShow = searchForShow;
    }
}
