/*
 * Builds a scrolling filter panel over a FilterItem tree. parseFilterItems turns server Filter
 * lists into items, setFilterItems puts them under a new root, and FilterPanel.notifyChanged
 * builds one row per top item. Check boxes and price inputs write only the pending (temp) state on
 * items and report through the check listener, while the reset and confirm buttons go to click
 * listeners that are given this view. reset() calls restoreTemp on each top item and redraws, and
 * callers read the tree back through getFilterData. Rows are recreated from scratch, so every
 * model change must be followed by notifyChanged.
 */
package com.rt.market.fresh.common.view;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rt.market.fresh.R;
import com.rt.market.fresh.search.bean.Filter;
import com.rt.market.fresh.search.request.FilterItem;

import java.util.ArrayList;
import java.util.List;

import lib.core.util.DensityUtils;

/**
 * 筛选面板: shows the filter tree (price range, option groups, single options) with a reset and a
 * confirm button. Edits go to each item's pending state; confirm commits them, closing without
 * confirm (reset) rolls them back.
 */
public class FilterView extends LinearLayout {

    /** The root of the filter tree; its children are the rows shown. */
    FilterItem selected = new FilterItem("", "");
    /**
     * Holds the top items shown; setFilterItems points its list at the new root's children.
     */
    final FilterPanel model;
    /**
     * Kept for the reset and confirm click listeners, which reach it through this view; may be
     * null.
     */
    FilterConfirmListener listener;
    /**
     * Optional; when it is null, onItemChecked reports nothing.
     */
    FilterCheckListener checkListener;
    /**
     * Read only while price rows are built, so setting it affects rows from the next notifyChanged
     * on.
     */
    View.OnTouchListener priceEditListener;

