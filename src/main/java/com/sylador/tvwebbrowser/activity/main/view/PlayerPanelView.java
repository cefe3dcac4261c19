/*
 * Shows one PlayerMenu at a time as a title, an optional subtitle, a row per item and a close row.
 * setCurrent() throws away the previous rows and inflates new ones each time. back() removes the
 * last entry of items and shows the new last one. When one entry or none is left, it hides the
 * panel and calls onClosed. While the panel is open it takes the BACK key itself, so BACK walks
 * back through the menus instead of reaching the player.
 */
package com.sylador.tvwebbrowser.activity.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

import unnamed.LayoutIds;
import unnamed.PlayerMenu;
import unnamed.PlayerMenuItem;
import unnamed.ViewIds;

/**
 * The player's side menu. items holds the open menus, the current one last: a row that opens a
 * list adds a menu, back or the close row goes back to the one before, and closing the last one
 * hides the panel and tells onClosed.
 */
public final class PlayerPanelView extends LinearLayout {
    /**
     * back() only takes entries off the end and reads the new last one; no method of this class
     * adds to the list.
     */
    public final ArrayList<PlayerMenu> items = new ArrayList<>();
    public final TextView title;
    public final TextView subtitle;
    public final LinearLayout rows;
    public final TextView close;
    /**
     * It may stay null; back() checks before calling it.
     */
    public Function0 onClosed;

    public PlayerPanelView(Context context) {
        this(context, null);
    }

    public PlayerPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(LayoutIds.view_player_panel, this);
        this.title = findViewById(ViewIds.tvPanelTitle);
        this.subtitle = findViewById(ViewIds.tvPanelSubtitle);
        this.rows = findViewById(ViewIds.llRows);
        this.close = findViewById(ViewIds.tvPanelClose);
        this.close.setOnClickListener(view -> back());
        // The panel starts GONE, so isOpen() is false and BACK passes through until open().
        setVisibility(GONE);
    }

    public final void setOnClosed(Function0 onClosed) {
        this.onClosed = onClosed;
    }

    public final boolean isOpen() {
        return getVisibility() == VISIBLE;
    }

    public final void open(PlayerMenu menu) {
        setVisibility(VISIBLE);
        setCurrent(menu);
    }

    /** Shows menu's rows and focuses the row at its focusIndex. */
    public final void setCurrent(PlayerMenu menu) {
        this.title.setText(menu.title);
        this.subtitle.setText(menu.subtitle);
        // A null subtitle hides its line, so no empty gap is left under the title.
        this.subtitle.setVisibility(menu.subtitle == null ? GONE : VISIBLE);
        this.close.setText(menu.closeTitle);
        // Earlier rows are removed first, so moving between menus never leaves old rows behind.
        this.rows.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        List items = menu.items;
        for (int i = 0; i < items.size(); i++) {
            PlayerMenuItem item = (PlayerMenuItem) items.get(i);
            View row = inflater.inflate(LayoutIds.view_player_panel_row, this.rows, false);
            ImageView icon = row.findViewById(ViewIds.ivIcon);
            if (item.icon != null) {
                icon.setImageResource(item.icon);
            }
            // A row with an icon shows it. A checked row without an icon keeps the icon's space
            // empty (INVISIBLE). Any other row drops the space (GONE).
            icon.setVisibility(item.icon != null ? VISIBLE : (item.checked ? INVISIBLE : GONE));
            ((TextView) row.findViewById(ViewIds.tvLabel)).setText(item.title);
            TextView value = row.findViewById(ViewIds.tvValue);
            value.setText(item.value);
            value.setVisibility(item.value == null ? GONE : VISIBLE);
            row.findViewById(ViewIds.ivCheck).setVisibility(item.checked ? VISIBLE : GONE);
            // The divider appears only when the item is separated and is not the first row, so the
            // top row never gets one.
            row.findViewById(ViewIds.vDivider).setVisibility(item.separated && i > 0 ? VISIBLE : GONE);
            row.setActivated(item.checked);
            // The click runs the item's own action; moving to another menu or going back is left
            // to that action.
            row.setOnClickListener(view -> item.action.invoke());
            this.rows.addView(row);
        }
        int focus = menu.focusIndex;
        // A focusIndex outside the rows falls back to the close row. With 3 rows, focusIndex 3 or
        // -1 focuses close.
        View focused = focus >= 0 && focus < this.rows.getChildCount() ? this.rows.getChildAt(focus) : this.close;
        focused.requestFocus();
    }

    /** Goes back to the menu before the current one; from the first menu, closes. */
    public final void back() {
        // With 3 menus, this drops the third and shows the second; the rows are rebuilt and focus
        // moves to the second menu's focusIndex.
        if (this.items.size() > 1) {
            this.items.remove(this.items.size() - 1);
            setCurrent(this.items.get(this.items.size() - 1));
            return;
        }
        // reset() runs before onClosed, so the listener already sees the panel hidden and its
        // menus cleared.
        reset();
        if (this.onClosed != null) {
            this.onClosed.invoke();
        }
    }

    /** Hides the panel and forgets its menus, without telling onClosed. */
    public final void reset() {
        this.items.clear();
        this.rows.removeAllViews();
        setVisibility(GONE);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (isOpen() && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Both the down and up events of BACK are consumed, but only the up event acts, so one
            // press goes back a single level.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                back();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
