/*
 * Immutable domain copy of the logo settings built by UILogoResponse.toModel, with the same six
 * values and the nested images converted to UILogoImageModel. It keeps the response's
 * SerializedName keys, so serializing it with Gson writes the same JSON names the response reads.
 */
package com.evtabex.abenity.domain.model.settings;

import com.google.gson.annotations.SerializedName;

public final class UILogoModel
{

  @SerializedName("logo_url")
  private final String logoUrl;

  @SerializedName("logo_width")
  private final int logoWidth;

  @SerializedName("logo_height")
  private final int logoHeight;

  @SerializedName("background_image")
  private final String backgroundImage;

  /**
   * Either full-resolution image may be null when the response lacked it, so callers must check
   * before use.
   */
  @SerializedName("logo-fullres")
  private final UILogoImageModel logoFullRes;

  @SerializedName("logo-fullres-png")
  private final UILogoImageModel logoFullResPng;


  public UILogoModel(
          final String logoUrl,
          final int logoWidth,
          final int logoHeight,
          final String backgroundImage,
          final UILogoImageModel logoFullRes,
          final UILogoImageModel logoFullResPng
  )
  {

    this.logoUrl = logoUrl;
    this.logoWidth = logoWidth;
    this.logoHeight = logoHeight;
    this.backgroundImage = backgroundImage;
    this.logoFullRes = logoFullRes;
    this.logoFullResPng = logoFullResPng;
  }

  public String getBackgroundImage()
  {
    return backgroundImage;
  }

  public UILogoImageModel getLogoFullRes()
  {
    return logoFullRes;
  }

  public UILogoImageModel getLogoFullResPng()
  {
    return logoFullResPng;
  }

  public int getLogoHeight()
  {
    return logoHeight;
  }

  public String getLogoUrl()
  {
    return logoUrl;
  }

  public int getLogoWidth()
  {
    return logoWidth;
  }
}
