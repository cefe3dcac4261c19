/*
 * A vertical list of settings rows built from groups of setting items. Each item key owns one
 * SettingsRow in an insertion-ordered map. setGroups() reuses a row when it accepts the new item,
 * replaces it otherwise, binds the item, drops keys that are gone, and rebuilds the view tree only
 * when group titles or key order change, handing focus back to the view that had it. In non-touch
 * mode, dispatchKeyEvent moves focus up and down through the rows in display order, across group
 * boundaries. The touch flag switches group headers to other padding and puts each group in a
 * card, and callback must be set before getCallback() is called.
 */
package com.sylador.tvwebbrowser.activity.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntProgression;
import kotlin.ranges.RangesKt;
import unnamed.ViewClickListener;
import unnamed.ActionRow;
import unnamed.LayoutIds;
import unnamed.PanelListener;
import unnamed.OptionRow;
import unnamed.EditableRow;
import unnamed.DimenIds;
import unnamed.SettingsRow;
import unnamed.ActionItem;
import unnamed.TextRow;
import unnamed.OptionItem;
import unnamed.SwitchRow;
import unnamed.EditableItem;
import unnamed.RangeRow;
import unnamed.DrawableIds;
import unnamed.InfoItem;
import unnamed.LinkItem;
import unnamed.NoticeItem;
import unnamed.SwitchItem;
import unnamed.RangeItem;
import unnamed.Toggle;
import unnamed.SettingItem;
import unnamed.SettingsGroup;

public final class SettingsRowsView extends LinearLayout {
    public final LayoutInflater inflater;
    public PanelListener callback;
    public boolean touch;
    public final LinkedHashMap rows = new LinkedHashMap();
    /**
     * The structure of the last layout that was built, as (title, item keys) pairs. setGroups
     * compares against it to decide whether to rebuild, and key navigation reads it to get the
     * display order.
     */
    public List groups = Collections.emptyList();

    /**
     * Calls commit on each editable row in map order; rows of other kinds are left alone.
     */
    public final void commitEdits() {
        Iterator it = this.rows.values().iterator();
        while (it.hasNext()) {
            SettingsRow row = (SettingsRow) it.next();
            EditableRow editableRow = row instanceof EditableRow ? (EditableRow) row : null;
            if (editableRow != null) {
                editableRow.commit();
            }
        }
    }

    /**
     * Drops every row and the layout, so the next setGroups() builds them anew.
     */
    public final void reset() {
        this.rows.clear();
        this.groups = Collections.emptyList();
        removeAllViews();
    }

    public final int dimen(int id) {
        return getResources().getDimensionPixelSize(id);
    }

    /**
     * Searches in map order, which is the order in which keys were first added, not always the
     * current display order. It returns the first non-null focus target, or null when no row
     * offers one.
     */
    public final View findFocusTarget() {
        Iterator it = this.rows.values().iterator();
        while (it.hasNext()) {
            View target = ((SettingsRow) it.next()).focusTarget();
            if (target != null) {
                return target;
            }
        }
        return null;
    }

