/*
 * Shows friend suggestions in one RecyclerView driven by a ComposedAdapter: an EtcDataAdapter
 * section first, then up to three sections (added me, know, may know) filled from one server
 * response. TobeFriendDataLoader fetches the first page of every section together, and later
 * fetches further pages for one section when its "more" item is clicked. Every friend row passes
 * through removeDuplicateFriends, so a friend id is shown at most once across all sections and
 * pages. The section adapters are also kept in a map by key, so profile-dialog callbacks and
 * getSelectedFriends/getUnselectedFriends can reach them. The fragment listens on the Otto bus
 * from onViewCreated to onDestroyView, and defers contacts-permission results that arrive while it
 * is not resumed until onResume.
 */
package com.peldatia.snow.feature.friends.newfriends.addfriends;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peldatia.nb.common.camera.FriendInfo;
import com.peldatia.nb.common.component.dialog.SnowDefaultDialog;
import com.peldatia.nb.common.component.dialog.friend.FriendDialogHelper;
import com.peldatia.nb.common.component.dialog.friend.FriendProfileDialogFragment;
import com.peldatia.nb.common.component.listener.FriendPopupListener;
import com.peldatia.nb.common.component.listener.PermissionListener;
import com.peldatia.nb.common.component.listener.PermissionListenerOnUiThread;
import com.peldatia.nb.common.component.view.GestureRecyclerView;
import com.peldatia.nb.common.component.view.TitleBarView;
import com.peldatia.nb.common.helper.PermissionHelper;
import com.peldatia.nb.common.network.SimpleListenerOnUiThread;
import com.peldatia.nb.common.object.BaseObject;
import com.peldatia.nb.common.util.AppUtils;
import com.peldatia.nb.common.util.CollectionUtils;
import com.peldatia.nb.common.util.FlurryHelper;
import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.snow.R;
import com.peldatia.snow.database.sharedpref.CommonInfoSharedPref;
import com.peldatia.snow.feature.friends.newfriends.addfriends.adapter.AbstractTobeFriendAdapter;
import com.peldatia.snow.feature.friends.newfriends.addfriends.adapter.AddedMeFriendAdapter;
import com.peldatia.snow.feature.friends.newfriends.addfriends.adapter.EtcDataAdapter;
import com.peldatia.snow.feature.friends.newfriends.addfriends.adapter.KnowFriendAdpater;
import com.peldatia.snow.feature.friends.newfriends.addfriends.adapter.MayKnowFriendAdapter;
import com.peldatia.snow.feature.friends.newfriends.addfriends.viewmodel.EtcDataViewModel;
import com.peldatia.snow.feature.friends.newfriends.addfriends.viewmodel.friend.BaseTobeFriendViewModel;
import com.peldatia.snow.feature.friends.newfriends.addfriends.viewmodel.friend.TobeFriendModel;
import com.peldatia.snow.network.push.InAppNotificationHelper;
import com.peldatia.snow.network.push.PushType;
import com.peldatia.snow.object.FromWhere;
import com.peldatia.snow.object.event.PermissionRequestEvent;
import com.peldatia.snow.object.event.broadcast.PushEvent;
import com.peldatia.snow.object.response.friend.tobe.all.BaseTobeFriendData;
import com.peldatia.snow.object.response.friend.tobe.all.FriendTobeAllResponse;
import com.peldatia.snow.object.response.friend.tobe.all.addedme.FriendTobeAddedMeResponse;
import com.peldatia.snow.object.response.friend.tobe.all.know.FriendTobeKnowResponse;
import com.peldatia.snow.object.response.friend.tobe.all.mayknow.FriendTobeMayKnowResponse;
import com.h6ah4i.android.widget.advrecyclerview.composedadapter.ComposedAdapter;
import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AddFriendsFragment extends Fragment implements FriendProfileDialogFragment.OnInteractionListener, AbstractTobeFriendAdapter.OnMoreClickListener {

    /**
     * Keys for the adapters map; they are only used as map keys, so they only need to differ from
     * each other.
     */
    private static final String ETC_ADAPTER = "to_be_etc_adpater";
    private static final String ADDED_ME_ADAPTER = "to_be_added_me_adpater";
    private static final String KNOW_ADAPTER = "to_be_know_adpater";
    private static final String MAY_KNOW_ADAPTER = "to_be_may_know_adpater";

    @BindView(R.id.mTitlebar)
    TitleBarView mTitlebar;

    @BindView(R.id.mRecyclerView)
    GestureRecyclerView mRecyclerView;

    View rootView;
    private Unbinder unbinder;

    /**
     * One loader per fragment. It holds the page counters and the standard time from the first
     * load, so loadPage requests depend on an earlier successful loadAll.
     */
    private TobeFriendDataLoader tobeFriendDataLoader = new TobeFriendDataLoader();

    /**
     * Section adapters currently inside the composed adapter, by key. It is cleared and refilled
     * by loadFriends, and a friend section whose first page was empty gets no entry, so lookups in
     * onMoreClick can return null.
     */
    private HashMap<String, RecyclerView.Adapter> adapters = new HashMap<>();

    /**
     * Given to every friend section adapter; it opens the friend dialog through this fragment's
     * child fragment manager.
     */
    private FriendPopupListener friendPopupListener = new FriendPopupListener() {
        @Override
        public void showFriendPopup(String userId, String name, String thumbnailUrl, FromWhere fromWhere) {

            FriendDialogHelper.showFriendDialog(getChildFragmentManager(), userId, name, thumbnailUrl, fromWhere);
        }
    };

    // false while a permission result arrived before resume and still has to be handled in onResume
    private boolean pendingPermissionCheck = true;
    /**
     * FindType saved on a grant until runPendingFindType runs it; null when nothing is waiting.
     */
    private EtcDataViewModel.FindType pendingFindType = null;

    /**
     * On a grant, only data that is a FindType is acted on. In both callbacks, when the fragment
     * is not resumed the work is left to onResume, so the find action or the dialog only runs once
     * the fragment is in the foreground again.
     */
    private PermissionListener permissionListener = new PermissionListenerOnUiThread() {
        @Override
        public void onGranted(Object data, int requestCode) {
            if (data instanceof EtcDataViewModel.FindType) {
                pendingFindType = (EtcDataViewModel.FindType) data;
                if (!isResumed()) {
                    pendingPermissionCheck = false;
                } else {
                    runPendingFindType();
                }
            }
        }

        // Does not look at data; when deferred, onResume checks READ_CONTACTS again instead of
        // relying on which callback fired.
        @Override
        public void onDenied(Object data, int requestCode) {
            if (!isResumed()) {
                pendingPermissionCheck = false;
            } else {
                showSettingsDialog();
            }
        }
    };

    /**
     * Friend ids already placed in any section, shared by all sections and pages for the
     * fragment's lifetime; loadFriends does not reset it.
     */
    private Set<String> addedFriendIds = new HashSet<>();

    /**
     * The layout manager is set here so the list is ready before loadFriends attaches its adapter
     * in onActivityCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_add_friends, container, false);

        unbinder = ButterKnife.bind(this, rootView);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        return rootView;
    }

    /**
     * Unbinding sets mTitlebar and mRecyclerView back to null, which populateAdapters checks when
     * a response comes in after the view is gone. The bus registration made in onViewCreated is
     * dropped here, and the visit time is stored.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        BusProvider.getInstance().unregister(this);

        // Integer division drops the milliseconds, e.g. 12,345 ms is stored as 12 s.
        long lastVisitSec = System.currentTimeMillis() / 1000;
        CommonInfoSharedPref.getPrefs().setAddFriendFragmentLastVisitSec(lastVisitSec);

    }

    @Override
    public void onResume() {
        super.onResume();

        FlurryHelper.logEvent("page.friend_add");

        // Runs on every resume, so the count of people who added the user is zeroed each time this
        // screen is shown.
        resetNewFriendBadge();

        // A permission result came in while paused. The current grant state decides the outcome:
        // granted runs the saved FindType, otherwise the settings dialog is shown. The flag is
        // then reset so this happens only once per result.
        if (!pendingPermissionCheck) {
            boolean isGranted = PermissionHelper.isPermissionGranted(getActivity(), android.Manifest.permission.READ_CONTACTS);
            if (isGranted) {
                runPendingFindType();
            } else {
                showSettingsDialog();
            }
            pendingPermissionCheck = true;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering here pairs with the unregister in onDestroyView, giving one registration per
        // created view.
        BusProvider.getInstance().register(this);
        initView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so mRecyclerView is already bound when the adapter is set.
        loadFriends();
    }

    private void initView() {
        mTitlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title bar's left button closes the host activity.
                getActivity().finish();
            }
        });
    }

    /**
     * Puts a fresh ComposedAdapter with the EtcDataAdapter section on screen right away, then
     * loads the friend sections in the background; populateAdapters adds them after the etc
     * section. Load errors are ignored, which leaves only the etc section.
     */
    private void loadFriends() {
        adapters.clear();
        ComposedAdapter composedAdapter = new ComposedAdapter();
        EtcDataAdapter etcDataAdapter = new EtcDataAdapter(getRequestFrom());
        etcDataAdapter.loadItems();
        composedAdapter.addAdapter(etcDataAdapter);
        adapters.put(ETC_ADAPTER, etcDataAdapter);
        mRecyclerView.setAdapter(composedAdapter);

        tobeFriendDataLoader.loadAll(new SimpleListenerOnUiThread<FriendTobeAllResponse>() {
            @Override
            public void onSuccessUiThread(FriendTobeAllResponse data) {
                populateAdapters(data);
            }

            @Override
            public void onErrorUiThread(Throwable e) {
            }
        });
    }

    /**
     * Adds sections in a fixed order (added me, know, may know), each only when its response list
     * is non-empty. Since every list goes through removeDuplicateFriends in that order, earlier
     * sections win. For example, addedMe [a, b] and know [b, c] give an added-me section with a, b
     * and a know section with c. When all three lists are empty, suggested_view_layout is made
     * visible.
     */
    private void populateAdapters(FriendTobeAllResponse data) {
        boolean isAnyDataLoaded = false;

        // Null view fields mean onDestroyView already ran, so there is nothing left to fill.
        if (data == null || mRecyclerView == null || rootView == null) {
            return;
        }
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        // Sections are only appended to the ComposedAdapter that loadFriends installed.
        if (!(adapter instanceof ComposedAdapter)) {
            return;
        }
        View view = rootView.findViewById(R.id.suggested_view_layout);
        ComposedAdapter composedAdapter = (ComposedAdapter) adapter;
        FriendTobeAddedMeResponse addedMe = data.getAddedMe();
        List addedMeList = addedMe.getFriends();
        // Emptiness is checked on the raw list before duplicates are removed, so a section whose
        // items were all duplicates is still added, with no items, and still counts as loaded.
        if (!CollectionUtils.isEmpty((Collection) addedMeList)) {
            isAnyDataLoaded = true;
            AddedMeFriendAdapter addedMeFriendAdapter = new AddedMeFriendAdapter(getRequestFrom());
            addedMeFriendAdapter.setMoreClickListener(this);
            addedMeFriendAdapter.setPopupListener(friendPopupListener);
            // The response's hasMore flag is handed over together with the filtered items.
            addedMeFriendAdapter.setItems(removeDuplicateFriends(addedMeList), addedMe.isHasMore());
            composedAdapter.addAdapter(addedMeFriendAdapter);
            adapters.put(ADDED_ME_ADAPTER, addedMeFriendAdapter);
        }
        FriendTobeKnowResponse tobeKnow = data.getKnow();
        List knowList = tobeKnow.getFriends();
        if (!CollectionUtils.isEmpty((Collection) knowList)) {
            isAnyDataLoaded = true;
            KnowFriendAdpater knowFriendAdpater = new KnowFriendAdpater(getRequestFrom());
            knowFriendAdpater.setMoreClickListener(this);
            knowFriendAdpater.setPopupListener(friendPopupListener);
            knowFriendAdpater.setItems(removeDuplicateFriends(knowList), tobeKnow.isHasMore());
            composedAdapter.addAdapter(knowFriendAdpater);
            adapters.put(KNOW_ADAPTER, knowFriendAdpater);
        }

        FriendTobeMayKnowResponse tobeMayKnow = data.getMayKnow();
        List mayKnowList = tobeMayKnow.getFriends();
        if (!CollectionUtils.isEmpty((Collection) mayKnowList)) {
            isAnyDataLoaded = true;
            MayKnowFriendAdapter mayKnowFriendAdapter = new MayKnowFriendAdapter(getRequestFrom());
            mayKnowFriendAdapter.setMoreClickListener(this);
            mayKnowFriendAdapter.setPopupListener(friendPopupListener);
            mayKnowFriendAdapter.setItems(removeDuplicateFriends(mayKnowList), tobeMayKnow.isHasMore());
            composedAdapter.addAdapter(mayKnowFriendAdapter);
            adapters.put(MAY_KNOW_ADAPTER, mayKnowFriendAdapter);
        }

        // One notify after all sections have been appended.
        composedAdapter.notifyDataSetChanged();
        if (!isAnyDataLoaded) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps the first occurrence of each friend id, in list order, and also drops repeats within
     * the same list: with x unseen, [x, y, x] becomes [x, y]. Ids are added to addedFriendIds as a
     * side effect, so passing the same list twice returns an empty list the second time.
     */
    private <T extends BaseTobeFriendData> List<T> removeDuplicateFriends(List<T> list) {
        List<T> newList = new ArrayList<>();

        for (T t : list) {
            if (!addedFriendIds.contains(t.getFriendId())) {
                addedFriendIds.add(t.getFriendId());
                newList.add(t);
            }
        }

        return newList;
    }

    private void resetNewFriendBadge() {
        CommonInfoSharedPref.getPrefs().setAddedMeFriendDeltaCount(0);
    }

    /**
     * Cleared after running, so a later grant or resume does not run the same action again.
     */
    private void runPendingFindType() {
        if (pendingFindType != null) {
            pendingFindType.onClick(getActivity(), getRequestFrom());
            pendingFindType = null;
        }
    }

    /**
     * Confirm opens the system details page for this app, addressed by a package: URI built from
     * the app's own package name; cancel has no listener of its own.
     */
    private void showSettingsDialog() {
        SnowDefaultDialog.Builder builder = new SnowDefaultDialog.Builder(getActivity(), true);
        builder.setTitleRes(R.string.findfriend_contacts_permission_fail).setCancelButton(R.string.common_cancel, null).setConfirmButton(R.string.common_setting, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                getActivity().startActivity(intent);
            }
        });
        builder.create().show();
    }

    /**
     * Otto delivers every posted PermissionRequestEvent here, but only request code 1 with a
     * non-empty permission list is handled. The event data travels with the request and comes back
     * to permissionListener, which expects a FindType.
     */
    @Subscribe
    public void checkPermission(PermissionRequestEvent event) {
        if (!CollectionUtils.isEmpty((Collection) event.getCheckPermissionList()) && event.getRequestCode() == 1) {
            PermissionHelper.requestPermissionList(getActivity(), event.getCheckPermissionList(), event.getRequestCode(), event.getData(), permissionListener);
        }
    }

    @Override
    public void onSendSnap(FriendProfileDialogFragment fragment) {
        // Result 11 here and 10 in onGoChatting tell the caller which action ended the screen.
        // Both casts require the host to be AddFriendsActivity.
        getActivity().setResult(11);
        ((AddFriendsActivity) getActivity()).finishActivity();
    }

    @Override
    public void onGoChatting(FriendProfileDialogFragment fragment) {
        getActivity().setResult(10);
        ((AddFriendsActivity) getActivity()).finishActivity();
    }

    @Override
    public void onFriendSettingOpened(FriendProfileDialogFragment fragment) {

    }

    @Override
    public void onAddFriend(FriendProfileDialogFragment friendProfileDialogFragment, String friendId) {
        // Marks the id in every friend section adapter instead of looking for the one that holds
        // it.
        for (RecyclerView.Adapter adapter : adapters.values()) {
            if (adapter instanceof AbstractTobeFriendAdapter) {
                ((AbstractTobeFriendAdapter) adapter).markRequested(friendId);
            }
        }
    }

    @Override
    public void onMyProfile(FriendProfileDialogFragment fragment) {

    }

    @Override
    public void onProfileDialogCancel(FriendProfileDialogFragment fragment) {

    }

    @Override
    public void onSetting(FriendProfileDialogFragment fragment) {

    }

    /**
     * Asks the loader for the next page of the clicked section. On success, the adapter and the
     * response class are chosen by type, and the new rows are filtered against every id shown so
     * far. When that section has no adapter (its first page was empty), the page is dropped.
     * Errors are ignored.
     */
    @Override
    public void onMoreClick(final BaseTobeFriendViewModel.TobeFriendType type) {
        if (tobeFriendDataLoader != null) {
            tobeFriendDataLoader.loadPage(type, new SimpleListenerOnUiThread<BaseObject>() {
                @Override
                public void onSuccessUiThread(BaseObject data) {
                    List moreList = new ArrayList<>();
                    AbstractTobeFriendAdapter adapter = null;
                    boolean isHasMore = false;
                    switch (type) {
                        case ADDED_ME:
                            adapter = (AbstractTobeFriendAdapter) adapters.get(ADDED_ME_ADAPTER);
                            FriendTobeAddedMeResponse friendTobeAddedMeResponse = (FriendTobeAddedMeResponse) data;
                            moreList.addAll(friendTobeAddedMeResponse.getFriends());
                            isHasMore = friendTobeAddedMeResponse.isHasMore();
                            break;
                        case MAY_KNOW:
                            adapter = (AbstractTobeFriendAdapter) adapters.get(MAY_KNOW_ADAPTER);
                            FriendTobeMayKnowResponse friendTobeMayKnowResponse = (FriendTobeMayKnowResponse) data;
                            moreList.addAll(friendTobeMayKnowResponse.getFriends());
                            isHasMore = friendTobeMayKnowResponse.isHasMore();
                            break;
                        case KNOW:
                            adapter = (AbstractTobeFriendAdapter) adapters.get(KNOW_ADAPTER);
                            FriendTobeKnowResponse friendTobeKnowResponse = (FriendTobeKnowResponse) data;
                            moreList.addAll(friendTobeKnowResponse.getFriends());
                            isHasMore = friendTobeKnowResponse.isHasMore();
                            break;
                    }

                    if (adapter != null) {
                        adapter.addItems(removeDuplicateFriends(moreList), isHasMore);
                    }
                }

                @Override
                public void onErrorUiThread(Throwable e) {
                }
            });
        }
    }

    @Subscribe
    public void showInAppPush(PushEvent event) {
        // A null push type is ignored.
        PushType pushType = event.getPushType();
        if (pushType == null) {
            return;
        }
        switch (pushType) {
            // Friend-related pushes get no in-app notification on this screen.
            case MAKE_FRIENDS:
            case RECOMMEND_FRIEND:
            case ADD_FRIEND: {
                // Won't do anything for this event
                break;
            }
            // Other pushes are shown anchored to the title bar; the last argument is 2 on API 21
            // and above and 1 below.
            default: {
                if (AppUtils.isAtLeastApi21()) {
                    InAppNotificationHelper.showNotification(this, event, mTitlebar.getId(), 2);
                } else {
                    InAppNotificationHelper.showNotification(this, event, mTitlebar.getId(), 1);
                }
                break;
            }
        }
    }

    /**
     * Collects the requested friends of every section adapter. The order follows HashMap iteration
     * over the adapters, not the order on screen.
     */
    public List<FriendInfo> getSelectedFriends() {
        List<FriendInfo> selectedFriends = new ArrayList<>();
        for (RecyclerView.Adapter adapter : adapters.values()) {
            if (adapter instanceof AbstractTobeFriendAdapter) {
                for (TobeFriendModel friendModel : (Collection<TobeFriendModel>) ((AbstractTobeFriendAdapter) adapter).getRequestedFriends().values()) {
                    selectedFriends.add(new FriendInfo(friendModel.getId(), friendModel.getName()));
                }
            }
        }
        return selectedFriends;
    }

    /**
     * Same walk as getSelectedFriends, but over each adapter's cancelled friends.
     */
    public List<FriendInfo> getUnselectedFriends() {
        List<FriendInfo> unselectedFriends = new ArrayList<>();
        for (RecyclerView.Adapter adapter : adapters.values()) {
            if (adapter instanceof AbstractTobeFriendAdapter) {
                for (TobeFriendModel friendModel : (Collection<TobeFriendModel>) ((AbstractTobeFriendAdapter) adapter).getCancelledFriends().values()) {
                    unselectedFriends.add(new FriendInfo(friendModel.getId(), friendModel.getName()));
                }
            }
        }
        return unselectedFriends;
    }

    /**
     * Reads the RequestFrom value stored in the arguments under the enum's simple class name,
     * "RequestFrom". It falls back to NONE when there are no arguments, the key is absent, or the
     * value is null.
     */
    private RequestFrom getRequestFrom() {
        Bundle bundle = getArguments();
        String keyName = RequestFrom.class.getSimpleName();
        if (bundle != null) {
            if (bundle.containsKey(keyName)) {
                Serializable serializable = bundle.getSerializable(keyName);
                if (serializable != null) {
                    return (RequestFrom) serializable;
                }
            }
        }
        return RequestFrom.NONE;
    }
}
