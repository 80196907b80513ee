package com.peldatia.nb.common;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.LongSparseArray;
import android.view.ViewGroup;

/**
 * A FragmentPagerAdapter that remembers its live fragments by item id (getItemId), so callers can
 * reach the fragment shown at a position even after pages have moved.
 */
public abstract class EnhancedFragmentPagerAdapter extends FragmentPagerAdapter {

    private final LongSparseArray<Fragment> fragments = new LongSparseArray<>();

    public EnhancedFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(getItemId(position), fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        int index = fragments.indexOfValue((Fragment) object);
        if (index >= 0) {
            fragments.removeAt(index);
        }
        super.destroyItem(container, position, object);
    }

    /**
     * The live fragment for the item at the position, or null when it is not instantiated or the
     * position is out of range (for example -1).
     */
    public Fragment getFragmentAt(int position) {
        if (position < 0 || position >= getCount()) {
            return null;
        }
        return fragments.get(getItemId(position));
    }
}
