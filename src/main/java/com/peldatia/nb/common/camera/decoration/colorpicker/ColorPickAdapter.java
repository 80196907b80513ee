/*
 * Feeds ColorPickItem entries to a RecyclerView as color or mosaic cells. The cell kind comes from
 * the position, not the item: getItemViewType decides it, and createPickViewHolder inflates the
 * matching holder. Binding pushes the shared selected state, the item and the click listener into
 * each holder.
 */
package com.peldatia.nb.common.camera.decoration.colorpicker;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.peldatia.nb.common.R;

import java.util.ArrayList;
import java.util.List;

public class ColorPickAdapter extends RecyclerView.Adapter {

    private Context context;
    private int selectedState;         // 선택된 색의 상태값.(선택전, 선택후)
    private List<ColorPickItem> items = new ArrayList<>();
    private OnPickTypeClickListener listener;
    private boolean showMosaic;        // 모자이크 보여지는 컬러피커에 대해 true, 모자이크 지원안하는 컬러피커에 대해 false

    public ColorPickAdapter(Context context){
        this.context = context;
    }

    public PickViewHolderBase createPickViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        PickViewHolderBase viewHolder;

        if(viewType == ColorPickType.MOSAIC.getType()){
            viewHolder = new MosaicPickViewHolder(inflater.inflate(R.layout.item_mosaic_picker, parent, false));
        }else{
            viewHolder = new ColorPickViewHolder(inflater.inflate(R.layout.item_color_picker, parent, false));
        }
        return viewHolder;
    }

    public void setSelectedState(int state){
        selectedState = state;
    }
    public void setOnPickTypeClickListener(OnPickTypeClickListener listener){
        this.listener = listener;
    }

    /**
     * selectedState goes in before bind because ColorPickViewHolder reads it while coloring inside
     * bind; a null listener leaves whatever listener a recycled holder already had.
     */
    public void bindPickViewHolder(PickViewHolderBase viewHolder, int position) {
        ColorPickItem item = items.get(position);
        viewHolder.setSelectedState(selectedState);
        viewHolder.bind(item);
        if(listener != null){
            viewHolder.setOnPickTypeClickListener(listener);
        }
    }

    /**
     * Keeps the given list itself and does not notify the RecyclerView, so the caller has to
     * refresh it.
     */
    public void setItems(List<ColorPickItem> items){
        this.items = items;
    }

    public void setShowMosaic(boolean showMosaic){
        this.showMosaic = showMosaic;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // ColorPickType has 19 constants, so with showMosaic only position 18 gets the mosaic
        // layout (type 22); every other position gets type 0.
        if(showMosaic && position == ColorPickType.values().length - 1){
            return ColorPickType.MOSAIC.getType();
        }else{
            return ColorPickType._001.getType();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPickViewHolder((PickViewHolderBase)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPickViewHolder(parent, viewType);
    }
}
