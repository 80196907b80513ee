/*
 * Shows a summary row of people who added the user: a title, a total count, one profile picture
 * picked at random from the model's list, and a new marker. The new marker is driven by a stored
 * delta count, not by the model. Tapping anywhere on the row opens the add-friends screen, tagged
 * by whether the row sits inside the main activity. The click handler is set once in the
 * constructor and does not read the bound model, so it works the same for every bind.
 */
package com.peldatia.snow.feature.friends.friendlist.viewholder;

import android.app.Activity;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldatia.nb.common.helper.ImageLoaderOptionHelper;
import com.peldatia.snow.R;
import com.peldatia.snow.database.sharedpref.CommonInfoSharedPref;
import com.peldatia.snow.feature.MainActivity;
import com.peldatia.snow.feature.friends.AbsViewHolder;
import com.peldatia.snow.feature.friends.friendlist.viewmodel.FriendListViewAddedMeInfoModel;
import com.peldatia.snow.feature.friends.newfriends.addfriends.AddFriendsActivity;
import com.peldatia.snow.feature.friends.newfriends.addfriends.RequestFrom;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Random;

public class FriendListAddedMeInfoViewHolder extends AbsViewHolder<FriendListViewAddedMeInfoModel> {

    @BindView(R.id.item_new_icon)
    View mIconNew;

    @BindView(R.id.profile)
    ImageView mImgProfile;

    @BindView(R.id.addedMe_title_text)
    TextView mTxtTitle;

    @BindView(R.id.addedMe_total_text)
    TextView mTxtAddedMeTotalCount;

    public FriendListAddedMeInfoViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_friends_addedme_item, parent, false));
        ButterKnife.bind(this, itemView);

        itemView.setOnClickListener(v -> {
            Activity activity = (Activity) itemView.getContext();
            boolean isMainActivity = false;
            if (activity != null && activity instanceof MainActivity) {
                isMainActivity = true;
            }
            // A row inside MainActivity reports CAMERA as the request source. A row in any other
            // activity reports CHAT_FRIEND_SELECT.
            AddFriendsActivity.start(itemView.getContext(), isMainActivity ? RequestFrom.CAMERA : RequestFrom.CHAT_FRIEND_SELECT);
        });
    }

    @Override
    public void bind(FriendListViewAddedMeInfoModel model) {
        // The marker reads shared preferences rather than the model. It shows for any delta count
        // above zero and is hidden for zero or less, checked on each bind.
        mIconNew.setVisibility(CommonInfoSharedPref.getPrefs().getAddedMeFriendDeltaCount() > 0 ? View.VISIBLE : View.GONE);
        loadProfileImage(model.getAddedMeList());

        // Each plain space becomes a thin space (U+2009), so the title keeps its gaps but each gap
        // is narrower.
        String title = model.getInfoTitle().replaceAll(" ", "\u2009");
        mTxtTitle.setText(title);
        // Appending an empty string turns the count into a String, so the String overload of
        // setText is used.
        mTxtAddedMeTotalCount.setText(model.getAddedMeCount()+"");
    }

    private void loadProfileImage(List<Pair<String, String>> addedMeList) {
        // With a null or empty list there is nothing to pick, so the loader gets an empty URL and
        // option key. This branch is also needed because nextInt below throws on a size of zero.
        if (addedMeList == null || addedMeList.isEmpty()) {
            ImageLoader.getInstance().displayImage("", mImgProfile, ImageLoaderOptionHelper.getSmallOptions(""));
        } else {

            /** Shows a randomly picked entry of the list. */
            int size = addedMeList.size();
            Random random = new Random();
            // nextInt(size) returns a value from 0 to size-1. With 3 entries it picks index 0, 1
            // or 2, so binding the same list again may show a different picture.
            int target = random.nextInt(size);

            // Each pair holds the nickname first and the image URL second. The nickname keys the
            // small-image options, where the other rows pass an id.
            String nickname = addedMeList.get(target).first;
            String profileImageUrl = addedMeList.get(target).second;

            ImageLoader.getInstance().displayImage(profileImageUrl, mImgProfile, ImageLoaderOptionHelper.getSmallOptions(nickname));
        }
    }
}
