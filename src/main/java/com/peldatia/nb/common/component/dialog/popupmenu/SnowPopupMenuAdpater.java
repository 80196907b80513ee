/*
 * Feeds SnowPopupMenu's RecyclerView. The constructor copies the caller's items and inserts a
 * PADDING spacer between neighbours, and each row's view type is its MenuType ordinal, so spacers
 * become plain white views and real entries inflate a text layout. getContentHeight sums the same
 * rows in pixels so that the popup can be positioned before it is laid out. Real rows carry their
 * MenuType as the view tag and share one click listener.
 */
package com.peldatia.nb.common.component.dialog.popupmenu;

import android.graphics.Color;
import com.peldatia.snow.R;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.util.CollectionUtils;
import com.peldatia.nb.common.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class SnowPopupMenuAdpater extends RecyclerView.Adapter {
    /**
     * Height in pixels of each spacer row. It is used both for the spacer views and in
     * getContentHeight, so the two agree.
     */
    private final static int paddingItemHeight = (int) ScreenUtil.dipToPixels(20);

    private List<Pair<String, SnowPopupMenu.MenuType>> menuItems = new ArrayList<>();
    private View.OnClickListener itemClickListener;

    public SnowPopupMenuAdpater(List<Pair<String, SnowPopupMenu.MenuType>> items, View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;

        // A single item is copied as is; with more items, a spacer follows every item but the
        // last. Example: A, B, C becomes A, PADDING, B, PADDING, C, which is five rows. An empty
        // list yields no rows.
        if(items.size() == 1) {
            this.menuItems.addAll(items);
        } else {
            for (int i = 0; i < items.size(); i++) {
                menuItems.add(items.get(i));

                if (i != items.size() - 1) { // is not last item
                    menuItems.add(new Pair<String, SnowPopupMenu.MenuType>("", SnowPopupMenu.MenuType.PADDING)); // padding item
                }
            }
        }
    }

    public int getContentHeight() {
        int height = 0;
        // Example with three items: 3 × menu_item_height + 2 × 20 dp in pixels. An empty list
        // gives 0.
        if(!CollectionUtils.isEmpty(menuItems)) {
            int menuItemHeight = (int) NbApplication.getInstance().getResources().getDimension(R.dimen.menu_item_height);
            for (Pair<String, SnowPopupMenu.MenuType> pair : menuItems) {
                if(pair.second == SnowPopupMenu.MenuType.PADDING) {
                    height += paddingItemHeight;
                } else {
                    height += menuItemHeight;
                }
            }
        }
        return height;
    }

    public SnowPopupMenuAdpater.MenuViewHolder createMenuViewHolder(ViewGroup viewGroup, int type) {
        View view;
        // Spacer rows are built in code, not inflated, so they have no R.id.text child.
        if (type == SnowPopupMenu.MenuType.PADDING.ordinal()) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, paddingItemHeight);
            view = new View(viewGroup.getContext());
            view.setBackgroundColor(Color.WHITE);
            view.setLayoutParams(layoutParams);
        } else {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_view_13e, viewGroup, false);
        }

        return new MenuViewHolder(view);
    }

    public void bindViewHolder(MenuViewHolder menuViewHolder, int position) {
        menuViewHolder.bind(menuItems.get(position), itemClickListener);
    }

    @Override
    public int getItemCount() {
        return menuItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The ordinal doubles as the view type, which createMenuViewHolder compares against
        // PADDING.ordinal().
        return menuItems.get(position).second.ordinal();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((MenuViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMenuViewHolder(parent, viewType);
    }


    class MenuViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;

        private MenuViewHolder(View itemView) {
            super(itemView);

            // For spacer views this lookup finds nothing, and bind never uses textView for PADDING
            // rows.
            textView = (TextView) itemView.findViewById(R.id.text);
        }

        private void bind(Pair<String, SnowPopupMenu.MenuType> pair, View.OnClickListener itemClickListener) {
            // Spacers get no text, tag or listener, so tapping them does nothing. Real rows expose
            // their MenuType to the shared listener through the view tag.
            if (pair.second != SnowPopupMenu.MenuType.PADDING) {
                textView.setText(pair.first);
                itemView.setTag(pair.second);
                itemView.setOnClickListener(itemClickListener);
            }
        }
    }
}
