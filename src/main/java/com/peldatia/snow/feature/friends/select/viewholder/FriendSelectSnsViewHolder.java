/*
 * Holds twelve share button views bound from an item view that the caller supplies. bind reads
 * nothing from its model, and no click handling is attached in this class.
 */
package com.peldatia.snow.feature.friends.select.viewholder;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldatia.nb.common.component.view.pressedeffect.PressedEffectImageView;
import com.peldatia.snow.R;
import com.peldatia.snow.feature.friends.AbsViewHolder;
import com.peldatia.snow.feature.friends.select.viewmodel.FriendSelectSnsViewModel;

public class FriendSelectSnsViewHolder extends AbsViewHolder<FriendSelectSnsViewModel> {
  /**
   * Each button field is filled by the binding in the constructor and stays null until then.
   */
  @BindView(R.id.btn_share_facebook)
  PressedEffectImageView mBtnShareFacebook;

  @BindView(R.id.btn_share_twitter)
  PressedEffectImageView mBtnShareTwitter;

  @BindView(R.id.btn_share_instagram)
  PressedEffectImageView mBtnShareInstagram;

  @BindView(R.id.btn_share_kakaotalk)
  PressedEffectImageView mBtnShareKakaotalk;

  @BindView(R.id.btn_share_line)
  PressedEffectImageView mBtnShareLine;

  @BindView(R.id.btn_share_kakaotalk_second)
  PressedEffectImageView mBtnShareKakaotalkSecond;

  @BindView(R.id.btn_share_line_second)
  PressedEffectImageView mBtnShareLineSecond;

  @BindView(R.id.btn_share_wechat)
  PressedEffectImageView mBtnShareWechat;

  @BindView(R.id.btn_share_moments)
  PressedEffectImageView mBtnShareMoments;

  @BindView(R.id.btn_share_qq)
  PressedEffectImageView mBtnShareQq;

  @BindView(R.id.btn_share_qq_zone)
  PressedEffectImageView mBtnShareQqZone;

  @BindView(R.id.btn_share_weibo)
  PressedEffectImageView mBtnShareWeibo;

  /**
   * Unlike the other holders, this constructor does not inflate anything. The caller chooses the
   * layout, which must contain all twelve button ids or the binding fails.
   */
  public FriendSelectSnsViewHolder(View itemView) {
    super(itemView);
    // Binding here, rather than in bind, means the views are looked up once per holder instead of
    // once per recycle.
    ButterKnife.bind(this, itemView);
  }

  @Override
  public void bind(FriendSelectSnsViewModel data) {

  }
}
