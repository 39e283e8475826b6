/*
 * Works on a tree of TreeNode objects, changing their expanded and selected flags in place. It
 * builds lists of visible nodes, spreads tri-state selection (NONE, PART, ALL) up to ancestors and
 * down to descendants, and expands ancestors and their siblings. The second filterVisibleNode
 * overload and its helpers share the static list mClickParentNodes as scratch space, so their
 * calls must not overlap.
 */
package com.prideren.azl.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.unnamed.b.atv.model.TreeNode;
import com.prideren.azl.bean.ChildrenBean;

import java.util.ArrayList;
import java.util.List;

public class TreeUtils {
	/**
	 * Holds the ancestors of the node currently being checked. It is refilled for each node by
	 * getAllParentNodes.
	 */
	private static List<TreeNode> mClickParentNodes = new ArrayList<>();

	//根据缓存的树形菜单数据显示出相应显示节点!!!
	public static List<TreeNode> filterVisibleNode(List<TreeNode> allNodes, int defaultExpandLevel) {
		// Every node's expanded flag is overwritten: nodes whose getLevel is at most
		// defaultExpandLevel become expanded and are returned in input order, and all others
		// collapse.
		List<TreeNode> expandNodes = new ArrayList<>();
		for (TreeNode treeNode : allNodes) {
			if (treeNode.getLevel() <= defaultExpandLevel) {
				treeNode.setExpanded(true);
				expandNodes.add(treeNode);
			} else {
				treeNode.setExpanded(false);
			}
		}
		return expandNodes;
	}

	//重新加载所有的树形菜单数据，并加以显示
	public static List<TreeNode> filterVisibleNode(List<TreeNode> mAllNodes) {
		List<TreeNode> expandNodes = new ArrayList<>();
		for (TreeNode treeNode : mAllNodes) {
			// Clearing before each node keeps one node's ancestors from leaking into the next
			// node's check.
			mClickParentNodes.clear();
			getAllParentNodes(treeNode);
			if (treeNode.isExpanded() && isParentAllExpand(mClickParentNodes)) {
				expandNodes.add(treeNode);
			}
		}
		return expandNodes;
	}

	private static void getAllParentNodes(TreeNode treeNode) {
		TreeNode parent = treeNode.getParent();
		if (parent != null) {
			mClickParentNodes.add(parent);
			getAllParentNodes(parent);
		}
	}

	private static boolean isParentAllExpand(List<TreeNode> mParentNodes) {
		// A node with no parents, the root level, counts as having all ancestors expanded.
		boolean allExpand = true;
		if (mParentNodes.size() > 0) {
			for (TreeNode treeNode : mParentNodes) {
				if (!treeNode.isExpanded()) {
					return false;
				}
			}
		}
		return allExpand;

	}

	//点击时更新整个树形菜单!!!
	public static List<TreeNode> filterVisibleChildrenNode(List<TreeNode> mAllNodes, TreeNode parent) {

		// Every node in mAllNodes is expanded, not just the parent's subtree. The returned list is
		// the parent's own children list.
		for (TreeNode node : mAllNodes) {
			LogUtils.i("孩子是不是展开：" + node.isExpanded());
			node.setExpanded(true);
		}

		return parent.getChildren();
	}

	/**
	 * 检查树节点的状态更新它的父节点的状态
	 */
	public static void checkParentState(TreeNode clickNode) {
		if (clickNode.getParent() != null) {
			boolean hasNoSelectedChild = false;
			boolean hasSeletedChild = false;
			List<TreeNode> children = clickNode.getParent().getChildren();
			// For example, with one selected and one unselected child the parent becomes PART. The
			// recursion then repeats this at each level up to the root.
			for (TreeNode child : children) {
				if (!child.isSelected()) {
					hasNoSelectedChild = true;
				} else {
					hasSeletedChild = true;
				}
				// A PART child counts as a selection, so a parent that has a PART child never
				// becomes NONE.
				if (child.getSelectState() == TreeNode.SelectState.PART) {
					hasSeletedChild = true;
				}
			}
			if (hasNoSelectedChild && hasSeletedChild) {
				clickNode.getParent().setSelectState(TreeNode.SelectState.PART);
			}
			if (hasNoSelectedChild && !hasSeletedChild) {
				clickNode.getParent().setSelectState(TreeNode.SelectState.NONE);
			}
			if (!hasNoSelectedChild && hasSeletedChild) {
				clickNode.getParent().setSelectState(TreeNode.SelectState.ALL);
			}
			// The parent is marked selected only when no child is unselected.
			clickNode.getParent().setSelected(!hasNoSelectedChild);
			checkParentState(clickNode.getParent());
		}
	}

	/**
	 * 检查树节点的状态更新它的子节点的状态
	 */
	public static void checkChildrenState(TreeNode clickNode) {
		// The clicked node's selected flag is copied to every descendant, depth first, each
		// getting ALL or NONE to match.
		boolean isSelected = clickNode.isSelected();
		LogUtils.i("检查子节点的状态..........." + isSelected);
		List<TreeNode> children = clickNode.getChildren();
		if (children.size() > 0) {
			for (TreeNode child : children) {
				if (isSelected) {
					child.setSelectState(TreeNode.SelectState.ALL);
				} else {
					child.setSelectState(TreeNode.SelectState.NONE);
				}
				child.setSelected(isSelected);
				checkChildrenState(child);
			}
		}
	}

	//点击孩子节点时，往上递归展开父节点
	public static void expandParent(TreeNode treeNode) {
		TreeNode parent = treeNode.getParent();
		if (parent != null) {
			parent.setExpanded(true);
			expandParent(parent);
		}
	}

	//展开其兄弟节点
	public static void expandParentChildren(TreeNode treeNode) {
		TreeNode parent = treeNode.getParent();
		// At each level up to the root, every sibling of the current node is expanded, including
		// the node itself.
		if (parent != null) {
			List<TreeNode> children = parent.getChildren();
			for (TreeNode child : children) {
				child.setExpanded(true);
			}
			expandParentChildren(parent);
		}
	}

	//判断子节点是否已展开
	public static boolean getExpandable(TreeNode treeNode) {
		List<TreeNode> children = treeNode.getChildren();
		// Only the first child is checked, so mixed expansion among children reports the first
		// child's state. A leaf gives false.
		return children.size() > 0 ? children.get(0).isExpanded() : false;
	}

	public static Drawable getNodeDrawable(TreeNode node, Context mContext) {
		// Any state other than the three checked leaves the result null.
		Drawable drawable = null;
		TreeNode.SelectState selectState = node.getSelectState();
		if (selectState == TreeNode.SelectState.NONE) {
			drawable = ImageUtils.getTreeViewSelectNone(mContext);
		} else if (selectState == TreeNode.SelectState.ALL) {
			drawable = ImageUtils.getTreeViewSelectAll(mContext);
		} else if (selectState == TreeNode.SelectState.PART) {
			drawable = ImageUtils.getTreeViewSelectPart(mContext);
		}
		return drawable;
	}

	public static String getNodeVehicleName(TreeNode currentNode) {
		// The cast throws ClassCastException if the node's value is not a ChildrenBean.
		return ((ChildrenBean) currentNode.getValue()).getObjectName();
	}

    public static ChildrenBean getTreeNodeValue(TreeNode treeNode) {
        return((ChildrenBean) treeNode.getValue());
    }
}
