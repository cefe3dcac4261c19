/*
 * Plain mutable holder for one list item's views, binding, model, positions and flags; it has no
 * behavior and enforces no rules of its own.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

public final class ViewHolderState {
    public byte debugDetachReason;
    public Bundle savedState;
    public StateOwner owner;
    public boolean bound;
    public boolean attached;
    public boolean recycled;
    public boolean dirty;
    public View secondaryView;
    public boolean selected;
    public int index;
    public int oldIndex;
    public View itemView;
    public ItemBinding binding;
    public int type;
    public ItemModel model;
    public MenuHost rebuild;
}
