/*
 * Holds a registration reply whose "error" JSON field maps keys to messages, and converts it into
 * a RegisterResultModel where success means the error map is null or empty and the message list
 * keeps only the map's values.
 */
package com.evtabex.abenity.data.entity.network.auth;

import com.evtabex.abenity.domain.model.auth.RegisterResultModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

public final class RegisterResultResponse {

  private final String success;

  @SerializedName("error")
  private final Map<String, String> errors;

  public RegisterResultResponse(
      final String success,
      final Map<String, String> errors
  ) {

    this.success = success;
    this.errors = errors;
  }

  public Map<String, String> getErrors() {
    return errors;
  }

  public String getSuccess() {
    return success;
  }

  public RegisterResultModel toModel() {
    // Success comes from the error map alone: {"email":"taken"} gives false, while an absent or
    // empty map gives true.
    boolean success = errors == null || errors.isEmpty();
    final List<String> errors;
    if (this.errors != null) {
      errors = new ArrayList<>(this.errors.size());
      // Messages follow the map's own iteration order and the keys are dropped.
      for (final Map.Entry<String, String> entry : this.errors.entrySet()) {
        errors.add(entry.getValue());
      }
    } else {
      errors = CollectionsKt.emptyList();
    }

    return new RegisterResultModel(success, errors);
  }
}
