/*
 * Carries three role flags read from the "member", "client-admin" and "vendor-admin" JSON keys and
 * copies them into a PermissionsModel in that order.
 */
package com.evtabex.abenity.data.entity.network.settings;

import com.evtabex.abenity.domain.model.settings.PermissionsModel;

import com.google.gson.annotations.SerializedName;

public final class PermissionResponse {

  @SerializedName("member")
  private final boolean member;

  /**
   * Hyphenated keys like this one cannot be Java identifiers, so the annotation maps them onto
   * camel-case fields.
   */
  @SerializedName("client-admin")
  private final boolean clientAdmin;

  @SerializedName("vendor-admin")
  private final boolean vendorAdmin;

  public PermissionResponse(
      final boolean member,
      final boolean clientAdmin,
      final boolean vendorAdmin
  ) {

    this.member = member;
    this.clientAdmin = clientAdmin;
    this.vendorAdmin = vendorAdmin;
  }

  public boolean getClientAdmin() {
    return clientAdmin;
  }

  public boolean getMember() {
    return member;
  }

  public boolean getVendorAdmin() {
    return vendorAdmin;
  }

  /**
   * Arguments follow the model constructor's order, member, client admin, vendor admin; as all
   * three are boolean, swapping them would compile and silently swap roles.
   */
  public PermissionsModel toModel() {
    return new PermissionsModel(member, clientAdmin, vendorAdmin);
  }
}
