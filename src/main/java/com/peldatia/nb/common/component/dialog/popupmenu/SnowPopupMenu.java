/*
 * Shows a list of labelled menu entries in a PopupWindow anchored to a view. show builds a
 * FrameLayout holding a RecyclerView fed by SnowPopupMenuAdpater, which also reports the list's
 * pixel height. That height, stored in contentHeight, then decides whether the popup opens below
 * or above the anchor. Item clicks go to the single listener passed in, and dismiss and isShowing
 * act on the last window that show created.
 */
package com.peldatia.nb.common.component.dialog.popupmenu;

import android.content.Context;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.peldatia.nb.common.util.ScreenUtil;
import com.peldatia.snow.R;

import java.util.ArrayList;
import java.util.List;

public class SnowPopupMenu {
    /**
     * Fixed popup width in pixels, converted once from 188.5 dp when the class loads; the
     * horizontal placement in show depends on it.
     */
    private static int popupWidth = (int) ScreenUtil.dipToPixels(188.5f);
    private static int popupHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private static int contentPadding = (int) ScreenUtil.dipToPixels(5f);

    public enum MenuType {
        SHOW_PROFILE,
        SEND_MESSAGE,
        SHARE_STORY,
        JOIN_LIVE_STORY,
        PADDING
    }

    private PopupWindow popupWindow;
    private View.OnClickListener itemClickListener;
    private List<Pair<String, MenuType>> items = new ArrayList<>();
    /**
     * Set as a side effect of createContentView, so it holds a value only after show has built the
     * content.
     */
    private int contentHeight;


    public SnowPopupMenu(List<Pair<String, MenuType>> items, View.OnClickListener itemClickListener) {
        this.items = items;
        this.itemClickListener = itemClickListener;
    }

    private View createContentView(Context context) {
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int layoutPadding = (int) ScreenUtil.dipToPixels(15);
        frameLayout.setPadding(layoutPadding, layoutPadding, layoutPadding, layoutPadding);


        RecyclerView recyclerView = new RecyclerView(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        recyclerView.setLayoutParams(layoutParams);
        recyclerView.setLayoutManager(new LinearLayoutManager(frameLayout.getContext()));
        SnowPopupMenuAdpater adpater = new SnowPopupMenuAdpater(items, itemClickListener);
        recyclerView.setAdapter(adpater);

        // The 5 dp contentPadding is added to the adapter's summed row heights, and the 15 dp
        // frame padding set above is not part of this figure.
        contentHeight = adpater.getContentHeight() + contentPadding;
        frameLayout.addView(recyclerView);

        return frameLayout;
    }

    public void dismiss() {
        if (null != popupWindow) {
            popupWindow.dismiss();
        }
    }

    public void show(View view) {
        View contentView = createContentView(view.getContext());
        popupWindow = new PopupWindow(contentView, popupWidth, popupHeight);
        popupWindow.setBackgroundDrawable(contentView.getResources().getDrawable(R.drawable.snow_popup_menu));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        //set position and anim style
        int[] anchorLocation = new int[2];
        view.getLocationOnScreen(anchorLocation);
        // Aligns the popup's right edge with the anchor's right edge. Example: an anchor at x =
        // 900 px that is 100 px wide, with a 565 px popup, gives 900 - (565 - 100) = 435.
        int positionX = anchorLocation[0] - (popupWidth - view.getWidth());
        int positionY = anchorLocation[1] + view.getHeight();
        int screenY = ScreenUtil.getScreenSize().y;
        int navigationBarHeight = ScreenUtil.hasNavigationBar() ? ScreenUtil.getNavigationBarHeight() : 0;
        // If the popup would run past the usable screen bottom (screen height minus any navigation
        // bar), it is placed above the anchor instead, with its bottom at the anchor's top.
        if (positionY + contentHeight > screenY - navigationBarHeight) {
            positionY = anchorLocation[1] - contentHeight;
        }

        // A non-positive x means right alignment would push the popup off the left edge. In that
        // case it falls back to left alignment at the anchor's x and uses the other animation
        // style.
        if (positionX > 0) {
            popupWindow.setAnimationStyle(R.style.animation_style_100);
        } else {
            positionX = anchorLocation[0];
            popupWindow.setAnimationStyle(R.style.animation_style);
        }

        //shows
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, positionX, positionY);
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

}
