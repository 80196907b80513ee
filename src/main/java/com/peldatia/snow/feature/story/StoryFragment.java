/*
 * Row data lives in parallel lists: the friends' ids and names first, then the names and tap
 * actions of the other rows. loadStories rebuilds them all together from Realm and the last
 * live-cast response, and one RecyclerView adapter maps each position to one list or the other.
 * Live-cast responses arrive through a subject handed to LiveCastBO, and story or live change
 * events from the Otto bus trigger the same rebuild. Visibility flows through a BehaviorSubject
 * fed by resume, pause and hide changes.
 */
package com.peldatia.snow.feature.story;

import android.content.Intent;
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
import com.peldatia.snow.bdo.live.LiveBO;
import com.peldatia.snow.bdo.livecast.LiveCastBO;
import com.peldatia.snow.bdo.model.LiveType;
import com.peldatia.snow.bdo.story.StoryBO;
import com.peldatia.snow.database.model.LiveItemModel;
import com.peldatia.snow.database.model.LiveModel;
import com.peldatia.snow.database.model.StoryItemModel;
import com.peldatia.snow.database.model.StoryModel;
import com.peldatia.snow.database.worker.DataReadWorkerHandler;
import com.peldatia.snow.feature.BaseFragment;
import com.peldatia.snow.feature.live.PastLiveActivity;
import com.peldatia.snow.feature.live.last.LastLiveActivity;
import com.peldatia.snow.feature.livecast.model.LiveCast;
import com.peldatia.snow.feature.livecast.participant.LiveCastParticipantActivity;
import com.peldatia.snow.object.response.livecast.LiveCastListResponse;
import com.peldatia.snow.object.event.broadcast.LiveListChangeEvent;
import com.peldatia.snow.object.event.broadcast.StoryListChangeEvent;
import com.squareup.otto.Subscribe;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

/**
 * The STORY home page: the user's own story on top, then the friends with stories, newest first,
 * then the lives on air, the past lives screens and the live casts on air.
 * A friend's row plays the friends' stories from that friend on; the own row plays the user's
 * story, and a long press on it opens who may see it. The list follows story changes. The page also reports whether it is the page the user
 * sees, so that work waiting for it (a live cast started from the home screen) begins once shown.
 */
public class StoryFragment extends BaseFragment {
    private static final String TAG_PLAY = "story_play";
    private static final String TAG_SHARE_SETTING = "story_share_setting";

    /**
     * Starts at false, so a subscriber that comes before the first resume sees the page as not
     * shown.
     */
    private final BehaviorSubject<Boolean> visibleSubject = BehaviorSubject.create(false);
    /**
     * userIds and userNames are filled in step, so index i of each is the same friend and the same
     * friend row.
     */
    private final List<String> userIds = new ArrayList<>();
    private final List<String> userNames = new ArrayList<>();
    /** Rows after the friends: lives on air, the past lives screens, live casts on air; each with what a tap does. */
    private final List<String> liveNames = new ArrayList<>();
    private final List<Runnable> liveActions = new ArrayList<>();
    /**
     * The casts of the latest response, kept so that rebuilds caused by story or live events still
     * list them.
     */
    private final List<LiveCast> liveCasts = new ArrayList<>();
    private final PublishSubject<LiveCastListResponse> liveCastSubject = PublishSubject.create();
    private Subscription liveCastSubscription;
    /**
     * The live tapped while it had no items here; onLiveListChanged plays it once its items
     * arrive, and null means nothing waits.
     */
    private String waitingLiveId;
    private RecyclerView storyList;

