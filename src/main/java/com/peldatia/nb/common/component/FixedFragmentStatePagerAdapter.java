/*
 * Each page gets a fragment from getItem, and three position-indexed lists track it: live
 * fragments, states saved from destroyed pages, and the item id each state was saved under.
 * instantiateItem and destroyItem queue adds and removes on one transaction, which finishUpdate
 * commits. notifyDataSetChanged rebuilds the lists for the new count before the pager lays out
 * again. saveState and restoreState carry the lists and the live fragments across recreation.
 * Subclasses supply getItem and getCount, and also getItemPosition and getItemId when pages can
 * move.
 */
package com.peldatia.nb.common.component;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A FragmentStatePagerAdapter that survives pages moving: on notifyDataSetChanged the live
 * fragments follow the positions getItemPosition reports, and saved states follow their item id
 * (getItemId), so a page keeps its fragment and state when pages before it are added or removed.
 */
public abstract class FixedFragmentStatePagerAdapter extends PagerAdapter {

    private final FragmentManager fragmentManager;
    /**
     * instantiateItem or destroyItem opens this transaction only when needed; finishUpdate commits
     * and clears it, so one pager update becomes one commit.
     */
    private FragmentTransaction curTransaction;

    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * savedStates and savedStateIds always grow and shrink together; a slot with no state holds id
     * -1.
     */
    private ArrayList<Fragment.SavedState> savedStates = new ArrayList<>();
    private ArrayList<Integer> savedStateIds = new ArrayList<>();
    /**
     * The page whose menu and user-visible hint are on; setPrimaryItem moves both flags.
     */
    private Fragment currentPrimaryItem;

    public FixedFragmentStatePagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract Fragment getItem(int position);

    /**
     * Identity of the item at the position; by default the position itself.
     */
    public int getItemId(int position) {
        return position;
    }

    /**
     * The live fragments by position; a page not created yet, or destroyed, holds null.
     */
    public List<Fragment> getFragments() {
        return fragments;
    }

    /**
     * The live fragment of the item with the given id, or null when that page has no fragment.
     */
    public Fragment getFragmentById(int itemId) {
        // The loop is also bounded by getCount, since after the data shrinks the list can be
        // longer than the data until notifyDataSetChanged runs.
        for (int position = 0; position < fragments.size() && position < getCount(); position++) {
            if (getItemId(position) == itemId) {
                return fragments.get(position);
            }
        }
        return null;
    }

