/*
 * Immutable domain form of the three role flags from PermissionResponse, each fixed at
 * construction.
 */
package com.evtabex.abenity.domain.model.settings;

/**
 * The suppression covers fields named with an is prefix, which keep the accessor names isMember,
 * isClientAdmin and isVendorAdmin.
 */
@SuppressWarnings("MemberName")
public final class PermissionsModel {

  private final boolean isMember;

  private final boolean isClientAdmin;

  private final boolean isVendorAdmin;

  public PermissionsModel(
      final boolean isMember,
      final boolean isClientAdmin,
      final boolean isVendorAdmin
  ) {

    this.isMember = isMember;
    this.isClientAdmin = isClientAdmin;
    this.isVendorAdmin = isVendorAdmin;
  }

  public boolean isClientAdmin() {
    return isClientAdmin;
  }

  public boolean isMember() {
    return isMember;
  }

  public boolean isVendorAdmin() {
    return isVendorAdmin;
  }
}
