/*
 * Shows Facebook-found friends in a RecyclerView as one optional header row followed by friend
 * rows. setFriends rebuilds the rows from two input lists and drops ids found in
 * FriendDao.findBlockedFriends. It also keeps a map from lowercased friend id to row model, so add
 * callbacks can find and refresh a row. View types are model type ordinals, which
 * onCreateViewHolder maps back to a header or a friend view holder. Friend holders receive the
 * add-check, popup and friend-change listeners.
 */
package com.peldatia.snow.feature.friends.newfriends.addbyfacebook;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.component.listener.FriendPopupListener;
import com.peldatia.nb.common.util.CollectionUtils;
import com.peldatia.snow.R;
import com.peldatia.snow.database.model.FriendModel;
import com.peldatia.snow.database.worker.DataReadWorkerHandler;
import com.peldatia.snow.database.worker.FriendDao;
import com.peldatia.snow.feature.friends.AbsViewHolder;
import com.peldatia.snow.feature.friends.SnsFriendHeaderViewHolder;
import com.peldatia.snow.feature.friends.newfriends.OnAddCheckFriendListener;
import com.peldatia.snow.feature.friends.newfriends.OnFriendChangeEventListener;
import com.peldatia.snow.feature.friends.newfriends.OnSnsFriendEmptyListener;
import com.peldatia.snow.object.FindSnsFriendInfo;
import com.peldatia.snow.object.FriendInfo;
import com.peldatia.snow.object.FromWhere;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AddByFacebookAdapter extends RecyclerView.Adapter {

  /**
   * Insertion-ordered lookup from lowercased friend id to its row; items holds the same friend
   * rows plus the header at index 0.
   */
  private Map<String, AddByFacebookItemViewModel> itemsByFriendId = new LinkedHashMap<>();
  private List<AddByFacebookItemViewModel> items = new ArrayList<>();
  private List<FriendInfo> friendInfos = new ArrayList<>();
  private FromWhere from;
  private OnFriendChangeEventListener friendChangeListener;

  OnSnsFriendEmptyListener emptyListener;

  /**
   * Shared by every friend view holder; onAddCanceled and onAddFailed expect the id to be a key in
   * itemsByFriendId, because a missing id leaves model null and throws NullPointerException.
   */
  private OnAddCheckFriendListener addCheckListener = new OnAddCheckFriendListener() {
    @Override
    public void onAddCanceled(String friendId) {
      AddByFacebookItemViewModel model = itemsByFriendId.get(friendId);
      model.setPending(false);
      // indexOf on items already counts the header at index 0, so the index matches the adapter
      // position.
      notifyItemChanged(items.indexOf(model));
    }

    @Override
    public void onAddRequested(String friendId, String friendName) {
      markAddRequested(friendId);
    }

    @Override
    public void onAddFailed(String friendId, String friendName) {
      // A failed add clears both the checked and pending flags, while a cancel clears only
      // pending.
      AddByFacebookItemViewModel model = itemsByFriendId.get(friendId);
      model.setChecked(false);
      model.setPending(false);
      notifyItemChanged(items.indexOf(model));
    }
  };

  private FriendPopupListener popupListener;

  public void setPopupListener(FriendPopupListener popupListener) {
    this.popupListener = popupListener;
  }

  /**
   * Builds FRIEND rows, lowercasing each id and skipping empty or registered ids; each row starts
   * checked only when isAddableFriends is true and is also stored in itemsByFriendId.
   */
  private List<AddByFacebookItemViewModel> createFriendModels(List<FindSnsFriendInfo> findFriends,
                                                              Set<String> registeredFriendIdSet,
                                                              boolean isAddableFriends){
    List<AddByFacebookItemViewModel> createList = CollectionUtils.newArrayList();
    String friendId;
    String friendName;
    String profilePath;
    for(FindSnsFriendInfo friendInfo : findFriends){
      friendId = friendInfo.getFriendId().toLowerCase();
      friendName = friendInfo.getFriendName();
      profilePath = friendInfo.getProfilePath();
      if(TextUtils.isEmpty(friendId)||registeredFriendIdSet.contains(friendId)) continue;

      AddByFacebookItemViewModel itemViewModel = new AddByFacebookItemViewModel
          (AddByFacebookItemViewModel.Type.FRIEND,friendId, friendName, profilePath,
              "");
      itemViewModel.setChecked(isAddableFriends);
      // An id in both input lists yields two rows, but the later put wins: setFriends handles the
      // addable list first, so the map ends up pointing at the Facebook-list row and callbacks
      // refresh only that row.
      itemsByFriendId.put(friendId, itemViewModel);
      createList.add(itemViewModel);
    }
    return createList;
  }

  public AddByFacebookAdapter(FromWhere from) {
    this.from = from;
    init();
  }

  public void init(){

  }

  public AbsViewHolder createItemViewHolder(ViewGroup parent, int typeOrdinal) {
    AbsViewHolder viewHolder;
    // typeOrdinal is the value getItemViewType returned, so the header ordinal picks the header
    // holder and every other type gets a friend holder.
    if (typeOrdinal == AddByFacebookItemViewModel.Type.HEADER.ordinal()) {
      viewHolder = new SnsFriendHeaderViewHolder(parent);
    } else {
      // Listeners are copied into the holder when it is created, so setPopupListener must run
      // before holders are made or they never see it.
      viewHolder = new AddByFacebookViewHolder(parent, from);
      ((AddByFacebookViewHolder) viewHolder).setAddCheckListener(addCheckListener);
      ((AddByFacebookViewHolder) viewHolder).setPopupListener(popupListener);
    }
    return viewHolder;
  }

  public void clearItems(){
    itemsByFriendId.clear();
    items.clear();
    notifyDataSetChanged();
  }

  public void bindItemViewHolder(AbsViewHolder holder, int position) {
    AddByFacebookItemViewModel viewModel = items.get(position);
    // Compares exact classes rather than using instanceof: only a plain AddByFacebookViewHolder
    // gets the friend-change listener, and any other holder is bound through bind alone.
    if (AddByFacebookViewHolder.class.equals(holder.getClass())) {
      ((AddByFacebookViewHolder) holder).bindWithListener(viewModel, friendChangeListener);
    } else {
      holder.bind(viewModel);
    }
  }

  @Override public int getItemCount() {
    return items.size();
  }

  @Override public int getItemViewType(int position) {
    return items.get(position).getType()
                    .ordinal();
  }

  public void setFriendChangeListener(OnFriendChangeEventListener listener) {
    friendChangeListener = listener;
  }

  public void setEmptyListener(OnSnsFriendEmptyListener listener){
    emptyListener = listener;
  }

  /**
   * Unlike the cancel and failure callbacks, an unknown id returns quietly here.
   */
  public void markAddRequested(String friendId) {
    if(itemsByFriendId == null || !itemsByFriendId.containsKey(friendId)){
      return;
    }
    AddByFacebookItemViewModel itemViewModel = itemsByFriendId.get(friendId);
    itemViewModel.setChecked(true);
    itemViewModel.setPending(false);
    notifyItemChanged(items.indexOf(itemViewModel));
  }

  public void setFriends(List<FindSnsFriendInfo> snsFriendList, List<FindSnsFriendInfo> addableFriendList) {
    itemsByFriendId.clear();
    items.clear();
    friendInfos.clear();

    List<AddByFacebookItemViewModel> createList = CollectionUtils.newArrayList();

    //이미등록된친구
    List<FriendModel> registeredFriendList = FriendDao.findBlockedFriends(
        DataReadWorkerHandler.getRealm());

    //이미 등록된 친구 명단으로 중복되는 친구 필터
    Set<String> registeredFriendIdSet = new HashSet<>();
    // createFriendModels skips any candidate whose id is in this set.
    for(FriendModel friendModel : registeredFriendList){
      registeredFriendIdSet.add(friendModel.getFriendId());
    }

    //기존 친구명단을 체크.
    List<AddByFacebookItemViewModel> searchAbleFriendList = createFriendModels(addableFriendList,
        registeredFriendIdSet, true);

    //페이스북연동 친구는 기본값이 미체크
    List<AddByFacebookItemViewModel> facebookFriendList = createFriendModels(snsFriendList,
        registeredFriendIdSet,
        false);

    // Facebook rows are listed before addable rows, although the addable rows were built first.
    items.addAll(facebookFriendList);
    items.addAll(searchAbleFriendList);


    // With 3 Facebook rows and 2 addable rows, the header text is formatted with 5 and inserted at
    // index 0, giving 6 rows; with no rows, no header is added and emptyListener, if set, is told.
    if(items.size() > 0){
      AddByFacebookItemViewModel viewModel = new AddByFacebookItemViewModel(AddByFacebookItemViewModel.Type.HEADER, null,
          null, null,
          NbApplication.getAppContext()
                                                                                         .getString
                                                                                       (R.string
                                                                                            .add_list_by_facebook,
                  items.size()));

      items.add(0, viewModel);
    }else {
      if(emptyListener!=null){
        emptyListener.onSnsFriendEmpty();
      }
    }

    // A full refresh is used because the row set and the header may both have changed.
    notifyDataSetChanged();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createItemViewHolder(parent, viewType);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindItemViewHolder((AbsViewHolder) holder, position);
  }
}
