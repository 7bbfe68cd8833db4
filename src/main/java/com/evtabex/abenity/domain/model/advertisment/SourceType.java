/*
 * Two advertisement source kinds, with a Kotlin EnumEntries list built once from values() and
 * shared with every caller.
 */
package com.evtabex.abenity.domain.model.advertisment;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SourceType {
  ADV,
  LINK_CARDS;

  private static final EnumEntries<SourceType> ENTRIES = EnumEntriesKt.enumEntries(values());

  public static EnumEntries<SourceType> getEntries() {
    return ENTRIES;
  }
}
