/*
 * Click listener that saves a title from a given EditText. It captures the fragment, the field and
 * a long value when it is created.
 */
package com.peldatia.snow.feature.livecast.publisher;

import android.view.View;
import android.widget.EditText;

final class LiveCastPublisherFragment$$Lambda$2 implements View.OnClickListener {

    private final LiveCastPublisherFragment fragment;
    private final EditText editText;
    /**
     * Fixed at creation. Every click passes the same number to saveTitle along with the field's
     * current contents.
     */
    private final long value;

    private LiveCastPublisherFragment$$Lambda$2(final LiveCastPublisherFragment fragment, final EditText editText, final long value) {
        this.fragment = fragment;
        this.editText = editText;
        this.value = value;
    }

    public static View.OnClickListener create(final LiveCastPublisherFragment fragment, final EditText editText, final long value) {
        return new LiveCastPublisherFragment$$Lambda$2(fragment, editText, value);
    }

    @Override
    public void onClick(final View view) {
        // Delegates all the work to the fragment, which reads the EditText when the click happens,
        // not when the listener is built.
        this.fragment.saveTitle(this.editText, this.value);
    }
}
