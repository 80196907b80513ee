/*
 * Shows one row of the like ranking: the rank number, profile thumbnail, user name and like count.
 * bind casts the item to LiveCastLike and hands off to bindLike. bindLike first sets the row's
 * emphasis with updateRankStyle, then loads the image and fills the texts. The current user's id
 * is read once per holder and drives both the emphasis and the name text.
 */
package com.peldatia.snow.feature.livecast.overlay.rank;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldatia.nb.common.helper.ImageLoaderOptionHelper;
import com.peldatia.snow.R;
import com.peldatia.snow.database.sharedpref.MyInfoSharedPref;
import com.peldatia.snow.feature.livecast.common.NumberFormatTranslation;
import com.peldatia.snow.feature.livecast.model.AbsLiveCastLike;
import com.peldatia.snow.feature.livecast.model.LiveCastLike;
import com.nostra13.universalimageloader.core.ImageLoader;

public class LiveCastLikeRankViewHolder extends AbsLiveCastLikeRankViewHolder {

    private String myUserId = MyInfoSharedPref.getPrefs().getUserId();

    @BindView(R.id.txt_rank)
    TextView txtRank;

    @BindView(R.id.img_thumbnail)
    ImageView imgThumbnail;

    @BindView(R.id.txt_user_name)
    TextView txtUserName;

    @BindView(R.id.txt_like_count)
    TextView txtLikeCount;

    public LiveCastLikeRankViewHolder(ViewGroup viewGroup, int viewType) {
        super(viewGroup, viewType);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Empty or null names give an empty string. Names of 15 or more characters become their first
     * 12 plus "...", so a 20-character name shows as 15 characters. For the current user, the text
     * is replaced by the localized my-ranking string formatted with userName.
     */
    private String formatUserName(String userId, String userName) {
        String text = "";
        if (TextUtils.isEmpty(userName)) {
            text = "";
        } else {
            if (userName.length() >= 15) {
                text = userName.substring(0, 12) + "...";
            } else {
                text = userName;
            }

            if(myUserId.equals(userId)) {
                text = String.format(itemView.getContext().getString(R.string.livecast_like_my_ranking_desc), userName);
            }
        }
        return text;
    }

    @Override
    public void bind(AbsLiveCastLike item, int position) {
        // The cast throws ClassCastException if this holder is given any other AbsLiveCastLike
        // subtype.
        bindLike((LiveCastLike) item, position);
    }

    public void updateRankStyle(LiveCastLike like, int position) {
        // Rows from index 3 on are dimmed to half opacity in normal weight, unless they belong to
        // the current user; indexes 0 to 2 and the user's own row are bold and opaque. Both
        // branches reset alpha on all three texts and typeface on rank and name, because a
        // recycled holder keeps the previous row's style.
        if(position >= 3 && !myUserId.equals(like.getUserId())) {
            txtRank.setAlpha(0.5f);
            txtRank.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            txtUserName.setAlpha(0.5f);
            txtUserName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            txtLikeCount.setAlpha(0.5f);
        } else {
            txtRank.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            txtRank.setAlpha(1f);

            txtUserName.setAlpha(1f);
            txtUserName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            txtLikeCount.setAlpha(1f);
        }
    }

    public void bindLike(LiveCastLike like, int position) {
        updateRankStyle(like, position);

        ImageLoader.getInstance().displayImage(like.getUserProfileImagePath(), imgThumbnail, ImageLoaderOptionHelper.getVerySmallOptions(like.getUserId()));

        txtRank.setText(String.valueOf(like.getRank()));
        txtUserName.setText(formatUserName(like.getUserId(), like.getUserName()));
        txtLikeCount.setText(NumberFormatTranslation.formatLocalized(like.getLikeCount(), 1000000L));
    }
}