    @Override
    public void startUpdate(ViewGroup container) {
        // Fragments are added into the container by its id, so a container without one cannot host
        // pages.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A live fragment at the position is returned as is, and no transaction is opened.
        if (fragments.size() > position) {
            Fragment fragment = fragments.get(position);
            if (fragment != null) {
                return fragment;
            }
        }
        if (curTransaction == null) {
            curTransaction = fragmentManager.beginTransaction();
        }

        Fragment fragment = getItem(position);
        // A state is restored only if it was saved under this position's current item id. For
        // example, if page 3 had item 7 and now shows item 9, item 7's state is not applied to
        // item 9.
        if (savedStates.size() > position) {
            Fragment.SavedState state = savedStates.get(position);
            if (state != null && savedStateIds.get(position) == getItemId(position)) {
                fragment.setInitialSavedState(state);
            }
        }
        // The list is padded with nulls so the position can be set directly.
        while (fragments.size() <= position) {
            fragments.add(null);
        }
        // The fragment starts hidden; setPrimaryItem switches it on when it becomes current.
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);
        fragments.set(position, fragment);
        curTransaction.add(container.getId(), fragment);
        return fragment;
    }

    /**
     * The fragment is found by identity, because after a data change the pager passes its old
     * position.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (curTransaction == null) {
            curTransaction = fragmentManager.beginTransaction();
        }
        int index = fragments.indexOf(fragment);
        if (index >= 0) {
            while (savedStates.size() <= index) {
                savedStates.add(null);
                savedStateIds.add(-1);
            }
            // A state is saved only while the fragment is added to the manager; otherwise the slot
            // keeps null.
            savedStates.set(index, fragment.isAdded() ? fragmentManager.saveFragmentInstanceState(fragment) : null);
            // The id lets notifyDataSetChanged move this state later; -1 marks an index past the
            // current count.
            savedStateIds.set(index, index < getCount() ? getItemId(index) : -1);
            fragments.set(index, null);
        }
        // The remove is queued even when the fragment is not in the list, as happens after
        // notifyDataSetChanged has dropped it.
        curTransaction.remove(fragment);
    }

    @Override
    public void notifyDataSetChanged() {
        int count = getCount();
        ArrayList<Fragment> newFragments = new ArrayList<>();
        ArrayList<Fragment.SavedState> newStates = new ArrayList<>();
        ArrayList<Integer> newIds = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            newFragments.add(null);
            newStates.add(null);
            newIds.add(-1);
        }

        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (fragment == null) {
                continue;
            }
            // getItemPosition gives the new slot, and POSITION_UNCHANGED keeps the old one.
            // POSITION_NONE or an out-of-range value leaves the fragment out, so the later
            // destroyItem does not find it and saves no state. For example, with page 0 removed,
            // the fragment at 2 reporting 1 moves to slot 1.
            int newPosition = getItemPosition(fragment);
            if (newPosition == POSITION_UNCHANGED) {
                newPosition = i;
            }
            if (newPosition >= 0 && newPosition < count) {
                newFragments.set(newPosition, fragment);
            }
        }

        // Each state goes to the first position whose getItemId equals its saved id; states whose
        // id is gone are dropped. With the default getItemId the ids are positions, so states stay
        // in place.
        for (int i = 0; i < savedStates.size(); i++) {
            Fragment.SavedState state = savedStates.get(i);
            int id = savedStateIds.get(i);
            if (state == null) {
                continue;
            }
            for (int position = 0; position < count; position++) {
                if (getItemId(position) == id) {
                    newStates.set(position, state);
                    newIds.set(position, id);
                    break;
                }
            }
        }

        // The lists are swapped before super.notifyDataSetChanged, because the pager's relayout
        // then calls instantiateItem and destroyItem, which must see the new positions.
        fragments = newFragments;
        savedStates = newStates;
        savedStateIds = newIds;
        super.notifyDataSetChanged();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != currentPrimaryItem) {
            if (currentPrimaryItem != null) {
                currentPrimaryItem.setMenuVisibility(false);
                currentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            currentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (curTransaction != null) {
            // The commit runs at once rather than later, and the loss-allowing variant does not
            // throw when the activity has already saved its state.
            curTransaction.commitNowAllowingStateLoss();
            curTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        Bundle state = new Bundle();
        // The bundle holds parallel "states" and "ids" arrays, plus one fragment reference per
        // added live fragment under "f" and its position, which restoreState parses back.
        Fragment.SavedState[] states = savedStates.toArray(new Fragment.SavedState[savedStates.size()]);
        state.putParcelableArray("states", states);
        int[] ids = new int[savedStateIds.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = savedStateIds.get(i);
        }
        state.putIntArray("ids", ids);
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            // putFragment needs a fragment that belongs to the manager, so fragments that are not
            // added are skipped.
            if (fragment != null && fragment.isAdded()) {
                fragmentManager.putFragment(state, "f" + i, fragment);
            }
        }
        return state;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        if (state == null) {
            return;
        }
        Bundle bundle = (Bundle) state;
        bundle.setClassLoader(loader);
        Parcelable[] states = bundle.getParcelableArray("states");
        int[] ids = bundle.getIntArray("ids");
        savedStates.clear();
        savedStateIds.clear();
        fragments.clear();
        if (states != null && ids != null) {
            // Both arrays are read only up to the shorter one, which keeps the two lists the same
            // length.
            for (int i = 0; i < states.length && i < ids.length; i++) {
                savedStates.add((Fragment.SavedState) states[i]);
                savedStateIds.add(ids[i]);
            }
        }
        for (String key : bundle.keySet()) {
            // Only the fragment entries start with "f"; the "states" and "ids" keys do not.
            if (key.startsWith("f")) {
                int index = Integer.parseInt(key.substring(1));
                Fragment fragment = fragmentManager.getFragment(bundle, key);
                if (fragment != null) {
                    while (fragments.size() <= index) {
                        fragments.add(null);
                    }
                    // The menu is hidden as in instantiateItem, until setPrimaryItem picks the
                    // current page.
                    fragment.setMenuVisibility(false);
                    fragments.set(index, fragment);
                }
            }
        }
    }
}
