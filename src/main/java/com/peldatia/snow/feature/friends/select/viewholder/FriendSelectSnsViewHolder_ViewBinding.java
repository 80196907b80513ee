/*
 * Binds the twelve share buttons of a FriendSelectSnsViewHolder by looking up each one by resource
 * id in the given root view and storing it in the matching holder field, then clears those fields
 * again on unbind. The constructor must run with the inflated layout before the holder touches any
 * button, and unbind may run only once after that.
 */
package com.peldatia.snow.feature.friends.select.viewholder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatia.nb.common.component.view.pressedeffect.PressedEffectImageView;
import com.peldatia.snow.R;

public class FriendSelectSnsViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields get filled; unbind sets this to null so that a second unbind can be
     * detected.
     */
    private FriendSelectSnsViewHolder target;

    public FriendSelectSnsViewHolder_ViewBinding(FriendSelectSnsViewHolder target, View source) {
        this.target = target;

        // Each lookup throws, naming the quoted field, if the layout lacks that id or the view
        // found there is not a PressedEffectImageView. A layout change therefore fails at bind
        // time rather than showing up later as a null button.
        target.mBtnShareKakaotalk = Utils.findRequiredViewAsType(source, R.id.btn_share_kakaotalk, "field 'mBtnShareKakaotalk'", PressedEffectImageView.class);
        target.mBtnShareLine = Utils.findRequiredViewAsType(source, R.id.btn_share_line, "field 'mBtnShareLine'", PressedEffectImageView.class);
        target.mBtnShareTwitter = Utils.findRequiredViewAsType(source, R.id.btn_share_twitter, "field 'mBtnShareTwitter'", PressedEffectImageView.class);
        target.mBtnShareFacebook = Utils.findRequiredViewAsType(source, R.id.btn_share_facebook, "field 'mBtnShareFacebook'", PressedEffectImageView.class);
        target.mBtnShareInstagram = Utils.findRequiredViewAsType(source, R.id.btn_share_instagram, "field 'mBtnShareInstagram'", PressedEffectImageView.class);
        target.mBtnShareKakaotalkSecond = Utils.findRequiredViewAsType(source, R.id.btn_share_kakaotalk_second, "field 'mBtnShareKakaotalkSecond'", PressedEffectImageView.class);
        target.mBtnShareLineSecond = Utils.findRequiredViewAsType(source, R.id.btn_share_line_second, "field 'mBtnShareLineSecond'", PressedEffectImageView.class);
        target.mBtnShareWechat = Utils.findRequiredViewAsType(source, R.id.btn_share_wechat, "field 'mBtnShareWechat'", PressedEffectImageView.class);
        target.mBtnShareMoments = Utils.findRequiredViewAsType(source, R.id.btn_share_moments, "field 'mBtnShareMoments'", PressedEffectImageView.class);
        target.mBtnShareQq = Utils.findRequiredViewAsType(source, R.id.btn_share_qq, "field 'mBtnShareQq'", PressedEffectImageView.class);
        target.mBtnShareQqZone = Utils.findRequiredViewAsType(source, R.id.btn_share_qq_zone, "field 'mBtnShareQqZone'", PressedEffectImageView.class);
        target.mBtnShareWeibo = Utils.findRequiredViewAsType(source, R.id.btn_share_weibo, "field 'mBtnShareWeibo'", PressedEffectImageView.class);
    }

    @Override
    public void unbind() {
        FriendSelectSnsViewHolder target = this.target;
        // A second call finds the target already null and throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every button drops the holder's references to the views of this layout.
        target.mBtnShareKakaotalk = null;
        target.mBtnShareLine = null;
        target.mBtnShareTwitter = null;
        target.mBtnShareFacebook = null;
        target.mBtnShareInstagram = null;
        target.mBtnShareKakaotalkSecond = null;
        target.mBtnShareLineSecond = null;
        target.mBtnShareWechat = null;
        target.mBtnShareMoments = null;
        target.mBtnShareQq = null;
        target.mBtnShareQqZone = null;
        target.mBtnShareWeibo = null;
    }
}
