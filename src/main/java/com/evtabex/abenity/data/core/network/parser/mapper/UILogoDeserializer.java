/*
 * Turns a JSON value that holds a UILogoResponse encoded as a string into that object by reading
 * the element as text and parsing it again with a fresh Gson instance. A null element gives null,
 * and a failure while parsing the inner text also gives null instead of an error.
 */
package com.evtabex.abenity.data.core.network.parser.mapper;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.evtabex.abenity.data.entity.network.settings.UILogoResponse;

import java.lang.reflect.Type;

@Instrumented
public final class UILogoDeserializer implements JsonDeserializer<UILogoResponse> {

  @Override
  public UILogoResponse deserialize(
      final JsonElement json,
      final Type typeOfT,
      final JsonDeserializationContext context) {
    final String clearJson = json != null ? json.getAsString() : null;
    if (clearJson == null) {
      return null;
    }

    UILogoResponse result;
    try {
      final Gson gson = new Gson();
      result = GsonInstrumentation.fromJson(gson, clearJson, UILogoResponse.class);
    } catch (Throwable ignored) {
      result = null;
    }

    return result;
  }
}
