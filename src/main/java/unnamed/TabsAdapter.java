package unnamed;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylador.tvwebbrowser.activity.main.view.PhoneTabSwitcher;

import java.util.ArrayList;
import java.util.List;

/**
 * The cards of the phone tab switcher, one a tab in the model's order: its icon, title and page
 * picture, the current tab's card marked. A click shows that tab, the close button or a swipe
 * closes it, and a dragged card moves its tab.
 */
public final class TabsAdapter extends RecyclerView.Adapter<TabSwitcherHolder> implements ScrollDistanceCalculator.Target {
    public final PhoneTabSwitcher switcher;
    public final ArrayList<WebTab> items = new ArrayList<>();

    public TabsAdapter(PhoneTabSwitcher switcher) {
        this.switcher = switcher;
    }

    /** Shows tabs, unless they are the cards shown already. */
    public final void setTabs(List<WebTab> tabs) {
        if (!this.items.equals(tabs)) {
            this.items.clear();
            this.items.addAll(tabs);
            notifyDataSetChanged();
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final TabSwitcherHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View card = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.view_phone_tab_card, parent, false);
        ImageView thumbnail = card.findViewById(ViewIds.ivThumbnail);
        TabSwitcherHolder holder = new TabSwitcherHolder(card, thumbnail);
        thumbnail.addOnLayoutChangeListener(new TypedLayoutChangeListener(holder, (byte) 1));
        return holder;
    }

    @Override
    public final void onBindViewHolder(TabSwitcherHolder holder, int position) {
        WebTab tab = this.items.get(position);
        View card = holder.itemView;
        TabsModel model = this.switcher.controller;
        ((TextView) card.findViewById(ViewIds.tvTitle)).setText(tab.title.isEmpty() ? tab.url : tab.title);
        Bitmap icon = FaviconLoader.cached(tab.url);
        if (icon != null) {
            ((ImageView) card.findViewById(ViewIds.ivFavicon)).setImageBitmap(icon);
        }
        holder.thumbnail.setImageBitmap(tab.thumbnail);
        TabSwitcherHolder.fitThumbnail(holder.thumbnail);
        card.setActivated(tab == model.currentTab.value);
        card.setOnClickListener(v -> {
            model.select(tab);
            this.switcher.hide();
        });
        card.findViewById(ViewIds.ibClose).setOnClickListener(v -> model.closeTab(tab));
    }

    /** The card moves at once; the model's tabs follow. */
    @Override
    public final boolean onItemMove(int from, int to) {
        if (from < 0 || to < 0) {
            return false;
        }
        WebTab tab = this.items.get(from);
        this.items.add(to, this.items.remove(from));
        notifyItemMoved(from, to);
        this.switcher.controller.moveTab(tab, to - from);
        return true;
    }

    @Override
    public final void onItemSwiped(int position) {
        if (position >= 0) {
            this.switcher.controller.closeTab(this.items.get(position));
        }
    }
}
