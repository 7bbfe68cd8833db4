package com.evtabex.abenity.data.entity.network.user;

import com.evtabex.abenity.domain.model.user.UserLocationModel;

import com.google.gson.annotations.SerializedName;

public final class UserLocationResponse {

  private final String country;

  @SerializedName("postal_code")
  private final String postalCode;

  private final String name;

  /**
   * Coordinates are boxed Float so an absent key stays null, separate from a real 0.0. The postal
   * code pair and the plain latitude/longitude pair are read from separate keys and kept apart.
   */
  @SerializedName("postal_code_latitude")
  private final Float clearPostalCodeLatitude;

  @SerializedName("postal_code_longitude")
  private final Float clearPostalCodeLongitude;

  @SerializedName("latitude")
  private final Float clearLatitude;

  @SerializedName("longitude")
  private final Float clearLongitude;

  /**
   * The radius is kept as the raw string, with no numeric parsing, and is passed on unchanged with
   * its unit.
   */
  @SerializedName("offer_radius")
  private final String offerRadius;

  @SerializedName("offer_unit")
  private final String offerUnit;

  /**
   * Instantiates a new user location response.
   *
   * @param country                  the country
   * @param postalCode               the postal code
   * @param name                     the name
   * @param clearPostalCodeLatitude  the clear postal code latitude
   * @param clearPostalCodeLongitude the clear postal code longitude
   * @param clearLatitude            the clear latitude
   * @param clearLongitude           the clear longitude
   * @param offerRadius              the offer radius
   * @param offerUnit                the offer unit
   */
  public UserLocationResponse(
      final String country,
      final String postalCode,
      final String name,
      final Float clearPostalCodeLatitude,
      final Float clearPostalCodeLongitude,
      final Float clearLatitude,
      final Float clearLongitude,
      final String offerRadius,
      final String offerUnit
  ) {
    this.country = country;
    this.postalCode = postalCode;
    this.name = name;
    this.clearPostalCodeLatitude = clearPostalCodeLatitude;
    this.clearPostalCodeLongitude = clearPostalCodeLongitude;
    this.clearLatitude = clearLatitude;
    this.clearLongitude = clearLongitude;
    this.offerRadius = offerRadius;
    this.offerUnit = offerUnit;
  }

  /**
   * Gets clear latitude.
   *
   * @return the clear latitude
   */
  public Float getClearLatitude() {
    return clearLatitude;
  }

  /**
   * Gets clear longitude.
   *
   * @return the clear longitude
   */
  public Float getClearLongitude() {
    return clearLongitude;
  }

  /**
   * Gets clear postal code latitude.
   *
   * @return the clear postal code latitude
   */
  public Float getClearPostalCodeLatitude() {
    return clearPostalCodeLatitude;
  }

  /**
   * Gets clear postal code longitude.
   *
   * @return the clear postal code longitude
   */
  public Float getClearPostalCodeLongitude() {
    return clearPostalCodeLongitude;
  }

  /**
   * Gets country.
   *
   * @return the country
   */
  public String getCountry() {
    return country;
  }

  /**
   * Gets name.
   *
   * @return the name
   */
  public String getName() {
    return name;
  }

  /**
   * Gets offer radius.
   *
   * @return the offer radius
   */
  public String getOfferRadius() {
    return offerRadius;
  }

  /**
   * Gets offer unit.
   *
   * @return the offer unit
   */
  public String getOfferUnit() {
    return offerUnit;
  }

  /**
   * Gets postal code.
   *
   * @return the postal code
   */
  public String getPostalCode() {
    return postalCode;
  }

  /**
   * Arguments go by position. The four Float coordinates and the String fields sit next to each
   * other, so a swapped pair still compiles and silently mixes values. Keep this order matched to
   * the UserLocationModel constructor.
   */
  public UserLocationModel toModel() {
    return new UserLocationModel(
        country,
        postalCode,
        name,
        clearPostalCodeLatitude,
        clearPostalCodeLongitude,
        clearLatitude,
        clearLongitude,
        offerRadius,
        offerUnit
    );
  }
}
