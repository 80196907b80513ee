package com.peldatia.snow.feature.story;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldatia.nb.common.component.view.playview.MyStoryPlayDialogFragment;
import com.peldatia.nb.common.component.view.playview.UnreadStoryPlayDialogFragment;
import com.peldatia.snow.R;
import com.peldatia.snow.bdo.story.StoryBO;
import com.peldatia.snow.database.model.StoryItemModel;
import com.peldatia.snow.database.model.StoryModel;
import com.peldatia.snow.database.sharedpref.MyInfoSharedPref;
import com.peldatia.snow.database.worker.DataReadWorkerHandler;
import com.peldatia.snow.feature.BaseFragment;
import com.peldatia.snow.object.event.broadcast.StoryListChangeEvent;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * The STORY home page: the user's own story on top, then the friends with stories, newest first.
 * A friend's row plays the friends' stories from that friend on; the own row plays the user's
 * story. The list follows story changes. The page also reports whether it is the page the user
 * sees, so that work waiting for it (a live cast started from the home screen) begins once shown.
 */
public class StoryFragment extends BaseFragment {
    private static final String TAG_PLAY = "story_play";

    private final BehaviorSubject<Boolean> visibleSubject = BehaviorSubject.create(false);
    private final List<String> userIds = new ArrayList<>();
    private final List<String> userNames = new ArrayList<>();
    private RecyclerView storyList;

    /** Emits the current visibility, then every change. */
    public Observable<Boolean> observeVisible() {
        return visibleSubject.distinctUntilChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_story, container, false);
        view.findViewById(R.id.my_story).setOnClickListener(v -> playMyStory());
        storyList = (RecyclerView) view.findViewById(R.id.story_list);
        storyList.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        storyList.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                String userId = userIds.get(position);
                ((TextView) holder.itemView).setText(userNames.get(position));
                holder.itemView.setOnClickListener(v -> playFriendStories(userId));
            }

            @Override
            public int getItemCount() {
                return userIds.size();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadStories();
    }

    @Subscribe
    public void onStoryListChanged(StoryListChangeEvent event) {
        loadStories();
    }

    private void loadStories() {
        userIds.clear();
        userNames.clear();
        List<StoryModel> stories = StoryBO.getStoriesSince(DataReadWorkerHandler.getRealm(), 0);
        if (stories != null) {
            for (StoryModel story : stories) {
                userIds.add(story.getUserId());
                userNames.add(story.getUserName());
            }
        }
        storyList.getAdapter().notifyDataSetChanged();
    }

    private void playFriendStories(String userId) {
        UnreadStoryPlayDialogFragment.newInstance(new ArrayList<>(userIds), userId, false, Collections.<String>emptyList())
                .show(getChildFragmentManager(), TAG_PLAY);
    }

    private void playMyStory() {
        List<StoryItemModel> items = StoryBO.getStoryItemList(DataReadWorkerHandler.getRealm(), MyInfoSharedPref.getPrefs().getUserId());
        if (!items.isEmpty()) {
            MyStoryPlayDialogFragment.newInstance(items, false).show(getChildFragmentManager(), TAG_PLAY);
        }
    }

    @Override
    public void scrollToFirst() {
        if (storyList != null) {
            storyList.scrollToPosition(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        visibleSubject.onNext(!isHidden());
    }

    @Override
    public void onPause() {
        visibleSubject.onNext(false);
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        visibleSubject.onNext(!hidden && isResumed());
    }
}
