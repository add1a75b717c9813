package com.pellenex.android.ofwwatch.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * List helpers used across the app.
 */
public final class Lists {

  private Lists() {
  }

  public static boolean isEmpty(Collection<?> list) {
    return list == null || list.isEmpty();
  }

  /** Null-safe: equal when both are null, or both hold equal items in the same order. */
  public static boolean areEqual(List<?> a, List<?> b) {
    if (a == b) return true;
    if (a == null || b == null) return false;
    return a.equals(b);
  }

  /** A list of the given size, each slot holding the value. */
  public static <T> List<T> createPrefilledList(int size, T value) {
    List<T> list = new ArrayList<>(size);
    for (int i = 0; i < size; i++) list.add(value);
    return list;
  }

  public static <T> ArrayList<T> newArrayList(Collection<? extends T> items) {
    return items == null ? new ArrayList<T>() : new ArrayList<T>(items);
  }

  /** The items of newItems that oldItems does not hold (by equals), in newItems' order. */
  public static <T> List<T> getDifferences(List<T> newItems, List<T> oldItems) {
    List<T> differences = new ArrayList<>();
    if (newItems == null) return differences;
    for (T item : newItems) {
      if (oldItems == null || !oldItems.contains(item)) differences.add(item);
    }
    return differences;
  }

  /** The items of both lists without repeats, first list first. */
  public static <T> List<T> union(List<T> a, List<T> b) {
    LinkedHashSet<T> set = new LinkedHashSet<>();
    if (a != null) set.addAll(a);
    if (b != null) set.addAll(b);
    return new ArrayList<>(set);
  }
}
