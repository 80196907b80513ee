/*
 * Parses an HTML string into styled text. Each link span is then replaced with a clickable, bold,
 * non-underlined span whose click passes the URL to SchemeParser.handleScheme. setHtmlWithLinks
 * collects the link spans and has replaceUrlSpan rewrite each one in place on the same builder.
 */
package com.peldatia.nb.common.helper;

import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.snow.feature.scheme.SchemeParser;

public class TextViewSpannableHelper {

    public static void setHtmlWithLinks(TextView textView, String htmlString){
        CharSequence sequence = Html.fromHtml(htmlString);

        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        // getSpans returns an array, so removing spans inside the loop does not disturb the
        // iteration.
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        for(URLSpan span : urls){
            replaceUrlSpan(strBuilder, span);
        }

        textView.setText(strBuilder);
        // LinkMovementMethod is what routes taps to ClickableSpan.onClick. The transparent
        // highlight hides the pressed-link color.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * The new spans reuse the original start, end and flags, so they cover exactly the linked
     * text.
     */
    private static void replaceUrlSpan(SpannableStringBuilder strbuilder, final URLSpan span){
        int start = strbuilder.getSpanStart(span);
        int end = strbuilder.getSpanEnd(span);
        int flags = strbuilder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {
            public void onClick(View view) {
                if(span != null){
                    String url = span.getURL();
                    // A link with an empty URL does nothing when tapped.
                    if(!StringUtils.isEmpty(url)){
                        SchemeParser.handleScheme(view.getContext(), Uri.parse(url));
                    }
                }
            }
        };
        strbuilder.setSpan(clickable, start, end, flags);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        strbuilder.setSpan(styleSpan, start, end, flags);

        // Switches underlining off for the linked range, so links show as bold only.
        UnderlineSpan unserlineSpan = new UnderlineSpan(){
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        strbuilder.setSpan(unserlineSpan, start, end, flags);

        // The original URLSpan is removed so only the new click handler responds to a tap.
        strbuilder.removeSpan(span);
    }

}
