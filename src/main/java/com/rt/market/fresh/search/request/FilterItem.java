/*
 * A node in a filter tree. The root's children are price-range nodes and groups, and each group's
 * children are its options. Selection works in two phases. The UI edits tempSelected and range;
 * commitTemp copies them into selected and appliedRange; restoreTemp reverts the edits to the
 * committed state; resetTemp clears the edits. The queries on the root (getSelectedRangeItems,
 * hasSelection) look only two levels down and read committed state only. The request classes read
 * the editing range and the selected options from it.
 */
package com.rt.market.fresh.search.request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.core.util.CollectionUtils;

public class FilterItem {

    /**
     * The type decides how each operation treats a node; setType turns any negative value into
     * TYPE_NONE.
     */
    public static final int TYPE_NONE = 0;

    public static final int TYPE_PRICE_RANGE = 1;

    public static final int TYPE_SINGLE = 2;

    public static final int TYPE_GROUP = 3;

    /**
     * name and label are never null because the constructors and setters replace null with "".
     * value has no such guard.
     */
    private String name = "";

    private String value = "";

    private String label = "";

    private int type = TYPE_NONE;

    private boolean expanded = false;

    private boolean selected = false;

    /**
     * Pending selection, edited before commit; selected holds the committed one.
     */
    private boolean tempSelected = false;

    /**
     * setChildren may store null. The recursive methods iterate this list directly, so they need
     * it non-null. Only addChild recreates it.
     */
    private List<FilterItem> children = new ArrayList<FilterItem>();

    // 已生效的价格区间
    private Map<String, String> appliedRange = null;

    // 编辑中的价格区间
    private Map<String, String> range = null;

    public FilterItem(String label, String name) {
        setName(name);
        setLabel(label);
    }

