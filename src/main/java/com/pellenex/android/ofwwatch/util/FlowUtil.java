package com.pellenex.android.ofwwatch.util;

import com.pellenex.android.ofwwatch.R;

import flow.Backstack;
import flow.Flow;

import java.util.Iterator;

public class FlowUtil {

  /* Add to onEnterAnimationRes and onExitAnimationRes to make screen1,
        screen2 push the current screen1 in RTL like behaviour) */
  public static final int[] RTL_TRANS = {R.animator.slide_in_right, R.animator.slide_out_left, R.animator.slide_in_left,
                                         R.animator.slide_out_right};

  /**
   * Entries are matched by class, not equality. n counts the entries the reverse iterator yields
   * before the first match. Popping size - n entries removes that many from the top, and the last
   * popped screen is pushed back, so the given object is used only when nothing matches.
   */
  public static void strictResetTo(Object screen, Flow flow) {
    Backstack.Builder builder = flow.getBackstack().buildUpon();
    Object prevScreen = null;
    int n = 0;

    Iterator<Backstack.Entry> i = flow.getBackstack().reverseIterator();
    while (i.hasNext()) {
      Backstack.Entry entry = i.next();

      // Non-matching entries only advance n.
      if (!entry.getScreen().getClass().equals(screen.getClass())) {
        n++;
        continue;
      }

      //Pop off any history after the matching screen
      for (int k = 0; k < flow.getBackstack().size() - n; k++) {
        prevScreen = builder.pop().getScreen();
      }
      break;
    }

    if (prevScreen != null) {
      //Replace our new current entry (due to the pops above) with
      //A clone of the entry that was present before.
      builder.push(prevScreen);
      flow.backward(builder.build());
    } else {
      //No matching screen in the backstack, go forward to it
      builder.push(screen);
      flow.forward(builder.build());
    }
  }

  /**
   * Entries are matched by class. The reverse iterator starts at the oldest entry, so the others
   * are pushed back in their order; nothing changes when none matches or none would be left.
   */
  public static void removeFromStack(Object screen, Flow flow) {
    Backstack.Builder builder = flow.getBackstack().buildUpon().clear();
    boolean removed = false;

    Iterator<Backstack.Entry> i = flow.getBackstack().reverseIterator();
    while (i.hasNext()) {
      Backstack.Entry entry = i.next();
      if (entry.getScreen().getClass().equals(screen.getClass())) {
        removed = true;
      } else {
        builder.push(entry.getScreen());
      }
    }

    if (removed && builder.peek() != null) {
      flow.backward(builder.build());
    }
  }
}
