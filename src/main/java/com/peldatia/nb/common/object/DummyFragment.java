/*
 * An empty BaseFragment subclass that adds no members or behaviour of its own.
 */
package com.peldatia.nb.common.object;

import com.peldatia.snow.feature.BaseFragment;

public class DummyFragment extends BaseFragment {

}
