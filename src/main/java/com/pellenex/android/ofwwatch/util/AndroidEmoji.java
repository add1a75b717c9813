package com.pellenex.android.ofwwatch.util;

import android.content.Context;

import com.vdurmont.emoji.EmojiParser;

/**
 * Makes emoji written as aliases (":smile:") or HTML entities show as emoji characters.
 */
public final class AndroidEmoji {

  private AndroidEmoji() {
  }

  public static CharSequence ensure(String text, Context context) {
    if (text == null) return "";
    return EmojiParser.parseToUnicode(text);
  }
}
