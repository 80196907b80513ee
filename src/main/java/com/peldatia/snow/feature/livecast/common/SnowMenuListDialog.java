/*
 * A dialog that shows an optional title, a vertical list of menu rows and a cancel label, created
 * only through DialogBuilder. build() copies the builder's settings into the dialog's fields.
 * onCreate then inflates the layout, binds the views with ButterKnife and applies those fields
 * once in setupViews. MenuAdapter and MenuViewHolder draw each row from a Menu, and a tap
 * dismisses the dialog before it notifies the row's own listener and the dialog-wide listener. The
 * view fields are valid only while bound: dismiss unbinds them and onStart binds them again.
 */
package com.peldatia.snow.feature.livecast.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.Space;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.peldatia.nb.common.helper.ViewHelper;
import com.peldatia.snow.R;

import java.util.ArrayList;

import lombok.Builder;
import lombok.Getter;
import lombok.ToString;

public class SnowMenuListDialog extends Dialog implements DialogInterface.OnCancelListener {
    @BindView(R.id.root_view)
    View rootView;
    @BindView(R.id.layout_dialog)
    View layoutDialog;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_cancel)
    TextView txtCancel;
    @BindView(R.id.recycler_view_menu)
    RecyclerView recyclerViewMenu;

    private Unbinder unbinder;
    private DialogInterface.OnCancelListener cancelListener;
    private OnMenuItemClickListener menuItemClickListener;
    /**
     * build() overwrites this with the builder's width, which is 0 unless setWidth was called, and
     * setupViews keeps the layout's own width when it is 0.
     */
    private int dialogWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    private int titleResId;
    private CharSequence title;
    private int titleColorResId;
    private ArrayList<Menu> menus = new ArrayList<>();
    private boolean cancelVisible;
    private int cancelResId;
    private CharSequence cancelText;
    private int cancelColorResId;
    private SnowMenuListDialog(@NonNull Context context) {
        this(context, R.style.SnowDialog);
    }
    /**
     * Registers this dialog with the base class as its cancel listener. The overridden
     * setOnCancelListener only stores a listener, so calling it here would leave onCancel never
     * called.
     */
    private SnowMenuListDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        super.setOnCancelListener(this);
    }

    /**
     * A background tap dismisses rather than cancels, so the stored cancel listener is not told
     * about it.
     */
    @OnClick(R.id.root_view)
    public void onClickBackground() {
        dismiss();
    }

    /**
     * Writes to the bound view fields, so it must run after ButterKnife.bind. It is called only
     * from onCreate.
     */
    private void setupViews() {
        if(dialogWidth != 0) {
            layoutDialog.getLayoutParams().width = dialogWidth;
            ViewHelper.relayoutView(layoutDialog);
        }
        if(titleColorResId != 0) {
            txtTitle.setTextColor(ContextCompat.getColor(getContext(), titleColorResId));
        }
        // The title takes its string resource first, then its plain text, and with neither it is
        // removed from the layout.
        if(titleResId != 0) {
            txtTitle.setText(titleResId);
        } else if(!TextUtils.isEmpty(title)) {
            txtTitle.setText(title);
        } else {
            txtTitle.setVisibility(View.GONE);
        }

        // An empty menu list hides the list view and installs no adapter.
        if(menus.size() != 0) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            recyclerViewMenu.setLayoutManager(layoutManager);
            MenuAdapter menuAdapter = new MenuAdapter(menus);
            menuAdapter.setMenuItemClickListener(menuItemClickListener);
            recyclerViewMenu.setAdapter(menuAdapter);
        } else {
            recyclerViewMenu.setVisibility(View.GONE);
        }

        if(cancelColorResId != 0) {
            txtCancel.setTextColor(ContextCompat.getColor(getContext(), cancelColorResId));
        }
        // The cancel label follows the same order. cancelVisible counts only when no cancel text
        // is given, and a label with text keeps its layout visibility.
        if(cancelResId != 0) {
            txtCancel.setText(cancelResId);
        } else if(!TextUtils.isEmpty(cancelText)) {
            txtCancel.setText(cancelText);
        } else if(cancelVisible){
            txtCancel.setVisibility(View.VISIBLE);
        } else {
            txtCancel.setVisibility(View.GONE);
        }
    }

    public void setMenuItemClickListener(OnMenuItemClickListener menuItemClickListener) {
        this.menuItemClickListener = menuItemClickListener;
    }

    @Override
    public void dismiss() {
        // Unbinding follows super.dismiss and runs at most once per binding; onStart binds again
        // when the dialog is shown again. Until then the view fields are null.
        super.dismiss();
        if(unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Forwards the platform's cancel event, such as a back press while cancelable, to the
        // listener stored by setOnCancelListener, if there is one.
        if(cancelListener != null) cancelListener.onCancel(dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, because ButterKnife looks up the ids in the
        // dialog's content view.
        setContentView(R.layout.dialog_snow_menu_list);
        unbinder = ButterKnife.bind(this);
        setupViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onCreate has already bound the views on the first show, so this binds again only after
        // dismiss has cleared the bindings.
        if(unbinder == null) unbinder = ButterKnife.bind(this);
    }

    @Override
    public void setOnCancelListener(OnCancelListener listener) {
        // Stores the listener instead of handing it to the base class, so it is reached only
        // through onCancel.
        this.cancelListener = listener;
    }

    /**
     * Copies the list in its constructor, so later changes to the dialog's list do not reach it.
     * The click listener must be set before rows are inflated, because each holder receives it
     * only once, at creation.
     */
    public class MenuAdapter extends RecyclerView.Adapter {
        private OnMenuItemClickListener menuItemClickListener;
        private ArrayList<Menu> menus = new ArrayList<>();

        public MenuAdapter(ArrayList<Menu> menus) {
            this.menus.addAll(menus);
        }

        public MenuViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.cell_column_dialog_menu, parent, false);
            MenuViewHolder menuViewHolder = new MenuViewHolder(view);
            menuViewHolder.setMenuItemClickListener(menuItemClickListener);
            return menuViewHolder;
        }

        public void bindMenuViewHolder(MenuViewHolder holder, int position) {
            // The position sets the row shape: with 3 items, rows 0, 1 and 2 are TOP, MIDDLE and
            // BOTTOM. A single item is TOP, because position 0 is checked first.
            holder.bind(menus.get(position), PositionType.fromPosition(getItemCount(), position));
        }

        public void setMenuItemClickListener(OnMenuItemClickListener menuItemClickListener) {
            this.menuItemClickListener = menuItemClickListener;
        }

        @Override
        public int getItemCount() {
            return menus.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindMenuViewHolder((MenuViewHolder)holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return inflateViewHolder(viewGroup, viewType);
        }
    }

    /**
     * Binds its own row views through ButterKnife and listens for clicks on the whole row.
     */
    public class MenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        @BindView(R.id.txt_menu)
        TextView txtMenu;
        @BindView(R.id.space_top)
        Space spaceTop;
        @BindView(R.id.space_bottom)
        Space spaceBottom;

        private OnMenuItemClickListener menuItemClickListener;
        private Menu menu;
        public MenuViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        /**
         * TOP hides the top spacer, BOTTOM hides the bottom one and MIDDLE shows both. A text
         * resource wins over plain text, and a color of 0 leaves the current color.
         */
        public void bind(Menu menu, PositionType positionType) {
            this.menu = menu;
            spaceTop.setVisibility(positionType == PositionType.TOP ? View.GONE : View.VISIBLE);
            spaceBottom.setVisibility(positionType == PositionType.BOTTOM ? View.GONE : View.VISIBLE);
            if(menu.getTextResId() != 0) {
                txtMenu.setText(menu.getTextResId());
            } else if(!TextUtils.isEmpty(menu.getText())) {
                txtMenu.setText(menu.getText());
            }
            if(menu.getTextColorResId() != 0) {
                txtMenu.setTextColor(ContextCompat.getColor(itemView.getContext(), menu.getTextColorResId()));
            }
        }

        public void setMenuItemClickListener(OnMenuItemClickListener menuItemClickListener) {
            this.menuItemClickListener = menuItemClickListener;
        }

        /**
         * Called when a view has been clicked.
         *
         * @param v The view that was clicked.
         */
        @Override
        public void onClick(View v) {
            // The dialog is dismissed and its view fields unbound before either listener runs. The
            // row's listener then gets the clicked view, and the dialog-wide listener gets the
            // menu and its adapter position.
            SnowMenuListDialog.this.dismiss();

            if(menu.getListener() != null) menu.getListener().onClick(v);
            if(menuItemClickListener != null) menuItemClickListener.onMenuItemClick(menu, getAdapterPosition());
        }
    }

    /**
     * Menu Model
     */
    @Getter
    @ToString
    public static class Menu {
        /**
         * The row label comes from textResId when it is non-zero and otherwise from text. The
         * listener may be null.
         */
        @StringRes int textResId;
        CharSequence text;
        View.OnClickListener listener;
        @ColorRes int textColorResId = R.color.bg_color;

        /**
         * Lombok generates a builder, reached through Menu.newBuilder(), and DialogBuilder uses it
         * for each row it adds.
         */
        @Builder(builderMethodName = "newBuilder")
        Menu(int textResId, CharSequence text, View.OnClickListener listener, int textColorResId) {
            this.textResId = textResId;
            this.text = text;
            this.listener = listener;
            this.textColorResId = textColorResId;
        }
    }

    /**
     * Called for every row tap, after the row's own listener.
     */
    public interface OnMenuItemClickListener {
        void onMenuItemClick(Menu menu, int position);
    }

    private enum PositionType {
        TOP,
        MIDDLE,
        BOTTOM;

        /**
         * Sorts a row by where it sits for its spacers, so any row that is neither first nor last
         * is MIDDLE.
         */
        public static PositionType fromPosition(int itemCount, int position) {
            PositionType posType;
            if(position == 0) {
                posType = TOP;
            } else if(position == itemCount - 1){
                posType = BOTTOM;
            } else {
                posType = MIDDLE;
            }
            return posType;
        }
    }

    /**
     * Collects settings through chained setters, and nothing reaches the dialog until build().
     * Rows are added in call order, and cancelable starts as true.
     */
    public static class DialogBuilder {
        @StyleRes
        private int styleResId;
        private Context context;
        private int width;
        @StringRes
        private int titleResId;
        private CharSequence title;
        @ColorRes
        private int titleColorResId;
        private ArrayList<Menu> menus = new ArrayList<>();
        private boolean cancelVisible = false;
        @StringRes
        private int cancelResId;
        private CharSequence cancelText;
        @ColorRes
        private int cancelColorResId;
        private boolean cancelable = true;
        private OnCancelListener cancelListener;
        private OnMenuItemClickListener menuItemClickListener;

        public DialogBuilder(Context context) {
            this.context = context;
        }

        public DialogBuilder setWidth(int width){
            this.width = width;
            return this;
        }

        public DialogBuilder setStyleResId(@StyleRes int styleResId) {
            this.styleResId = styleResId;
            return this;
        }

        public DialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public DialogBuilder setTitleResId(@StringRes int titleResId) {
            this.titleResId = titleResId;
            return this;
        }

        /**
         * Adds a row with a string resource label whose listener runs before the dialog-wide one.
         */
        public DialogBuilder addMenuResId(int stringResId, View.OnClickListener listener) {
            menus.add(Menu.newBuilder().textResId(stringResId).listener(listener).build());
            return this;
        }

        public DialogBuilder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public DialogBuilder setMenuItemClickListener(OnMenuItemClickListener listener) {
            this.menuItemClickListener = listener;
            return this;
        }
        public DialogBuilder addMenuText(CharSequence menuText, View.OnClickListener listener) {
            menus.add(Menu.newBuilder().text(menuText).listener(listener).build());
            return this;
        }

        /**
         * Adds a row with no listener of its own, so its taps reach only the dialog-wide listener.
         */
        public DialogBuilder addMenuResId(int stringResId) {
            menus.add(Menu.newBuilder().textResId(stringResId).build());
            return this;
        }

        public DialogBuilder setCancelVisible(boolean visible) {
            this.cancelVisible = visible;
            return this;
        }

        public SnowMenuListDialog build() {
            SnowMenuListDialog snowMenuListDialog;
            // A style of 0 means none was set, so the default SnowDialog style is used.
            if(styleResId == 0) {
                snowMenuListDialog = new SnowMenuListDialog(context);
            } else {
                snowMenuListDialog = new SnowMenuListDialog(this.context, styleResId);
            }
            snowMenuListDialog.dialogWidth = width;
            snowMenuListDialog.titleResId = titleResId;
            snowMenuListDialog.title = title;
            snowMenuListDialog.titleColorResId = titleColorResId;
            // Clears the dialog's list and copies the builder's rows into it, so the dialog and
            // the builder do not share one list.
            snowMenuListDialog.menus.clear();;
            snowMenuListDialog.menus.addAll(menus);
            snowMenuListDialog.cancelVisible = cancelVisible;
            snowMenuListDialog.cancelResId = cancelResId;
            snowMenuListDialog.cancelText = cancelText;
            snowMenuListDialog.cancelColorResId = cancelColorResId;
            snowMenuListDialog.setCancelable(cancelable);
            // This call goes through the overridden setter, so the listener is only stored and is
            // called from onCancel.
            snowMenuListDialog.setOnCancelListener(cancelListener);
            snowMenuListDialog.setMenuItemClickListener(menuItemClickListener);
            return snowMenuListDialog;
        }
    }
}