    public FilterView(Context context) {
        this(context, null);
    }

    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);

        ScrollView scrollView = new ScrollView(context);
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(VERTICAL);
        scrollView.addView(container);
        // Zero height with weight 1 lets the scroll area take all the height left after the button
        // bar.
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout bottom = new LinearLayout(context);
        bottom.setOrientation(HORIZONTAL);
        TextView clearButton = createButton(R.string.filter_reset, Color.WHITE, Color.DKGRAY);
        clearButton.setOnClickListener(new FilterClearClickListener(this));
        TextView confirmButton = createButton(R.string.confirm, getResources().getColor(R.color.color_009888), Color.WHITE);
        confirmButton.setOnClickListener(new FilterConfirmClickListener(this));
        // Width 0 and weight 1 on both buttons split the bar evenly at 44dp high.
        bottom.addView(clearButton, new LayoutParams(0, DensityUtils.getInstance().dpToPx(context, 44), 1));
        bottom.addView(confirmButton, new LayoutParams(0, DensityUtils.getInstance().dpToPx(context, 44), 1));
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Created last because FilterPanel needs the finished scroll container.
        model = new FilterPanel(this, container);
    }

    private TextView createButton(int text, int background, int textColor) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setBackgroundColor(background);
        button.setTextColor(textColor);
        return button;
    }

    public void setOnActionListener(FilterConfirmListener listener) {
        this.listener = listener;
    }

    public void setOnCheckChangeListener(FilterCheckListener checkListener) {
        this.checkListener = checkListener;
    }

    /**
     * Told of every touch on the price inputs.
     */
    public void setPriceEditListener(View.OnTouchListener priceEditListener) {
        this.priceEditListener = priceEditListener;
    }

    /**
     * Turns the server's filters into filter items: Filter.type gives the item type, children
     * become the options of a group.
     */
    public List<FilterItem> parseFilterItems(List<Filter> filters) {
        List<FilterItem> items = new ArrayList<FilterItem>();
        if (filters != null) {
            for (Filter filter : filters) {
                // Null entries in the server list are skipped instead of producing empty items.
                if (filter == null) {
                    continue;
                }
                FilterItem item = new FilterItem(filter.label, filter.name, filter.type);
                item.setValue(filter.value);
                // Price items start with an empty min and max so their row can read both keys.
                if (item.getType() == FilterItem.TYPE_PRICE_RANGE) {
                    item.setRange("", "");
                }
                if (filter.children != null) {
                    // Children are parsed by the same rules recursively; a null children list
                    // leaves the item with no children.
                    for (FilterItem child : parseFilterItems(filter.children)) {
                        item.addChild(child);
                    }
                }
                items.add(item);
            }
        }
        return items;
    }

    /**
     * Replaces the rows with these items. Items equal in name and type to ones already shown keep
     * their selection, so a new page of results does not lose the chosen filter.
     */
    public void setFilterItems(List<FilterItem> items) {
        // Taken before selected is replaced, so matches come from the tree currently shown.
        List<FilterItem> old = selected.getChildren();
        FilterItem root = new FilterItem("", "");
        if (items != null) {
            for (FilterItem item : items) {
                FilterItem same = findSame(old, item);
                // The old instance wins over the new one, so its selection and pending state
                // survive, while the new item's value and children are dropped. For example, a
                // Brand group with one option chosen stays chosen when a new page sends a Brand
                // group with the same type, name and label.
                root.addChild(same != null ? same : item);
            }
        }
        selected = root;
        // Without notifyChanged the panel would keep showing the previous rows.
        model.items = root.getChildren();
        model.notifyChanged();
    }

    private FilterItem findSame(List<FilterItem> list, FilterItem item) {
        if (list != null) {
            for (FilterItem old : list) {
                // Type, name and label must all match, and the first match wins when there are
                // duplicates; the old item's name and label must not be null.
                if (old.getType() == item.getType() && old.getName().equals(item.getName())
                        && old.getLabel().equals(item.getLabel())) {
                    return old;
                }
            }
        }
        return null;
    }

    /**
     * The whole filter tree; its children hold the committed and pending choices.
     */
    public FilterItem getFilterData() {
        return selected;
    }

    /**
     * Drops the pending edits, going back to the committed choices, and redraws the rows.
     */
    public void reset() {
        for (FilterItem item : model.items) {
            // A price item whose range was never set gets an empty one, so its row can read min
            // and max.
            if (item.getType() == FilterItem.TYPE_PRICE_RANGE && item.getRange() == null) {
                item.setRange("", "");
            }
            item.restoreTemp();
        }
        model.notifyChanged();
    }

    /**
     * Clears every choice, committed and pending.
     */
    public void resetSelection() {
        // clearAll runs on the root first, so reset then restores and redraws the cleared tree.
        selected.clearAll();
        reset();
    }

    /**
     * Deselects all option groups (the category filter).
     */
    public void clearCategory() {
        for (FilterItem item : model.items) {
            // Only TYPE_GROUP items are cleared; price and single-option items keep their choices.
            if (item.getType() == FilterItem.TYPE_GROUP) {
                item.clearSelection();
            }
        }
        model.notifyChanged();
    }

    /**
     * Makes category the only selected option group.
     */
    public void selectCategory(FilterItem category) {
        for (FilterItem item : model.items) {
            // Compared by reference, so category must be one of the shown item objects; an equal
            // copy would leave the shown group cleared.
            if (item.getType() == FilterItem.TYPE_GROUP && item != category) {
                item.clearSelection();
            }
        }
        // Both the pending and committed flags are set, so a later reset keeps this group
        // selected; category must not be null.
        category.setTempSelected(true);
        category.setSelected(true);
        model.notifyChanged();
    }

    /**
     * Reports a pending check change to the check listener.
     */
    void onItemChecked(int position, boolean checked, FilterItem item) {
        if (checkListener != null) {
            checkListener.onFilterChange(position, checked, item);
        }
    }

    /**
     * Listener of the reset and confirm buttons.
     */
    public interface FilterConfirmListener {
        void onConfirm(FilterItem root);

        void onReset(FilterItem root);
    }

    /**
     * Listener of option checks. position is the row of the group.
     */
    public interface FilterCheckListener {
        void onFilterChange(int position, boolean checked, FilterItem item);
    }

    /**
     * Builds one row per filter item into the scrolling container.
     */
    static class FilterPanel {
        final FilterView view;
        final LinearLayout container;
        /**
         * Starts empty, so notifyChanged before setFilterItems builds no rows.
         */
        List<FilterItem> items = new ArrayList<FilterItem>();

        FilterPanel(FilterView view, LinearLayout container) {
            this.view = view;
            this.container = container;
        }

        void notifyChanged() {
            // Every row is dropped and rebuilt from the items, so view-only state such as focus in
            // a price input is lost on each call.
            container.removeAllViews();
            for (int i = 0; i < items.size(); i++) {
                FilterItem item = items.get(i);
                switch (item.getType()) {
                    case FilterItem.TYPE_PRICE_RANGE:
                        container.addView(new PriceInputHolder(this, item).itemView);
                        break;
                    case FilterItem.TYPE_GROUP:
                        // The group gets its row index, so its option checks report which top row
                        // they belong to.
                        container.addView(new FilterToggleHolder(this, item, i).itemView);
                        break;
                    default:
                        // A single option gives its own label and is itself the item that gets
                        // toggled.
                        container.addView(createCheck(item, i, item));
                        break;
                }
            }
        }

        TextView createTitle(String text) {
            TextView title = new TextView(view.getContext());
            title.setText(text);
            title.setTextColor(Color.DKGRAY);
            int padding = DensityUtils.getInstance().dpToPx(view.getContext(), 12);
            // Bottom padding is half the rest, e.g. 12dp on the sides and top with 6dp below,
            // keeping the title close to its content.
            title.setPadding(padding, padding, padding, padding / 2);
            return title;
        }

        CheckBox createCheck(final FilterItem option, final int position, FilterItem labelItem) {
            CheckBox check = new CheckBox(view.getContext());
            check.setText(labelItem.getLabel());
            // Starts from the pending flag, not the committed one, so unconfirmed checks still
            // show after a redraw.
            check.setChecked(option.isTempSelected());
            // Attached after setChecked, so setting the initial state while building the row
            // reports no change.
            check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only the pending flag changes here; committing is left to the confirm
                    // button's listener.
                    option.setTempSelected(isChecked);
                    view.onItemChecked(position, isChecked, option);
                }
            });
            return check;
        }

        /**
         * Row of an option group: the title toggles the options open or closed.
         */
        static class FilterToggleHolder {
            final LinearLayout itemView;
            final TextView titleView;
            final GroupRow row;
            final View contentView;

            FilterToggleHolder(FilterPanel panel, FilterItem item, int position) {
                Context context = panel.view.getContext();
                itemView = new LinearLayout(context);
                itemView.setOrientation(LinearLayout.VERTICAL);
                titleView = panel.createTitle(item.getLabel());
                itemView.addView(titleView);
                row = new GroupRow(context, item);
                for (FilterItem option : item.getChildren()) {
                    // Every option reports the group's row position, not its own index among the
                    // options.
                    row.addView(panel.createCheck(option, position, option));
                }
                contentView = row;
                itemView.addView(row);
                titleView.setOnClickListener(new FilterToggleClickListener(this, panel));
                // Groups start open when the item is marked expanded or has three options or
                // fewer; a group with four options that is not marked expanded starts collapsed.
                if (item.isExpanded() || row.getChildCount() <= 3) {
                    expand();
                } else {
                    collapse();
                }
            }

            void expand() {
                contentView.setVisibility(View.VISIBLE);
                // The arrow added to the label shows whether the options are open or closed.
                titleView.setText(row.item.getLabel() + " \u25b2");
            }

            void collapse() {
                contentView.setVisibility(View.GONE);
                titleView.setText(row.item.getLabel() + " \u25bc");
            }
        }

        /**
         * The options of one group, with the group they belong to.
         */
        static class GroupRow extends LinearLayout {
            /**
             * Kept so the holder can rebuild the title text from the group label on expand and
             * collapse.
             */
            final FilterItem item;

            GroupRow(Context context, FilterItem item) {
                super(context);
                this.item = item;
                setOrientation(VERTICAL);
                setPadding(0, 0, 0, 0);
            }
        }

        /**
         * Row of a price range: a minimum and a maximum input writing the item's pending range.
         */
        static class PriceInputHolder {
            final LinearLayout itemView;
            final FilterItem item;
            final EditText minEdit;
            final EditText maxEdit;

            PriceInputHolder(FilterPanel panel, FilterItem item) {
                this.item = item;
                Context context = panel.view.getContext();
                itemView = new LinearLayout(context);
                itemView.setOrientation(LinearLayout.VERTICAL);
                itemView.addView(panel.createTitle(item.getLabel()));
                LinearLayout inputs = new LinearLayout(context);
                inputs.setOrientation(LinearLayout.HORIZONTAL);
                inputs.setGravity(Gravity.CENTER_VERTICAL);
                minEdit = createEdit(context, R.string.filter_price_min);
                maxEdit = createEdit(context, R.string.filter_price_max);
                TextView line = new TextView(context);
                line.setText("-");
                // Both inputs have width 0 and weight 1, so they share the row equally around the
                // dash.
                inputs.addView(minEdit, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
                inputs.addView(line);
                inputs.addView(maxEdit, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
                itemView.addView(inputs);

                // Makes sure the min and max keys exist before the inputs read them.
                if (item.getRange() == null) {
                    item.setRange("", "");
                }
                minEdit.setText(item.getRange().get("min"));
                maxEdit.setText(item.getRange().get("max"));
                // Watchers are added after the initial text is set, so filling the fields does not
                // write back or mark the item selected.
                minEdit.addTextChangedListener(new FilterMinTextWatcher(this, panel));
                maxEdit.addTextChangedListener(new FilterMaxTextWatcher(this, panel));
                // The listener is taken when the row is built; a null listener leaves the default
                // touch handling.
                if (panel.view.priceEditListener != null) {
                    minEdit.setOnTouchListener(panel.view.priceEditListener);
                    maxEdit.setOnTouchListener(panel.view.priceEditListener);
                }
            }

            private static EditText createEdit(Context context, int hint) {
                EditText edit = new EditText(context);
                edit.setHint(hint);
                // A plain number class with no flags takes digits only, with no sign or decimal
                // point.
                edit.setInputType(InputType.TYPE_CLASS_NUMBER);
                edit.setGravity(Gravity.CENTER);
                return edit;
            }

            /**
             * Keeps the pending range in step with the two inputs.
             */
            void updateState() {
                // The trimmed text of both inputs becomes the pending range on every change.
                item.setRange(minEdit.getText().toString().trim(), maxEdit.getText().toString().trim());
                // The item is pending-selected when either bound has text; min "" with max "50"
                // gives true, and both empty gives false.
                item.setTempSelected(!(item.getRange().get("min").isEmpty() && item.getRange().get("max").isEmpty()));
            }

            /**
             * A price has no leading zeros: "05" becomes "5".
             */
            static void onPriceTextChanged(PriceInputHolder holder, CharSequence s, EditText edit) {
                String text = s.toString();
                // The length check keeps a lone "0" as typed.
                if (text.length() > 1 && text.startsWith("0")) {
                    // Strips leading zeros only where a digit follows, so "007" becomes "7" and
                    // "000" becomes "0".
                    String trimmed = text.replaceFirst("^0+(?=\\d)", "");
                    // setText fires the watchers again; the new text no longer starts with a zero,
                    // or is a lone "0", so it stops after that pass.
                    edit.setText(trimmed);
                    // setText moves the cursor to the start, so it is put back at the end.
                    edit.setSelection(trimmed.length());
                }
            }
        }
    }
}