    /**
     * Updates rows in place and rebuilds the view tree only when titles or key order change or a
     * row is replaced. Item keys must be unique across all groups: a repeated key maps to one row,
     * and adding that row's view a second time fails.
     */
    public final void setGroups(List newGroups) {
        HashSet keyNames = new HashSet();
        // Items are bound in group and item order, and each key is recorded so that rows for keys
        // no longer present can be dropped afterwards.
        for (SettingsGroup group : (List<SettingsGroup>) newGroups) {
            for (SettingItem item : group.items) {
                keyNames.add(item.getKeyName());
                LinkedHashMap rowsByKey = this.rows;
                SettingsRow row = (SettingsRow) rowsByKey.get(item.getKeyName());
                // Reuse the existing row only if it can show the new item
                if (row == null || !row.accepts(item)) {
                    // A replaced row's view is not in the layout, so the layout is built anew.
                    if (row != null) {
                        this.groups = Collections.emptyList();
                    }
                    // Row types are chosen by the first matching instanceof test, so an item that
                    // matches several types gets the earliest branch. Any item that is none of
                    // these types throws.
                    if (item instanceof OptionItem) {
                        row = new OptionRow(this);
                    } else if (item instanceof Toggle) {
                        row = new SwitchRow(this, (byte) 1);
                    } else if (item instanceof RangeItem) {
                        row = new RangeRow(this);
                    } else if (item instanceof EditableItem) {
                        row = new EditableRow(this);
                    } else if (item instanceof ActionItem) {
                        row = new ActionRow(this);
                    } else if (item instanceof SwitchItem) {
                        row = new SwitchRow(this, (byte) 0);
                    } else if (item instanceof LinkItem) {
                        row = new TextRow(this, LayoutIds.view_settings_row_link, (byte) 1);
                        // Link and notice rows get their click handlers here, once, when the row
                        // is created; a reused row keeps its handler.
                        row.view.setOnClickListener(new ViewClickListener(this, row, (byte) 16));
                    } else if (item instanceof NoticeItem) {
                        row = new TextRow(this, LayoutIds.view_settings_row_notice, (byte) 2);
                        row.view.setOnClickListener(new ViewClickListener(this, row, (byte) 17));
                    } else {
                        if (!(item instanceof InfoItem)) {
                            throw new NoWhenBranchMatchedException();
                        }
                        row = new TextRow(this, LayoutIds.view_settings_row_info, (byte) 0);
                    }
                    // put on an existing key keeps that key's place in the map, so a replaced row
                    // is not moved to the end.
                    rowsByKey.put(item.getKeyName(), row);
                }
                row.bind(item);
            }
        }
        // Drops rows whose keys vanished. Their views can only leave the layout through a rebuild,
        // and one happens here because the key structure then differs from groups.
        this.rows.keySet().retainAll(keyNames);
        ArrayList groupKeys = new ArrayList(newGroups.size());
        for (SettingsGroup group : (List<SettingsGroup>) newGroups) {
            String title = group.title;
            Iterable iterable = group.items;
            ArrayList keys = new ArrayList(group.items.size());
            Iterator it = iterable.iterator();
            while (it.hasNext()) {
                keys.add(((SettingItem) it.next()).getKeyName());
            }
            groupKeys.add(new Pair(title, keys));
        }
        // Pair and list equality are structural, so rebinding the same keys under the same titles
        // returns here with every view untouched.
        if (groupKeys.equals(this.groups)) {
            return;
        }
        this.groups = groupKeys;
        Iterator entries = this.rows.entrySet().iterator();
        Object focusedEntry;
        while (true) {
            if (!entries.hasNext()) {
                focusedEntry = null;
                break;
            }
            focusedEntry = entries.next();
            // Finds the row holding focus before the tree is torn down, so that focus can be given
            // back after the rebuild.
            if (((SettingsRow) ((Map.Entry) focusedEntry).getValue()).view.hasFocus()) {
                break;
            }
        }
        Map.Entry entry = (Map.Entry) focusedEntry;
        LinkedHashMap rowsByKey = this.rows;
        SettingsRow focusedRow = (SettingsRow) rowsByKey.get(entry != null ? (String) entry.getKey() : null);
        View focusedView = focusedRow != null ? focusedRow.view.findFocus() : null;
        Iterator rowIterator = rowsByKey.values().iterator();
        // Row views inside cards are children of those cards, not of this view, so they are
        // detached from whatever parent they have. Otherwise removeAllViews() would drop only the
        // cards, and adding a row view that still has a parent would throw.
        while (rowIterator.hasNext()) {
            View view = ((SettingsRow) rowIterator.next()).view;
            ViewParent parent = view.getParent();
            ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
            if (viewGroup != null) {
                viewGroup.removeView(view);
            }
        }
        removeAllViews();
        for (SettingsGroup group : (List<SettingsGroup>) newGroups) {
            String title = group.title;
            LinearLayout container = this;
            if (title != null) {
                View groupView = this.inflater.inflate(LayoutIds.view_settings_group, (ViewGroup) this, false);
                TextView textView = (TextView) groupView;
                textView.setText(title);
                // Touch and non-touch layouts use different header padding; in touch mode the
                // bottom padding comes from the row vertical padding resource.
                if (this.touch) {
                    int start = dimen(DimenIds.ds_phone_settings_group_padding_horizontal);
                    int end = dimen(DimenIds.ds_phone_settings_group_padding_horizontal);
                    int top = dimen(DimenIds.ds_phone_settings_group_padding_top);
                    int bottom = dimen(DimenIds.ds_settings_row_vertical_padding);
                    textView.setPadding(start, top, end, bottom);
                } else {
                    int start = dimen(DimenIds.ds_settings_group_padding_horizontal);
                    int end = dimen(DimenIds.ds_settings_group_padding_horizontal);
                    int top = dimen(DimenIds.ds_settings_group_padding_top);
                    int bottom = dimen(DimenIds.ds_settings_group_padding_bottom);
                    textView.setPadding(start, top, end, bottom);
                }
                addView(textView);
            }
            // On touch screens each group sits in its own card
            if (this.touch) {
                LinearLayout card = new LinearLayout(getContext());
                card.setOrientation(LinearLayout.VERTICAL);
                card.setBackgroundResource(DrawableIds.ds_section_bg);
                card.setClipToOutline(true);
                // Dividers appear only between rows, never at the card
                // edges.
                card.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                card.setDividerDrawable(card.getContext().getDrawable(DrawableIds.ds_settings_divider));
                int margin = dimen(DimenIds.ds_phone_settings_card_margin);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = margin;
                layoutParams.rightMargin = margin;
                // A card without a header above it gets the group top spacing as its top margin,
                // so cards without titles do not touch the previous card.
                if (title == null) {
                    layoutParams.topMargin = dimen(DimenIds.ds_phone_settings_group_padding_top);
                }
                card.setLayoutParams(layoutParams);
                addView(card);
                container = card;
            }
            for (SettingItem item : group.items) {
                // getValue throws on a missing key, but every key in newGroups was put into rows
                // in the first pass.
                container.addView(((SettingsRow) MapsKt.getValue(this.rows, item.getKeyName())).view);
            }
        }
        // Focus is restored only if the previously focused view is attached again after the
        // rebuild.
        if (focusedView != null && focusedView.isAttachedToWindow()) {
            focusedView.requestFocus();
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Children handle the key first; the manual row navigation runs only for an unhandled
        // key-down in non-touch mode.
        if (!super.dispatchKeyEvent(event)) {
            // Move focus between rows on D-pad up and down
            if (!this.touch && event.getAction() == KeyEvent.ACTION_DOWN) {
                int keyCode = event.getKeyCode();
                int direction;
                // DPAD_UP is mapped to FOCUS_UP and DPAD_DOWN to
                // FOCUS_DOWN. Any other key is not handled.
                if (keyCode != KeyEvent.KEYCODE_DPAD_UP) {
                    if (keyCode != KeyEvent.KEYCODE_DPAD_DOWN) {
                        return false;
                    }
                    direction = View.FOCUS_DOWN;
                } else {
                    direction = View.FOCUS_UP;
                }
                View focused = findFocus();
                if (focused != null) {
                    View target = null;
                    if (direction == View.FOCUS_UP || direction == View.FOCUS_DOWN) {
                        // Flattens the keys of all groups, in display order, into one list so that
                        // navigation crosses group boundaries.
                        ArrayList keys = new ArrayList();
                        for (Pair pair : (Iterable<Pair>) this.groups) {
                            CollectionsKt.addAll(keys, (Iterable) pair.getSecond());
                        }
                        Iterator it = keys.iterator();
                        int index = 0;
                        LinkedHashMap rows;
                        search:
                        while (true) {
                            boolean hasNext = it.hasNext();
                            rows = this.rows;
                            if (!hasNext) {
                                index = -1;
                                break;
                            }
                            SettingsRow row = (SettingsRow) rows.get((String) it.next());
                            if (row != null) {
                                View rowView = row.view;
                                View current = focused;
                                // Walks up from the focused view to see whether it sits inside
                                // this row's view. index counts every key, including keys that
                                // have no row, so it stays aligned with keys.
                                while (current != null) {
                                    if (current == rowView) {
                                        break search;
                                    }
                                    ViewParent parent = current.getParent();
                                    if (parent instanceof View) {
                                        current = (View) parent;
                                        continue;
                                    }
                                    current = null;
                                }
                            }
                            index++;
                        }
                        if (index != -1) {
                            IntProgression range;
                            if (direction == View.FOCUS_DOWN) {
                                // Example: keys [a, b, c] with focus in b. DOWN scans 2..2 and
                                // reaches c, and UP scans 1 down to 0 and reaches a. With focus in
                                // the first row, UP gives first -1 and last 0, which fails the
                                // range check, so nothing is scanned.
                                range = RangesKt.until(index + 1, keys.size());
                            } else {
                                range = IntProgression.Companion.fromClosedRange(index - 1, 0, -1);
                            }
                            int position = range.getFirst();
                            int last = range.getLast();
                            int step = range.getStep();
                            if (step > 0 && position <= last || step < 0 && last <= position) {
                                while (true) {
                                    SettingsRow row = (SettingsRow) rows.get(keys.get(position));
                                    if (row != null) {
                                        View candidate = row.focusTarget();
                                        if (candidate != null) {
                                            // Rows whose focus target is not shown are skipped,
                                            // and the scan goes on to the next row in that
                                            // direction.
                                            if (!candidate.isShown()) {
                                                candidate = null;
                                            }
                                            if (candidate != null) {
                                                target = candidate;
                                                break;
                                            }
                                        }
                                    }
                                    if (position == last) {
                                        break;
                                    }
                                    position += step;
                                }
                            }
                        }
                    }
                    // When no target is found or it refuses focus, false is returned so the key
                    // event continues up the hierarchy.
                    if (target != null && target.requestFocus()) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    public final PanelListener getCallback() {
        // Throws an uninitialized-property exception if no listener has been assigned.
        PanelListener callback = this.callback;
        if (callback == null) {
            Intrinsics.throwUninitializedPropertyAccessException("callback");
            throw null;
        }
        return callback;
    }

    public final boolean getTouch() {
        return this.touch;
    }

    public final void setCallback(PanelListener callback) {
        this.callback = callback;
    }

    public final void setTouch(boolean touch) {
        this.touch = touch;
    }

    public SettingsRowsView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The inflater is kept for inflating group headers in setGroups.
        this.inflater = LayoutInflater.from(context);
        setOrientation(VERTICAL);
    }

    public SettingsRowsView(Context context) {
        this(context, null);
    }
}
