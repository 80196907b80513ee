/*
 * Shows the mosaic cell of the picker and reports taps with the bound item's type. Sizing mirrors
 * ColorPickViewHolder: 26dp with the check shown when selected, 28dp otherwise. There is no fill
 * color, so the shared selected state is ignored.
 */
package com.peldatia.nb.common.camera.decoration.colorpicker;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.peldatia.nb.common.R;
import com.peldatia.nb.common.util.ScreenUtil;

public class MosaicPickViewHolder  extends PickViewHolderBase {

    private ImageView mosaicView;
    private ImageView checkView;

    OnPickTypeClickListener listener;
    ColorPickItem item;

    public MosaicPickViewHolder(View view) {
        super(view);
        mosaicView = (ImageView)view.findViewById(R.id.image_mosaic_pick);
        // The check view keeps its layout visibility until the first unselected bind hides it.
        checkView = (ImageView)view.findViewById(R.id.image_pick_check);
        // item is read at click time, so the holder must be bound before a tap reaches a listener.
        mosaicView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onPickTypeClicked(item.getType());
                }
            }
        });
    }

    @Override
    public void setSelectedState(int state) {

    }

    @Override
    public void bind(ColorPickItem item) {
        this.item = item;
        if(this.item.getSelected()){
            RelativeLayout.LayoutParams colorViewParam = (RelativeLayout.LayoutParams)mosaicView.getLayoutParams();
            int size = (int) ScreenUtil.dipToPixels(26);
            colorViewParam.width = size;
            colorViewParam.height = size;
            mosaicView.setLayoutParams(colorViewParam);
            checkView.setVisibility(View.VISIBLE);
        }else{
            RelativeLayout.LayoutParams colorViewParam = (RelativeLayout.LayoutParams)mosaicView.getLayoutParams();
            int size = (int) ScreenUtil.dipToPixels(28);
            colorViewParam.width = size;
            colorViewParam.height = size;
            mosaicView.setLayoutParams(colorViewParam);
            if(checkView.getVisibility() == View.VISIBLE){
                checkView.setVisibility(View.INVISIBLE);
            }
        }
    }
    @Override
    public void setOnPickTypeClickListener(OnPickTypeClickListener listener) {
        this.listener = listener;
    }
}
