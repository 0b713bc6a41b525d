/*
 * Mutable pair of a value and an int count, with no logic.
 */
package com.fenvenex.shadow.mediation.source;

public class ValueHolder<T> {

  public T value;
  public int count;
}
