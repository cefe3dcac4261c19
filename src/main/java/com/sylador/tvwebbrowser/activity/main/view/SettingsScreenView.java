/*
 * Builds the settings overlay from an inflated layout, collects its eight required child views
 * into one binding and wires the back and restart buttons; the screen starts hidden. close()
 * resets the rows, the popup menu and the navigator, hides the screen, disables the back callback
 * and then calls onClosed, and it does so only while the screen is visible. While visible,
 * focusSearch() keeps D-pad focus inside the overlay: right from the category rail goes to the
 * rows or the restart button, and left from the card goes to the category view stored in
 * viewsByPage for the navigator's current section.
 */
package com.sylador.tvwebbrowser.activity.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.ThemeUtils;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import java.util.LinkedHashMap;

import unnamed.AttrIds;
import unnamed.BackCallback;
import unnamed.LayoutIds;
import unnamed.OnClosedListener;
import unnamed.SettingsNavigator;
import unnamed.SettingsScreenBinding;
import unnamed.SettingsSection;
import unnamed.ViewClickListener;
import unnamed.ViewIds;

/**
 * Full-screen settings overlay: a category rail on the left and a card with the setting rows
 * ({@link SettingsRowsView}) on the right. The current section comes from {@link SettingsNavigator}.
 *
 * While visible its back callback ({@link BackCallback}) is enabled.
 */
public final class SettingsScreenView extends LinearLayout {

    @NonNull public final SettingsScreenBinding views;
    @NonNull public final BackCallback backCallback = new BackCallback(this, (byte) 16);

    /**
     * Assigned from outside after construction. close() and the leftward focus path dereference
     * navigator, popupMenu and onClosed without null checks, so they must be set before the screen
     * is made visible.
     */
    public SettingsNavigator navigator;
    public PopupMenuView popupMenu;
    public OnClosedListener onClosed;
    public SettingsSection currentSection;
    /** Category button per section, used as focus target when leaving the rows to the left. */
    public final LinkedHashMap<SettingsSection, View> viewsByPage = new LinkedHashMap<>();

    public SettingsScreenView(@NonNull Context context) {
        this(context, null);
    }

    public SettingsScreenView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        setOrientation(VERTICAL);
        // Starts hidden. close() and the custom focus rules act only while the view is VISIBLE, so
        // a screen that was never shown ignores both.
        setVisibility(GONE);
        // A clickable view consumes the touches that land on its own background, so taps on empty
        // parts of the overlay stay here.
        setClickable(true);
        setBackgroundColor(ThemeUtils.getThemeAttrColor(context, AttrIds.tbColorDsBgChrome));
        // With a non-null root, inflate attaches the layout's children directly under this
        // LinearLayout, which is where the lookups below search.
        LayoutInflater.from(context).inflate(LayoutIds.view_settings_screen, this);

