/*
 * Builds the styled text of a plain chat line: the sender's name, bold and colored by privilege,
 * then two spaces and the message in a fixed color.
 */
package com.peldatia.snow.feature.livecast.overlay;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import me.snow.chat.struct.chat.UserPrivilege;

public class LiveCastChatContentMaker {
    private static int getNameColor(UserPrivilege privilege) {
        int color;
        // Creator is checked before manager, so a privilege that is both gets the creator color;
        // every other privilege gets the third color.
        if(privilege.isCreator()) {
            color = Color.parseColor("#fad118");
        } else if(privilege.isManager()) {
            color = Color.parseColor("#ff3b65");
        } else {
            color = Color.parseColor("#4bd8ff");
        }
        return color;
    }

    public static CharSequence buildChatContent(UserPrivilege privilege, String name, String content) {
        // A null or empty name, and below a null or empty content, become "".
        if(TextUtils.isEmpty(name)) {
            name = "";
        }
        int nameLimit = 15;
        // Names longer than 15 characters keep their first 15 and gain "...", so a 20-character
        // name becomes 18 characters.
        if(name.length() > nameLimit) {
            name = name.substring(0, nameLimit) + "...";
        }
        // No-break spaces keep the name from being split across lines at its own spaces.
        name = name.replaceAll(" ", "\u00A0");

        if(TextUtils.isEmpty(content)) {
            content = "";
        }
        int color = getNameColor(privilege);

        SpannableString nameContent = new SpannableString(name);
        nameContent.setSpan(new StyleSpan(Typeface.BOLD), 0, nameContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        nameContent.setSpan(new ForegroundColorSpan(color), 0, nameContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString message = new SpannableString(content);
        message.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(nameContent);
        builder.append("  ");
        builder.append(message);
        return builder;
    }
}
