/*
 * Converts a JSON value into an AppBoolean by reading it as text: integers become true unless
 * zero, other text goes through Boolean.parseBoolean, and a missing element gives false.
 */
package com.evtabex.abenity.data.core.network.parser.mapper;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.evtabex.abenity.data.entity.network.common.AppBoolean;

import java.lang.reflect.Type;

import kotlin.text.StringsKt;

public final class AppBooleanDeserializer implements JsonDeserializer<AppBoolean> {

  @Override
  public AppBoolean deserialize(
      final JsonElement json,
      final Type typeOfT,
      final JsonDeserializationContext context
  ) {
    final String stringBoolean = json != null ? json.getAsString() : null;
    if (stringBoolean == null) {
      return new AppBoolean(false);
    }

    // Numeric strings are checked first, so "0" gives false and "2" or "-1" give true before any
    // text parse.
    final Integer intBoolean = StringsKt.toIntOrNull(stringBoolean);
    if (intBoolean != null) {
      return new AppBoolean(intBoolean == 0 ? false : true);
    }

    // parseBoolean ignores case and returns false for anything but "true", so "yes" becomes false.
    final boolean booleanResult = Boolean.parseBoolean(stringBoolean);
    return new AppBoolean(booleanResult);
  }
}
