/*
 * Orders friend and chat lists with java.text.Collator, so names sort by locale rules rather than
 * by raw character codes. Each comparator implements Comparator for a different view model. Two of
 * them are also wrapped as RxJava Func2 sort functions that delegate to the shared static
 * instances. Each Collator is picked once, at construction, from a boolean flag: the
 * default-locale collator when it is true, an English or US one otherwise. The static instances
 * read that flag from AppUtils.isKorea() once, when this class is initialized, so they keep that
 * choice for the life of the class.
 */
package com.peldatia.snow.feature.friends;

import android.text.TextUtils;

import com.peldatia.nb.common.util.AppUtils;
import com.peldatia.snow.feature.friends.common.FriendViewHolderModel;
import com.peldatia.snow.feature.friends.newfriends.FriendItemViewModel;
import com.peldatia.snow.feature.friends.select.viewmodel.FriendSelectChatViewModel;
import com.peldatia.snow.feature.settings.storyblocked.StoryBlockedFriendListViewModel;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.functions.Func2;

public class FriendItemComparator {
  public static final NameAscendComparator nameAscendComparator = new NameAscendComparator(AppUtils.isKorea());
  public static final ChatNameAscendComparator chatNameAscendComparator = new ChatNameAscendComparator(AppUtils.isKorea());
  public static final NewbieFirstNameAscendComparator newbieFirstNameAscendComparator = new NewbieFirstNameAscendComparator(AppUtils.isKorea());
  public static final StorySettingPublicUncheckedSort storySettingPublicUncheckedSort = new StorySettingPublicUncheckedSort(AppUtils.isKorea());
  public static final ChatNameAscendFunc chatNameAscendFunc = new ChatNameAscendFunc();
  public static final NameAscendFunc nameAscendFunc = new NameAscendFunc();

  /**
   * Name ordering shared by the friend and blocked-friend comparators; it does not itself
   * implement Comparator.
   */
  public static class FriendNameComparator {
    private Collator collator;

    /**
     * True selects Collator.getInstance(), which follows the device's default locale; false fixes
     * the rules to Locale.US, so the order does not depend on device settings.
     */
    public FriendNameComparator(boolean isKorea) {
      if(isKorea) {
        collator = Collator.getInstance();

      }else{
        collator = Collator.getInstance(Locale.US);

      }
    }

    /**
     * A non-empty alternative name replaces the first name, and after that choice null sorts after
     * any non-null value. Example: ("id1", "Min", "id2", null) compares "Min" with "id2", while
     * (null, null, "id2", null) returns 1, so A goes after B.
     */
    public int compareNames(String nameA, String alternativeNameA, String nameB, String alternativeNameB) {

      if(!TextUtils.isEmpty(alternativeNameA))
        nameA = alternativeNameA;

      if(!TextUtils.isEmpty(alternativeNameB))
        nameB = alternativeNameB;

      if(nameA == null && nameB == null){
        return 0;

      }else if(nameA == null){
        return 1;

      }else if(nameB == null) {
        return -1;

      }else{
        return collator.compare(nameA, nameB);
      }
    }
  }

  /**
   * 가나다순 정렬
   */
  public static class NameAscendComparator implements Comparator<FriendItemViewModel> {
    private FriendNameComparator nameComparator;

    public NameAscendComparator(boolean isKorea) {
      nameComparator = new FriendNameComparator(isKorea);
    }

    /**
     * Null items sort after non-null ones. The display name is passed as the alternative, so it is
     * preferred, and the id is used when the name is null or empty.
     */
    public int compareFriends(FriendItemViewModel s1, FriendItemViewModel s2) {
      if(s1 == null){
        return 1;

      }else if(s2 == null){
        return -1;

      }else{
        return nameComparator.compareNames(s1.getId(), s1.getName(), s2.getId(), s2.getName());
      }
    }

    @Override
    public int compare(FriendItemViewModel f1, FriendItemViewModel f2) {
      return compareFriends(f1, f2);
    }
  }

  /**
   * 가나다순 정렬
   */
  public static class NameAscendFunc implements Func2<FriendItemViewModel, FriendItemViewModel, Integer> {
    /**
     * Delegates to the static nameAscendComparator, so it uses the same collator and null rules;
     * the int result is boxed to Integer as Func2 requires.
     */
    public Integer compareFriends(FriendItemViewModel s1, FriendItemViewModel s2) {
      return nameAscendComparator.compareFriends(s1, s2);
    }

    @Override
    public Integer call(FriendItemViewModel s1, FriendItemViewModel s2) {
      return compareFriends(s1, s2);
    }
  }

  /**
   * 가나다순 정렬
   */
  public static class ChatNameAscendComparator implements Comparator<FriendSelectChatViewModel> {
    private Collator collator;

    public ChatNameAscendComparator(boolean isKorea) {
      if(isKorea) {
        collator = Collator.getInstance();

      }else{
        // Locale.ENGLISH here, whereas FriendNameComparator uses Locale.US for the same flag.
        collator = Collator.getInstance(Locale.ENGLISH);

      }
    }

