/*
 * Declares the HTTP endpoints of the perks and discounts service as Retrofit suspend methods. Each
 * takes a trailing Continuation and returns Object, so Kotlin coroutine callers see it as a
 * suspending function that yields the typed response. Most URLs are absolute with a {domain}
 * placeholder, so the caller picks the host for each call through the domain argument, while three
 * target the fixed host service.example. The nested DefaultArgs class lets Java call the two
 * methods whose parameters have default values: it fills those values from a bitmask and then
 * delegates to the interface method.
 */
package app.network.api;

import annotations.NoAuth;

import com.google.gson.JsonObject;
import com.evtabex.abenity.data.entity.network.advertisment.AdvertisementResponse;
import com.evtabex.abenity.data.entity.network.auth.GetLinkResponse;
import com.evtabex.abenity.data.entity.network.auth.PasswordlessToken;
import com.evtabex.abenity.data.entity.network.auth.RegisterResultResponse;
import com.evtabex.abenity.data.entity.network.auth.RegistrationResponse;
import com.evtabex.abenity.data.entity.network.auth.RenewResponse;
import com.evtabex.abenity.data.entity.network.auth.TokenResponse;
import com.evtabex.abenity.data.entity.network.coupon.CouponResponse;
import com.evtabex.abenity.data.entity.network.coupon.OfferLocationResponse;
import com.evtabex.abenity.data.entity.network.coupon.PopularResponse;
import com.evtabex.abenity.data.entity.network.linkcards.LinkCardsResponse;
import com.evtabex.abenity.data.entity.network.settings.PermissionResponse;
import com.evtabex.abenity.data.entity.network.settings.SettingsCategoryResponse;
import com.evtabex.abenity.data.entity.network.settings.SettingsResponse;
import com.evtabex.abenity.data.entity.network.user.MembershipCardInfoResponse;
import com.evtabex.abenity.data.entity.network.user.UserLocationResponse;
import com.evtabex.abenity.data.entity.network.user.UserResponse;
import com.evtabex.abenity.models.Code;
import com.evtabex.abenity.models.RedeemResult;
import com.evtabex.abenity.models.RegisterResult;
import com.evtabex.abenity.models.SupportResult;
import com.evtabex.abenity.models.Token;
import com.evtabex.abenity.models.registration.RegistrationPageInfo;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface PerksApiService {

    /**
     * Exchanges the token t for a PasswordlessToken. nativeApp is sent as the text true or false,
     * and a null source leaves that query parameter out.
     */
    @GET("https://{domain}/login-without-password")
    Object loginWithoutPassword(@Path("domain") String domain,
                                @Query("t") String token,
                                @Query("source") String source,
                                @Query("native_app") boolean nativeApp,
                                Continuation<? super PasswordlessToken> continuation);

    @GET("https://{domain}/discounts/api/v2/categories.json")
    Object getSettingsCategories(@Path("domain") String domain,
                               Continuation<? super List<SettingsCategoryResponse>> continuation);

    /**
     * The destination=web query is fixed in the URL, so every call asks for the same kind of token
     * and the caller cannot change it.
     */
    @GET("https://{domain}/discounts/api/v2/user/token.json?destination=web")
    Object getUserToken(@Path("domain") String domain, Continuation<? super Token> continuation);

    /**
     * Form-encoded PUT with offer_id and status in the body. The Unit result means the caller
     * learns only whether the call succeeded, and a non-2xx reply surfaces as an HttpException
     * from the suspend call.
     */
    @FormUrlEncoded
    @PUT("https://{domain}/discounts/api/v2/user/favorites.json")
    Object updateFavorite(
            @Path("domain") String domain,
            @Field("offer_id") String offerId,
            @Field("status") String status,
            Continuation<? super Unit> continuation);

    /**
     * There is no domain parameter, so this always goes to service.example.
     * DefaultArgs.sendRegistrationCodeWithDefaults supplies type when the caller omits it.
     */
    @NoAuth
    @GET("https://service.example/discounts/api/v2/search/registration-code.json")
    Object sendRegistrationCode(
            @Query("code") String code,
            @Query("type") String type,
            Continuation<? super RegistrationResponse> continuation);

    @GET("https://{domain}/discounts/api/v2/user/location.json")
    Object getUserLocation(@Path("domain") String domain,
                               Continuation<? super UserLocationResponse> continuation);

    /**
     * zone and quantity are ints, so both are always sent; for example, zone 3 with quantity 5
     * gives advertisement.json?zone=3&quantity=5.
     */
    @GET("https://{domain}/discounts/api/v2/advertisement.json")
    Object getAdvertisements(@Path("domain") String domain,
                             @Query("zone") int zone,
                             @Query("quantity") int quantity,
                               Continuation<? super List<AdvertisementResponse>> continuation);

    @GET("https://{domain}/discounts/api/v2/user/permissions.json")
    Object getUserPermissions(@Path("domain") String domain,
                             Continuation<? super PermissionResponse> continuation);

    /**
     * The two ids are joined by a colon inside one path segment: providerId 12 and providerOfferId
     * 345 give /offer/12:345/redemption/mobile.json. The barcode travels as the request body
     * rather than as a form field.
     */
    @POST("https://{domain}/discounts/api/v2/offer/{provider_id}:{provider_offer_id}/redemption/mobile.json")
    Object redeemOffer(@Path("domain") String domain,
                       @Path("provider_id") long providerId,
                       @Path("provider_offer_id") long providerOfferId,
                       @Body String barcode,
                              Continuation<? super RedeemResult> continuation);

    @GET("https://{domain}/discounts/api/v2/offers/popular.json")
    Object getPopularOffers(@Path("domain") String domain, Continuation<? super List<PopularResponse>> continuation);

    /**
     * Always sent to service.example. The email argument goes under the form name username.
     */
    @FormUrlEncoded
    @POST("https://service.example/discounts/api/v7/login-without-password/request.json")
    Object requestPasswordlessLink(@Field("username") String email,
                                   Continuation<? super GetLinkResponse> continuation);

    /**
     * Uses the v7.1 API path, not the v2 path of most neighbouring reads.
     */
    @GET("https://{domain}/discounts/api/v7.1/link-cards.json")
    Object getLinkCards(@Path("domain") String domain,
                        Continuation<? super LinkCardsResponse> continuation);

    /**
     * Unlike the form posts, the registration data goes as a single JsonObject body, so the field
     * names are whatever keys the caller put in it. The path prefix is perks rather than
     * discounts.
     */
    @POST("https://{domain}/perks/api/v7/member/register")
    Object registerMember(@Path("domain") String domain,
                          @Body JsonObject body,
                          Continuation<? super RegisterResult> continuation);

    /**
     * Returns GetLinkResponse, the same type as requestPasswordlessLink. The os argument has a
     * default, filled in by DefaultArgs.
     */
    @FormUrlEncoded
    @POST("https://{domain}/discounts/api/v7/support.json")
    Object postSupportRequest(@Path("domain") String domain,
                              @Field("email") String email,
                              @Field("appName") String appName,
                              @Field("os") String os,
                              Continuation<? super GetLinkResponse> continuation);

    /**
     * Bridges for calls that rely on default argument values.
     */
    abstract class DefaultArgs {

        /**
         * Counting domain as bit 0, bit 3 (value 8) stands for os. With mask 8, os becomes Android
         * whatever was passed; with mask 0, the given os is used. Other bits change nothing, since
         * domain, email and appName have no defaults. A non-null superCall is refused before any
         * request is made.
         */
        public static Object postSupportRequestWithDefaults(PerksApiService service, String domain, String email, String appName, String os, Continuation continuation, int defaultsMask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: postSupportRequest");
            }
            if ((defaultsMask & 8) != 0) {
                os = "Android";
            }
            return service.postSupportRequest(domain, email, appName, os, continuation);
        }

        /**
         * Counting code as bit 0, bit 1 (value 2) stands for type. Mask 2 turns type into auto,
         * and mask 0 keeps the caller's value. Mask 3 still changes only type, because code has no
         * default. A non-null superCall throws before the service is called.
         */
        public static Object sendRegistrationCodeWithDefaults(PerksApiService service, String code, String type, Continuation continuation, int defaultsMask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: sendRegistrationCode");
            }
            if ((defaultsMask & 2) != 0) {
                type = "auto";
            }
            return service.sendRegistrationCode(code, type, continuation);
        }
    }

    /**
     * Search uses the v2.3 path. A null query drops q from the URL.
     */
    @GET("https://{domain}/discounts/api/v2.3/search/listings.json")
    Object searchCoupons(@Path("domain") String domain,
                         @Query("q") String query,
                         Continuation<? super List<? extends CouponResponse>> continuation);

    /**
     * Credentials and member_id are sent as form fields, and any null argument is left out of the
     * form body.
     */
    @NoAuth
    @FormUrlEncoded
    @POST("https://{domain}/discounts/api/v2/user/renew.json")
    Object renewUser(@Path("domain") String domain,
                                 @Field("username") String username,
                                 @Field("password") String password,
                                 @Field("member_id") String memberId,
                                 Continuation<? super RenewResponse> continuation);

    /**
     * offer is a String placed into one path segment and percent-encoded by Retrofit, so a slash
     * inside it becomes %2F rather than adding a path level.
     */
    @GET("https://{domain}/discounts/api/v2/offer/{offer}.json")
    Object getOffer(@Path("domain") String domain,
                    @Path("offer") String offer,
                    Continuation<? super CouponResponse> continuation);

    @GET("https://{domain}/discounts/api/v2/user.json")
    Object getUser(@Path("domain") String domain,
                   Continuation<? super UserResponse> continuation);

    /**
     * Reads the same favorites resource that updateFavorite writes with PUT.
     */
    @GET("https://{domain}/discounts/api/v2/user/favorites.json")
    Object getFavorites(@Path("domain") String domain,
                        Continuation<? super List<? extends CouponResponse>> continuation);

    /**
     * Always posts to service.example. A null source or source_id is omitted from the form, while
     * username and password go as plain form fields.
     */
    @NoAuth
    @FormUrlEncoded
    @POST("https://service.example/discounts/api/v2/user/authenticate.json")
    Object authenticateUser(@Field("username") String username,
                 @Field("password") String password,
                 @Field("source") String source,
                 @Field("source_id") String sourceId,
                 Continuation<? super TokenResponse> continuation);

    @GET("https://{domain}/discounts/api/v2/user/membership-card.json")
    Object getMembershipCardInfo(@Path("domain") String domain,
                          Continuation<? super MembershipCardInfoResponse> continuation);

    /**
     * With a Unit result the terms body is not parsed, so only success or failure reaches the
     * caller.
     */
    @GET("https://{domain}/discounts/api/v2/user/terms.json")
    Object getTerms(@Path("domain") String domain,
                    Continuation<? super Unit> continuation);

    /**
     * limit is an int and is therefore always present in the query.
     */
    @GET("https://{domain}/discounts/api/v2/offers/new.json")
    Object getNewOffers(@Path("domain") String domain,
                        @Query("limit") int limit,
                        Continuation<? super List<? extends CouponResponse>> continuation);

    /**
     * Same endpoint as getNearbyOffersByCoordinates, but called with no latitude, longitude or
     * country.
     */
    @GET("https://{domain}/discounts/api/v2/offers/nearby.json")
    Object getNearbyOffers(@Path("domain") String domain,
                        Continuation<? super List<? extends CouponResponse>> continuation);

    /**
     * Uses the same colon-joined id segment as redeemOffer, but with GET: providerId 12 and
     * providerOfferId 345 give /offer/12:345.json.
     */
    @GET("https://{domain}/discounts/api/v2/offer/{provider_id}:{provider_offer_id}.json")
    Object getOfferByProviderId(@Path("domain") String domain,
                             @Path("provider_id") long providerId,
                             @Path("provider_offer_id") long providerOfferId,
                                Continuation<? super CouponResponse> continuation);

    /**
     * Same URL as getSettings, without the NoAuth mark that getSettings carries.
     */
    @GET("https://{domain}/discounts/api/v2/settings.json")
    Object fetchSettings(@Path("domain") String domain,
                      Continuation<? super SettingsResponse> continuation);

    /**
     * Unlike redeemOffer, the ids here are Strings, so they are percent-encoded exactly as given
     * before being joined by the colon.
     */
    @GET("https://{domain}/discounts/api/v7/offer/{providerId}:{providerOfferId}/get-code.json")
    Object getCode(@Path("domain") String domain,
                   @Path("providerId") String providerId,
                   @Path("providerOfferId") String providerOfferId,
                   Continuation<? super Code> continuation);

    /**
     * Form post marked NoAuth. A null offer_id, or any other null field, is left out of the form.
     */
    @NoAuth
    @FormUrlEncoded
    @POST("https://{domain}/discounts/api/v2/support/contact.json")
    Object contactSupport(@Path("domain") String domain,
                          @Field("name") String name,
                          @Field("email") String email,
                          @Field("message") String message,
                          @Field("offer_id") String offerId,
                          Continuation<? super SupportResult> continuation);

    /**
     * offerId is a long path segment, so 77 gives /offer/77/nearest-location.json. The result is a
     * list of locations, not a single one.
     */
    @GET("https://{domain}/discounts/api/v2/offer/{offerId}/nearest-location.json")
    Object getNearestLocation(@Path("domain") String domain,
                             @Path("offerId") long offerId,
                          Continuation<? super List<OfferLocationResponse>> continuation);

    /**
     * Any null argument leaves its field out of the form, so unused entries need not be sent.
     * Several Java names differ from the wire names: passwordConfirm is sent as confirm_password,
     * memberId as member_number, employerName as organizational_affiliation and referredBy as
     * referral_source, so renaming a parameter never changes the request, but changing an
     * annotation does.
     */
    @NoAuth
    @FormUrlEncoded
    @POST("https://{domain}/discounts/api/v2/user.json")
    Object registerUser(@Path("domain") String domain,
                              @Field("email") String email,
                              @Field("username") String username,
                              @Field("password") String password,
                              @Field("confirm_password") String passwordConfirm,
                              @Field("firstname") String firstName,
                              @Field("lastname") String lastName,
                              @Field("postal_code") String postalCode,
                              @Field("country") String country,
                              @Field("member_number") String memberId,
                              @Field("account_number") String accountNumber,
                              @Field("registration_code") String registrationCode,
                              @Field("custom_registration_code") String customRegistrationCode,
                              @Field("address") String address,
                              @Field("city") String city,
                              @Field("state") String state,
                              @Field("mobile_phone") String mobilePhone,
                              @Field("mobile_carrier") String mobileCarrier,
                              @Field("organizational_affiliation") String employerName,
                              @Field("local_union_number") String localUnion,
                              @Field("employee_id") String employeeId,
                              @Field("sms_terms") String smsTerms,
                              @Field("team_name") String teamName,
                              @Field("organization_name") String organizationName,
                              @Field("user_relationship") String userRelationship,
                              @Field("business_unit") String businessUnit,
                              @Field("referral_source") String referredBy,
                              @Field("spotlight") String spotlight,
                              @Field("rscs_group") String rscsGroup,
                                  Continuation<? super RegisterResultResponse> continuation);

    /**
     * vendor is percent-encoded into a single path segment.
     */
    @GET("https://{domain}/discounts/api/v2/vendor/{vendor}.json")
    Object getVendorOffers(@Path("domain") String domain,
                        @Path("vendor") String vendor,
                        Continuation<? super List<? extends CouponResponse>> continuation);

    /**
     * A null category drops the query, so offers.json is requested with no category filter.
     */
    @GET("https://{domain}/discounts/api/v2/offers.json")
    Object getOffersByCategory(@Path("domain") String domain,
                               @Query("category")String category,
                               Continuation<? super List<? extends CouponResponse>> continuation);

    /**
     * Issued as a GET with a Unit result, so the caller only learns whether the server accepted
     * it.
     */
    @GET("https://{domain}/discounts/api/v7/member/request-deletion.json")
    Object requestAccountDeletion(@Path("domain") String domain,
                                  Continuation<? super Unit> continuation);

    /**
     * latitude and longitude are doubles written in Java's decimal form, so 40.5 and -73.25 give
     * latitude=40.5&longitude=-73.25. A null country is omitted.
     */
    @GET("https://{domain}/discounts/api/v2/offers/nearby.json")
    Object getNearbyOffersByCoordinates(@Path("domain") String domain,
                                        @Query("latitude") double latitude,
                                        @Query("longitude") double longitude,
                                        @Query("country") String country,
                                        Continuation<? super List<? extends CouponResponse>> continuation);

    /**
     * Coordinates here are Strings, unlike the doubles of getNearbyOffersByCoordinates, so the
     * caller controls their formatting. defaultLocation is sent under the form name default.
     */
    @FormUrlEncoded
    @PUT("https://{domain}/discounts/api/v2/user/location.json")
    Object updateUserLocation(@Path("domain") String domain,
                                   @Field("latitude") String latitude,
                                   @Field("longitude") String longitude,
                                   @Field("country") String country,
                                   @Field("range") String range,
                                   @Field("default") String defaultLocation,
                                   Continuation<? super Unit> continuation);


    /**
     * Uses the perks v7 path, like registerMember, rather than the discounts prefix.
     */
    @GET("https://{domain}/perks/api/v7/settings/registration.json")
    Object getRegistrationSettings(@Path("domain") String domain,
                                   Continuation<? super RegistrationPageInfo> continuation);

    /**
     * Same settings URL as fetchSettings, but this variant is marked NoAuth.
     */
    @NoAuth
    @GET("https://{domain}/discounts/api/v2/settings.json")
    Object getSettings(@Path("domain") String domain, Continuation<? super SettingsResponse> continuation);
}