    public FilterItem(String label, String name, int type) {
        setName(name);
        setLabel(label);
        setType(type);
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public void setName(String name) {
        this.name = (name == null ? "" : name);
    }

    public void setLabel(String label) {
        this.label = (label == null ? "" : label);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = (type < 0 ? TYPE_NONE : type);
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expand) {
        expanded = expand;
    }

    /**
     * Built from the committed bounds only. Examples: min "10", max "50" gives "10-50"; min empty,
     * max "50" gives "0-50"; both "20" gives "20"; min "100", max empty gives "100以上"; both empty,
     * or nothing committed, gives "".
     */
    public String getRangeLabel() {
        if (appliedRange != null) {
            String max = appliedRange.get("max");
            String min = appliedRange.get("min");
            boolean maxEmpty = CollectionUtils.isEmpty(max);
            boolean minEmpty = CollectionUtils.isEmpty(min);
            if (!maxEmpty) {
                if (minEmpty) {
                    return "0-" + max;
                }
                return min.equals(max) ? max : (min + "-" + max);
            } else if (!minEmpty) {
                return (min + "以上");
            }
        }
        return "";
    }

    /**
     * Creates the editing map lazily and changes only the pending bounds; appliedRange stays as it
     * was until commitTemp.
     */
    public void setRange(String min, String max) {
        if (range == null) {
            range = new HashMap<String, String>();
        }
        range.put("max", max);
        range.put("min", min);
    }

    public Map<String, String> getRange() {
        return range;
    }

    /**
     * Drops both maps to null. After this, resetTemp and restoreTemp on a price node need setRange
     * to run first, because they call range.clear().
     */
    public void clearRanges() {
        if (appliedRange != null) {
            appliedRange.clear();
            appliedRange = null;
        }
        if (range != null) {
            range.clear();
            range = null;
        }
    }

    public void setChildren(List<FilterItem> children) {
        this.children = children;
    }

    public void addChild(FilterItem item) {
        if (children == null) {
            children = new ArrayList<FilterItem>();
        }
        children.add(item);
    }

    public List<FilterItem> getChildren() {
        return children;
    }

    public void setTempSelected(boolean selected) {
        tempSelected = selected;
    }

    public boolean isTempSelected() {
        return tempSelected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Clears the pending state of this node and its whole subtree. selected and appliedRange are
     * left unchanged.
     */
    public void resetTemp() {
        tempSelected = false;
        if (type == TYPE_PRICE_RANGE) {
            range.clear();
        }
        for (FilterItem item : children) {
            item.resetTemp();
        }
    }

    /**
     * Returns the pending state to the committed state down the whole subtree. On a price node,
     * the bounds are copied back from appliedRange, or cleared when nothing was committed.
     */
    public void restoreTemp() {
        tempSelected = selected;
        if (type == TYPE_PRICE_RANGE) {
            if (appliedRange == null) {
                range.clear();
            } else {
                range.put("max", appliedRange.get("max"));
                range.put("min", appliedRange.get("min"));
            }
        }
        for (FilterItem item : children) {
            item.restoreTemp();
        }
    }

    /**
     * Copies the pending state into the committed state down the subtree. A price node with no
     * editing range keeps its previous appliedRange.
     */
    public void commitTemp() {
        selected = tempSelected;
        if (type == TYPE_PRICE_RANGE && range != null) {
            if (appliedRange == null) {
                appliedRange = new HashMap<String, String>();
            }
            appliedRange.put("max", range.get("max"));
            appliedRange.put("min", range.get("min"));
        }
        for (FilterItem item : children) {
            item.commitTemp();
        }
    }

    /**
     * Resets the pending flag, the committed flag and expansion through the subtree; ranges are
     * left unchanged.
     */
    public void clearSelection() {
        tempSelected = false;
        selected = false;
        expanded = false;
        for (FilterItem item : children) {
            item.clearSelection();
        }
    }

    /**
     * Acts on direct children only, so the root's own flags stay as they are. Price nodes lose
     * both ranges, and every other child has its selection cleared recursively.
     */
    public void clearAll() {
        for (FilterItem item : children) {
            if (item.type == TYPE_PRICE_RANGE) {
                item.clearRanges();
            } else {
                item.clearSelection();
            }
        }
    }

    /**
     * Price-range nodes count when either applied bound is non-empty; group options count when
     * committed. Price nodes without appliedRange count as unselected.
     */
    public List<FilterItem> getSelectedRangeItems() {
        List<FilterItem> selectedRangeItems = new ArrayList<FilterItem>();
        for (FilterItem item : children) {
            if (item.type == TYPE_PRICE_RANGE) {
                String min = item.appliedRange == null ? null : item.appliedRange.get("min");
                String max = item.appliedRange == null ? null : item.appliedRange.get("max");
                if (!(CollectionUtils.isEmpty(min) && CollectionUtils.isEmpty(max))) {
                    selectedRangeItems.add(item);
                }
            } else if (item.type == TYPE_GROUP) {
                // Only a group's direct options are checked, and they are added in child order.
                for (FilterItem i : item.children) {
                    if (i.selected) {
                        selectedRangeItems.add(i);
                    }
                }
            }
        }
        return selectedRangeItems;
    }

    /**
     * Uses the same rules as getSelectedRangeItems but stops at the first match. Pending edits do
     * not count.
     */
    public boolean hasSelection() {
        for (FilterItem item : children) {
            if (item.type == TYPE_PRICE_RANGE) {
                String min = item.appliedRange == null ? null : item.appliedRange.get("min");
                String max = item.appliedRange == null ? null : item.appliedRange.get("max");
                if (!(CollectionUtils.isEmpty(min) && CollectionUtils.isEmpty(max))) {
                    return true;
                }
            } else if (item.type == TYPE_GROUP) {
                for (FilterItem i : item.children) {
                    if (i.selected) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns the names, not the values, of committed-selected direct children.
     */
    public List<String> getSelectedValues() {
        List<String> values = new ArrayList<String>();
        for (FilterItem item : children) {
            if (item.selected) {
                values.add(item.name);
            }
        }
        return values;
    }

    /**
     * Adds the selected names to the caller's list and returns their values joined by commas.
     * Example: options (name "a", value "11") and (name "b", value "12") both selected add a and b
     * and return "11,12". With none selected it returns "".
     */
    public String joinSelectedValues(List<String> names) {
        StringBuilder sb = new StringBuilder();
        for (FilterItem item : children) {
            if (item.selected) {
                names.add(item.name);
                if (sb.length() == 0) {
                    sb.append(item.value);
                } else {
                    sb.append(",").append(item.value);
                }
            }
        }
        return sb.toString();
    }
}