    /**
     * Orders only by channel title, with no secondary key, so two chats whose titles collate equal
     * compare as 0.
     */
    public int compareChats(FriendSelectChatViewModel s1, FriendSelectChatViewModel s2){
      return collator.compare(s1.getChannelTitle(), s2.getChannelTitle());
    }

    @Override
    public int compare(FriendSelectChatViewModel f1, FriendSelectChatViewModel f2) {
      return compareChats(f1, f2);
    }
  }

  /**
   * 가나다순 정렬
   */
  public static class ChatNameAscendFunc implements Func2<FriendSelectChatViewModel, FriendSelectChatViewModel, Integer> {
    /**
     * Same wrapping as NameAscendFunc, over the static chatNameAscendComparator.
     */
    public Integer compareChats(FriendSelectChatViewModel s1, FriendSelectChatViewModel s2) {
      return chatNameAscendComparator.compareChats(s1, s2);
    }

    @Override
    public Integer call(FriendSelectChatViewModel s1, FriendSelectChatViewModel s2) {
      return compareChats(s1, s2);
    }
  }


  /**
   * 최신 친구 -> 가나다 순 정렬
   */
  public static class NewbieFirstNameAscendComparator implements Comparator<FriendViewHolderModel> {
    private Collator collator;

    public NewbieFirstNameAscendComparator(boolean isKorea) {
      if(isKorea) {
        collator = Collator.getInstance();

      }else{
        collator = Collator.getInstance(Locale.ENGLISH);

      }
    }

    /**
     * New entries come before old ones, and within the same group names are compared, using the id
     * when a name is null or empty. Example: s1 new and s2 not gives -1, so s1 goes first; if both
     * are new, with names "Bo" and empty and the second id "ann", the collator compares "Bo" with
     * "ann".
     */
    public int compareViewHolderModels(FriendViewHolderModel s1, FriendViewHolderModel s2){
      if(s1.isNew() && !s2.isNew()){
        return -1;

      }else if(!s1.isNew() && s2.isNew()){
        return 1;

      }else{
        String name1 = s1.getName();
        String name2 = s2.getName();

        if(TextUtils.isEmpty(name1)) {
          name1 = s1.getId();
        }

        if(TextUtils.isEmpty(name2)) {
          name2 = s2.getId();
        }

        return collator.compare(name1, name2);
      }
    }

    @Override
    public int compare(FriendViewHolderModel f1, FriendViewHolderModel f2) {
      return compareViewHolderModels(f1, f2);
    }
  }

  /**
   * If either friend was blocked within the last 30 days, the later blocked time comes first;
   * otherwise the higher blocked state comes first, then names ascend.
   */
  @Deprecated
  public static class StorySettingPublicUncheckedSort implements Comparator<StoryBlockedFriendListViewModel> {
    private FriendNameComparator nameComparator;
    /**
     * -1 means not computed yet. The cutoff is recomputed at the start of every comparison on
     * this shared instance.
     */
    private long recentCutoff = -1;

    public StorySettingPublicUncheckedSort(boolean isKorea) {
      nameComparator = new FriendNameComparator(isKorea);
    }

    /**
     * Now minus 30 × 86,400,000 = 2,592,000,000 ms. A blocked time at or after this value counts
     * as recent, because the checks below use >=.
     */
    private long computeRecentCutoff() {
      return System.currentTimeMillis() - TimeUnit.DAYS.toMillis(30L);
    }

    /**
     * Example: f1 blocked one day ago and f2 sixty days ago gives Long.compare(f2, f1) < 0, so f1
     * goes first. If neither is recent, states 2 and 1 give -1, so f1 goes first, and equal states
     * fall through to names, with the name preferred over the id.
     */
    public int compareBlockedFriends(StoryBlockedFriendListViewModel f1, StoryBlockedFriendListViewModel f2) {
      recentCutoff = computeRecentCutoff();

      boolean f1RecentBlockedTime = f1.getBlockedTime() >= recentCutoff;
      boolean f2RecentBlockedTime = f2.getBlockedTime() >= recentCutoff;

      // When either block is recent, only blocked time decides the order. Blocked state and name
      // are not consulted, and equal times compare equal.
      if (f1RecentBlockedTime || f2RecentBlockedTime) {
        return Long.compare(f2.getBlockedTime(), f1.getBlockedTime());

      }else if(f1.getBlockedState() < f2.getBlockedState()){
        return 1;

      }else if(f1.getBlockedState() > f2.getBlockedState()){
        return -1;

      }else{
        return nameComparator.compareNames(f1.getId(), f1.getName(), f2.getId(), f2.getName());
      }
    }

    @Override
    public int compare(StoryBlockedFriendListViewModel f1, StoryBlockedFriendListViewModel f2) {
      return compareBlockedFriends(f1, f2);
    }
  }
}
