/*
 * An API request failure that also carries a RenewModel; code, message and cause go to
 * ApiRequestException, and callers read the model after catching it.
 */
package com.evtabex.abenity.data.exception.network;

import com.evtabex.abenity.domain.model.auth.RenewModel;

public final class RenewException extends ApiRequestException {

  private final RenewModel renewModel;

  public RenewException(
      final RenewModel renewModel,
      final int code,
      final String message,
      final Throwable cause
  ) {
    super(code, message, cause);

    this.renewModel = renewModel;
  }

  public RenewModel getRenewModel() {
    return renewModel;
  }
}
