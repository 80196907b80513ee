/*
 * Displays one solid color cell in the picker and reports taps on it. bind stores the item and
 * paints its color into the background layers. It then switches between a selected look (smaller
 * swatch, check shown) and an unselected one. setSelectedState must come before bind, because
 * updateColor reads it to decide whether white gets a visible outline.
 */
package com.peldatia.nb.common.camera.decoration.colorpicker;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.peldatia.nb.common.R;
import com.peldatia.nb.common.util.ScreenUtil;

public class ColorPickViewHolder extends PickViewHolderBase {
/**
     * # 컬러피커 뷰의 Description
     * 1.유저가 클릭할 수 있는 View는 colorView 이다.
     * 2.checkView는 현재 선택된 색임을 표현하는 뷰이다. item에 설정된 selected에 따라 표시되거나 감추어진다. : 유저가 클릭하면 안된다.
     */


    private ImageView colorView;        // 다른View보다 작아지는것으로 구분된다.
    private ImageView checkView;        // 현재 선택된 색임을 표시한다.

    OnPickTypeClickListener listener;
    ColorPickItem item;
    private int selectedState = 0;    // 0은 선택전, 1은 선택후 (색이 흰색일때 선택후 border를 표현하기 위해 구분한다)

    public ColorPickViewHolder(final View view) {
        super(view);
        colorView = (ImageView)view.findViewById(R.id.image_pick_color);
        checkView = (ImageView)view.findViewById(R.id.image_pick_check);
        checkView.setVisibility(View.INVISIBLE);
        // The tap reports the type of the most recently bound item, so bind must run before a
        // click reaches a listener.
        colorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onPickTypeClicked(item.getType());
                }
            }
        });
    }

    private void updateColor(ColorPickType type){
        // Expects a LayerDrawable background whose layers 0 and 1 are GradientDrawables: layer 0
        // takes the fill and layer 1 the 0.5dp border.
        LayerDrawable layerDrawable = (LayerDrawable)colorView.getBackground();
        ((GradientDrawable)layerDrawable.getDrawable(0)).setColor(type.getColor());
        // -1 is opaque white, 0xFFFFFFFF, which only _001 has; in state 1 it gets a translucent
        // black border. Every other case gets a transparent stroke, so a recycled cell loses an
        // earlier border.
        if(selectedState == 1 && type.getColor() == -1){
            ((GradientDrawable)layerDrawable.getDrawable(1)).setStroke((int) ScreenUtil.dipToPixels(0.5f), 0x4D000000);
        }else{
            ((GradientDrawable)layerDrawable.getDrawable(1)).setStroke((int) ScreenUtil.dipToPixels(0.5f), 0);
        }
    }

    @Override
    public void setSelectedState(int state) {
        this.selectedState = state;
    }
    @Override
    public void bind(ColorPickItem item) {
        this.item = item;
        updateColor(this.item.getType());
        int size;
        // Both branches set size and check visibility because a recycled holder may carry the
        // other state; selected is 26dp against 28dp unselected.
        if(this.item.getSelected()){
            RelativeLayout.LayoutParams colorViewParam = (RelativeLayout.LayoutParams)colorView.getLayoutParams();
            size = (int) ScreenUtil.dipToPixels(26);
            colorViewParam.width = size;
            colorViewParam.height = size;
            colorView.setLayoutParams(colorViewParam);
            checkView.setVisibility(View.VISIBLE);
        }else{
            RelativeLayout.LayoutParams colorViewParam = (RelativeLayout.LayoutParams)colorView.getLayoutParams();
            size = (int) ScreenUtil.dipToPixels(28);
            colorViewParam.width = size;
            colorViewParam.height = size;
            colorView.setLayoutParams(colorViewParam);
            checkView.setVisibility(View.INVISIBLE);
        }
    }
    @Override
    public void setOnPickTypeClickListener(OnPickTypeClickListener listener) {
        this.listener = listener;
    }
}