    /** Emits the current visibility, then every change. */
    public Observable<Boolean> observeVisible() {
        return visibleSubject.distinctUntilChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_story, container, false);
        view.findViewById(R.id.my_story).setOnClickListener(v -> playMyStory());
        view.findViewById(R.id.my_story).setOnLongClickListener(v -> {
            // Shown without a target fragment, so its confirm button only closes it; the
            // who-may-see choices inside apply as soon as they are changed.
            StoryShareSettingDialogFragment.newInstance(false, R.string.story_share_setting_snap_alert_title,
                    R.string.story_share_setting_snap_alert_desc, R.string.story_share_setting_snap_alert_cancel)
                    .show(getChildFragmentManager(), TAG_SHARE_SETTING);
            return true;
        });
        storyList = (RecyclerView) view.findViewById(R.id.story_list);
        storyList.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // Positions below userIds.size() are friend rows; the rest index the live lists by
        // position minus that size. With 2 friends, 1 live on air and 1 cast there are 6 rows: 0
        // and 1 are friends, 2 is the live, 3 and 4 are the two past-lives screens, and 5 is the
        // cast.
        storyList.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                if (position >= userIds.size()) {
                    // The action is taken at bind time, so a click runs what this row showed when
                    // it was bound, even after the lists are cleared for a rebuild.
                    Runnable action = liveActions.get(position - userIds.size());
                    ((TextView) holder.itemView).setText(liveNames.get(position - userIds.size()));
                    holder.itemView.setOnClickListener(v -> action.run());
                    return;
                }
                String userId = userIds.get(position);
                ((TextView) holder.itemView).setText(userNames.get(position));
                holder.itemView.setOnClickListener(v -> playFriendStories(userId));
            }

            @Override
            public int getItemCount() {
                return userIds.size() + liveNames.size();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Observed on the main thread because the handler rewrites the row lists and notifies the
        // adapter; a null cast list leaves no cast rows.
        liveCastSubscription = liveCastSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            liveCasts.clear();
            if (response.getLiveCastList() != null) {
                liveCasts.addAll(response.getLiveCastList());
            }
            loadStories();
        });
        // Subscribed after the handler is attached: a PublishSubject passes on only what comes
        // after a subscriber joins, so a response sent during this call still reaches it.
        LiveCastBO.subscribeLiveCastList(liveCastSubject);
        // First fill, with no cast rows until a response comes.
        loadStories();
    }

    @Override
    public void onDestroyView() {
        liveCastSubscription.unsubscribe();
        super.onDestroyView();
    }

    @Subscribe
    public void onStoryListChanged(StoryListChangeEvent event) {
        loadStories();
    }

    private void loadStories() {
        userIds.clear();
        userNames.clear();
        // A null result leaves no friend rows; the ongoing lives, the two fixed screens and the
        // casts still follow.
        List<StoryModel> stories = StoryBO.getStoriesSince(DataReadWorkerHandler.getRealm(), 0);
        if (stories != null) {
            for (StoryModel story : stories) {
                userIds.add(story.getUserId());
                userNames.add(story.getUserName());
            }
        }
        liveNames.clear();
        liveActions.clear();
        for (LiveModel live : LiveBO.listLivesByType(DataReadWorkerHandler.getRealm(), LiveType.ONGOING)) {
            String liveId = live.getLiveId();
            addLiveRow(live.getLiveShortName(), () -> playLive(liveId));
        }
        // These two rows are always added, so the list is never empty after a load.
        addLiveRow(getString(R.string.pastlive), () -> PastLiveActivity.start(getActivity()));
        addLiveRow(getString(R.string.last_live_story), () -> startActivity(new Intent(getActivity(), LastLiveActivity.class)));
        for (LiveCast cast : liveCasts) {
            addLiveRow(cast.getTitle(), () -> LiveCastParticipantActivity.start(getActivity(), cast.getLiveCastSeq(), cast, LiveCastParticipantActivity.Path.STORY));
        }
        // The lists were changed in place, so the adapter must be told, or it keeps its old item
        // count.
        storyList.getAdapter().notifyDataSetChanged();
    }

    /** Plays a live's stories from the first; with none here yet, fetches them and plays once they are in. */
    private void playLive(String liveId) {
        RealmResults<LiveItemModel> items = LiveBO.listLiveItems(DataReadWorkerHandler.getRealm(), liveId);
        // An empty item list marks this live as waiting; a non-empty one clears any earlier wait,
        // so at most one live waits at a time.
        waitingLiveId = items.isEmpty() ? liveId : null;
        if (waitingLiveId != null) {
            LiveBO.refreshLives(Collections.singletonList(liveId), true, true);
        } else {
            // items.first() cannot fail here because the list was just found non-empty.
            StoryPlayManager.playLiveStory(getActivity(), liveId, items.first().getStoryId());
        }
    }

    @Subscribe
    public void onLiveListChanged(LiveListChangeEvent event) {
        loadStories();
        // The rebuild comes first; the waiting live then plays only if its items now exist, and
        // playLive clears waitingLiveId, so it plays once.
        if (waitingLiveId != null && !LiveBO.listLiveItems(DataReadWorkerHandler.getRealm(), waitingLiveId).isEmpty()) {
            playLive(waitingLiveId);
        }
    }

    private void addLiveRow(String name, Runnable action) {
        liveNames.add(name);
        liveActions.add(action);
    }

    /** Friends whose story items are not here yet are fetched by the player, which waits for them. */
    private void playFriendStories(String userId) {
        // Every friend in the list with no local story items is named to the player, not just the
        // tapped one.
        List<String> notLoaded = new ArrayList<>();
        for (String id : userIds) {
            if (StoryBO.getStoryItemsForUser(DataReadWorkerHandler.getRealm(), id).isEmpty()) {
                notLoaded.add(id);
            }
        }
        // A copy of the ids, so a later rebuild that clears userIds leaves the player's list as it
        // was; userId is where play starts.
        UnreadStoryPlayDialogFragment.newInstance(new ArrayList<>(userIds), userId, false, notLoaded)
                .show(getChildFragmentManager(), TAG_PLAY);
    }

    private void playMyStory() {
        List<StoryItemModel> items = new ArrayList<>(StoryBO.getMyStoryItems(DataReadWorkerHandler.getRealm()));
        // With no items of its own the tap does nothing; unlike ViewMyStoryActivity, it shows no
        // toast.
        if (!items.isEmpty()) {
            MyStoryPlayDialogFragment.newInstance(items, false).show(getChildFragmentManager(), TAG_PLAY);
        }
    }

    @Override
    public void scrollToFirst() {
        // Null until onCreateView has run.
        if (storyList != null) {
            storyList.scrollToPosition(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A resume counts as shown only if the fragment is not hidden by a hide transaction.
        visibleSubject.onNext(!isHidden());
    }

    @Override
    public void onPause() {
        // Paused always means not shown, whatever the hidden state.
        visibleSubject.onNext(false);
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the page while it is paused keeps it reported as not shown; onResume reports it
        // later.
        visibleSubject.onNext(!hidden && isResumed());
    }
}
