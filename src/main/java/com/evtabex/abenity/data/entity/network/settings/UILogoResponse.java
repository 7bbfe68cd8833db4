/*
 * Network shape of the logo settings: a logo URL with width and height, a background image and two
 * optional full-resolution image entries. UILogoDeserializer builds it from a JSON string, and
 * toModel converts it into the domain UILogoModel, turning each nested image response into its own
 * model.
 */
package com.evtabex.abenity.data.entity.network.settings;

import com.evtabex.abenity.domain.model.settings.UILogoModel;

import com.google.gson.annotations.SerializedName;

public final class UILogoResponse {

  @SerializedName("logo_url")
  private final String logoUrl;

  @SerializedName("logo_width")
  private final int logoWidth;

  @SerializedName("logo_height")
  private final int logoHeight;

  @SerializedName("background_image")
  private final String backgroundImage;

  /**
   * The two full-resolution entries use hyphenated keys while the others use underscores, so each
   * name must match the JSON spelling exactly.
   */
  @SerializedName("logo-fullres")
  private final UILogoImageResponse logoFullRes;

  @SerializedName("logo-fullres-png")
  private final UILogoImageResponse logoFullResPng;

  public UILogoResponse(
      final String logoUrl,
      final int logoWidth,
      final int logoHeight,
      final String backgroundImage,
      final UILogoImageResponse logoFullRes,
      final UILogoImageResponse logoFullResPng
  ) {

    this.logoUrl = logoUrl;
    this.logoWidth = logoWidth;
    this.logoHeight = logoHeight;
    this.backgroundImage = backgroundImage;
    this.logoFullRes = logoFullRes;
    this.logoFullResPng = logoFullResPng;
  }

  public String getBackgroundImage() {
    return backgroundImage;
  }

  public UILogoImageResponse getLogoFullRes() {
    return logoFullRes;
  }

  public UILogoImageResponse getLogoFullResPng() {
    return logoFullResPng;
  }

  public int getLogoHeight() {
    return logoHeight;
  }

  public String getLogoUrl() {
    return logoUrl;
  }

  public int getLogoWidth() {
    return logoWidth;
  }

  /**
   * Each nested image is converted only when present; a missing one stays null in the model
   * instead of raising a NullPointerException.
   */
  public UILogoModel toModel() {
    return new UILogoModel(
        logoUrl,
        logoWidth,
        logoHeight,
        backgroundImage,
        logoFullRes != null ? logoFullRes.toModel() : null,
        logoFullResPng != null ? logoFullResPng.toModel() : null
    );
  }
}
