/*
 * Turns taps on profile links in a TextView into a ShowProfileEvent posted on the app bus, and
 * leaves other touch handling to LinkMovementMethod. One shared instance serves every caller, and
 * getInstance stores the given context in a static field on each call.
 */
package com.peldatia.snow.feature.messenger.chat.util;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.snow.feature.messenger.chat.ShowProfileEvent;

public class TextProfileLinkMovementMethod extends LinkMovementMethod {

    private static TextProfileLinkMovementMethod INSTANCE = new TextProfileLinkMovementMethod();

    private static Context appContext;

    public static MovementMethod getInstance(Context context) {
        appContext = context;
        return INSTANCE;
    }

    @Override

    public boolean onTouchEvent(TextView widget, Spannable buffer,

                                MotionEvent event) {

        int action = event.getAction();


        // Only the finger-up event is inspected here; every other action goes straight to the
        // superclass.
        if (action == MotionEvent.ACTION_UP) {

            int x = (int) event.getX();

            int y = (int) event.getY();


            // Touch coordinates are relative to the view, so the padding is removed and the scroll
            // added to get coordinates inside the text layout, which then give the line and
            // character offset under the finger.
            x -= widget.getTotalPaddingLeft();

            y -= widget.getTotalPaddingTop();


            x += widget.getScrollX();

            y += widget.getScrollY();


            Layout layout = widget.getLayout();

            int line = layout.getLineForVertical(y);

            int off = layout.getOffsetForHorizontal(line, x);


            URLSpan[] link = buffer.getSpans(off, off, URLSpan.class);


            // Once a URL span is hit, the event is consumed on every path, so a tapped span that
            // is not a profile link, or has a bad or non-positive uid, is not passed to the
            // superclass.
            if (link.length != 0) {
                String url = link[0].getURL();

                // profile links have the form "profile:<uid>"
                if (url.startsWith("profile") && !TextUtils.isEmpty(url)) {
                    // Takes the piece between the first colon and any second one, so "profile:42"
                    // gives "42".
                    String strUid = url.split(":")[1];

                    if (!TextUtils.isEmpty(strUid)) {
                        Long uid = 0l;
                        try {
                            uid = Long.parseLong(strUid);
                        } catch (Exception e) {
                            // A uid that does not parse as a long consumes the tap without posting
                            // anything.
                            return true;
                        }

                        if (uid > 0) {
                            BusProvider.getInstance().postEvent(ShowProfileEvent.builder().uid(uid).build());

                        }
                    }
                }

                return true;

            }

        }


        return super.onTouchEvent(widget, buffer, event);

    }


}
