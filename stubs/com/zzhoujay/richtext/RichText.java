// Stand-in for zzhoujay RichText (com.zzhoujay.richtext): renders HTML into a TextView through Html.fromHtml.
package com.zzhoujay.richtext;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

public class RichText {

    private final String mHtml;

    private RichText(String html) {
        mHtml = html == null ? "" : html;
    }

    /** Images in the HTML are not fetched by this stand-in, so there is nothing to cache. */
    public static void initCacheDir(Context context) {
    }

    public static RichText fromHtml(String html) {
        return new RichText(html);
    }

    /** Ties the text to an owner's lifetime; nothing is held here, so nothing needs it. */
    public RichText bind(Object tag) {
        return this;
    }

    /** Releases what was bound to the tag; this stand-in holds nothing. */
    public static void clear(Object tag) {
    }

    public void into(TextView textView) {
        textView.setText(Html.fromHtml(mHtml, Html.FROM_HTML_MODE_LEGACY));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