        // Look up every child view; the first one missing is reported by its resource name.
        int missingId = ViewIds.btnRestart;
        // missingId is set before each lookup, so when the chain breaks it still holds the ID that
        // failed and the throw below can report it.
        TextView restartButton = (TextView) ViewBindings.findChildViewById(this, missingId);
        if (restartButton != null) {
            missingId = ViewIds.ibBack;
            ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(this, missingId);
            if (backButton != null) {
                missingId = ViewIds.llCard;
                LinearLayout card = (LinearLayout) ViewBindings.findChildViewById(this, missingId);
                if (card != null) {
                    missingId = ViewIds.llCategories;
                    LinearLayout categories = (LinearLayout) ViewBindings.findChildViewById(this, missingId);
                    if (categories != null) {
                        missingId = ViewIds.llRestart;
                        LinearLayout restartRow = (LinearLayout) ViewBindings.findChildViewById(this, missingId);
                        if (restartRow != null) {
                            missingId = ViewIds.svRows;
                            NestedScrollView rowsScroll =
                                    (NestedScrollView) ViewBindings.findChildViewById(this, missingId);
                            if (rowsScroll != null) {
                                missingId = ViewIds.tvCategoryTitle;
                                TextView categoryTitle = (TextView) ViewBindings.findChildViewById(this, missingId);
                                if (categoryTitle != null) {
                                    missingId = ViewIds.vRows;
                                    SettingsRowsView rows =
                                            (SettingsRowsView) ViewBindings.findChildViewById(this, missingId);
                                    if (rows != null) {
                                        // The binding is built only after all eight lookups
                                        // succeed. Its field names (rows, categories, card,
                                        // restartRow, restartButton) are what close() and
                                        // focusSearch() use.
                                        views = new SettingsScreenBinding(this, restartButton, backButton, card, categories,
                                                restartRow, rowsScroll, categoryTitle, rows);

                                        backButton.setOnClickListener(new ViewClickListener(this, (byte) 0));
                                        restartButton.setOnClickListener(new ViewClickListener(this, (byte) 1));
                                        rows.setTouch(false);
                                        // Clips the card's children to the card's outline, so rows
                                        // scrolled to its edges are cut at that shape.
                                        card.setClipToOutline(true);
                                        // This return is the only normal exit; any failed lookup
                                        // falls through to the throw.
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The throw ends this path abruptly. The compiler then treats the final fields as assigned
        // only on the return path above.
        throw new NullPointerException("Missing required view with ID: ".concat(getResources().getResourceName(missingId)));
    }

    public void close() {
        // The visibility guard makes repeated calls harmless: onClosed fires once for each period
        // the screen is visible, and later calls on a hidden screen do nothing.
        if (getVisibility() == View.VISIBLE) {
            views.rows.reset();
            popupMenu.hide();
            navigator.reset();
            this.setVisibility(View.GONE);
            backCallback.setEnabled(false);
            // Runs last, so the listener sees the screen already hidden with its back callback
            // disabled.
            onClosed.invoke();
        }
    }

    @Override
    public View focusSearch(View focused, int direction) {
        if (getVisibility() != View.VISIBLE) return super.focusSearch(focused, direction);
        // The search is rooted at this view, so next is either a descendant of the overlay or
        // null. It is computed once and shared by every branch below.
        final View next = FocusFinder.getInstance().findNextFocus(this, focused, direction);
        if (hasAncestor(focused, views.categories)) {
            if (direction == View.FOCUS_RIGHT) {
                // Moving right from a category first tries the rows view's own focus target. If
                // there is none, focus goes to the restart button when its row is shown, and
                // otherwise stays on the category.
                final View firstRow = views.rows.findFocusTarget();
                if (firstRow != null) return firstRow;                  // category -> rows
                if (views.restartRow.getVisibility() == View.VISIBLE) {
                    return views.restartButton;              // no rows -> restart button
                }
                return focused;                                         // no rows -> don't escape the menu
            }
        }
        if (hasAncestor(focused, views.card)) {
            if (next != null && hasAncestor(next, views.card)) {
                // Here next is known to be non-null, so the ternary always yields next and the
                // move stays inside the card.
                return (next != null) ? next : focused;
            }
            // rows -> category: jump to current page's highlighted category button
            if (direction == View.FOCUS_LEFT) {
                // viewsByPage is filled outside this class. If the current section has no entry,
                // get returns null and focus stays put on the line below.
                final View cur = viewsByPage.get(navigator.currentSection);
                if (cur != null) return cur;              // rows -> current category
            }
            return focused;                               // otherwise focus stays inside the card
        }
        // This is reached when focus is outside both the rail and the card. Because next is
        // searched within this view, returning focused when it is null keeps focus from leaving
        // the overlay.
        return (next != null) ? next : focused;
    }

    @NonNull public BackCallback getBackCallback() { return backCallback; }

    /** True if {@code view} is {@code ancestor} itself or lies inside it. */
    private static boolean hasAncestor(@Nullable View view, @NonNull View ancestor) {
        // Walks up the parent chain one level at a time. It stops when a parent is not a View,
        // which happens at the top of the window's hierarchy, and then answers false.
        View current = view;
        while (current != null) {
            if (current.equals(ancestor)) return true;
            ViewParent parent = current.getParent();
            current = (parent instanceof View) ? (View) parent : null;
        }
        return false;
    }
}
