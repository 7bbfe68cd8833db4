/*
 * Holds one client program's settings as parsed by Gson. Each property is read from the JSON key
 * named in its SerializedName; status and theme have none, so Gson matches them by property name.
 * toModel turns this into a SettingsModel. Flags wrapped in AppBoolean are reduced to plain
 * Booleans, with a missing wrapper read as false. The nested ui_json object is converted through
 * UILogoResponse.toModel, and every other value is copied as it is.
 */
package com.evtabex.abenity.data.entity.network.settings

import com.google.gson.annotations.SerializedName
import com.evtabex.abenity.data.entity.network.common.AppBoolean
import com.evtabex.abenity.domain.model.settings.SettingsModel

/**
 * Some properties are named differently from their JSON keys: providedId is read from provider_id,
 * and uiLogo is read from ui_json. The nullable properties are the ones toModel guards with a safe
 * call or passes on as nullable. SettingsModel is built from positional arguments, so its
 * parameter order and the order in toModel must match exactly. Many neighbouring arguments share a
 * type, such as the long runs of Booleans and Strings. If two of them are swapped or one is added
 * in the wrong place, the code still compiles but quietly moves values into the wrong settings, so
 * any new field has to go in at the same position on both sides.
 */
class SettingsResponse(
    @SerializedName("client_id")
    val clientId: Long,
    @SerializedName("provider_id")
    val providedId: Long,
    @SerializedName("client_name")
    val clientName: String?,
    val status: String,
    @SerializedName("vanity_url")
    val vanityUrl: String,
    @SerializedName("login_url")
    val loginUrl: String,
    val theme: String,
    @SerializedName("program_domain")
    val programDomain: String,
    @SerializedName("program_title")
    val programTitle: String,
    @SerializedName("program_tagline")
    val programTagLine: String,
    @SerializedName("program_type")
    val programType: String,
    @SerializedName("program_audience")
    val programAudience: String,
    @SerializedName("users_title")
    val usersTitle: String,
    @SerializedName("member_id_prefix")
    val memberIdPrefix: String,
    @SerializedName("member_id_table")
    val memberIdTable: String,
    @SerializedName("registration_method")
    val registrationMethod: String,
    @SerializedName("registration_code")
    val registrationCode: String?,
    @SerializedName("limited_time_membership")
    val limitedTimeMembership: AppBoolean?,
    @SerializedName("membership_cards")
    val membershipCards: AppBoolean?,
    @SerializedName("password_protected")
    val passwordProtected: AppBoolean?,
    @SerializedName("wellness_program")
    val wellnessProgram: AppBoolean?,
    @SerializedName("concierge_program")
    val conciergeProgram: AppBoolean?,
    @SerializedName("cashback_program")
    val cashbackProgram: AppBoolean?,
    @SerializedName("show_ads")
    val showAds: AppBoolean?,
    @SerializedName("show_perkalert")
    val showPerkalert: AppBoolean?,
    @SerializedName("show_tuesday_feature")
    val showTuesdayFeature: AppBoolean?,
    @SerializedName("show_purchasing_power")
    val showPurchasingPower: AppBoolean?,
    @SerializedName("show_facebook")
    val showFacebook: AppBoolean?,
    @SerializedName("show_linkedin")
    val showLinkedin: AppBoolean?,
    @SerializedName("show_twitter")
    val showTwitter: AppBoolean?,
    @SerializedName("show_deals")
    val showDeals: AppBoolean?,
    @SerializedName("show_agent")
    val showAgent: AppBoolean?,
    @SerializedName("show_analytics")
    val showAnalytics: AppBoolean?,
    @SerializedName("show_iphone_app")
    val showIphoneApp: AppBoolean?,
    @SerializedName("security_level")
    val securityLevel: String,
    @SerializedName("email_domain_whitelist")
    val emailDomainWhitelist: String,
    @SerializedName("educational_email_series")
    val educationalEmailSeries: String,
    @SerializedName("webinar_email_series")
    val webinarEmailSeries: String,
    @SerializedName("exclusives_email_series")
    val exclusivesEmailSeries: String,
    @SerializedName("spotlight_email_series")
    val spotlightEmailSeries: String,
    @SerializedName("lifehasperks")
    val lifehasperks: String,
    @SerializedName("require_accept_terms")
    val requireAcceptTerms: AppBoolean?,
    @SerializedName("password_lifetime")
    val passwordLifetime: String?,
    @SerializedName("app_title")
    val appTitle: String,
    @SerializedName("app_icon")
    val appIcon: String,
    @SerializedName("ui_json")
    val uiLogo: UILogoResponse?,
    @SerializedName("show_movies")
    val showMovies: AppBoolean?,
    @SerializedName("vacations_program")
    val vacationsProgram: AppBoolean?,
    @SerializedName("giveaways_program")
    val giveawaysProgram: AppBoolean?,
    @SerializedName("show_holidays")
    val showHolidays: AppBoolean?,
    @SerializedName("show_pharmacy_card")
    val showPharmacyCard: AppBoolean?,
    @SerializedName("password_validation")
    val passwordValidation: List<String>
) {
    // Every AppBoolean flag is turned into a Boolean with `?.value ?: false`. If show_ads is
    // missing from the JSON, showAds is null and the model gets false; if it is present, its value
    // is used. So the model never holds a null flag, and a flag that is false and a flag that is
    // missing look the same after conversion. uiLogo stays null when ui_json was absent, and it is
    // converted otherwise. registrationCode, clientName and passwordLifetime keep their nulls.
    // passwordValidation is passed through as the same list reference.
    fun toModel(): SettingsModel {
        return SettingsModel(
            clientId,
            providedId,
            clientName,
            status,
            vanityUrl,
            loginUrl,
            theme,
            programDomain,
            programTitle,
            programTagLine,
            programType,
            programAudience,
            usersTitle,
            memberIdPrefix,
            memberIdTable,
            registrationMethod,
            registrationCode,
            limitedTimeMembership?.value ?: false,
            membershipCards?.value ?: false,
            passwordProtected?.value ?: false,
            wellnessProgram?.value ?: false,
            conciergeProgram?.value ?: false,
            cashbackProgram?.value ?: false,
            showAds?.value ?: false,
            showPerkalert?.value ?: false,
            showTuesdayFeature?.value ?: false,
            showPurchasingPower?.value ?: false,
            showFacebook?.value ?: false,
            showLinkedin?.value ?: false,
            showTwitter?.value ?: false,
            showDeals?.value ?: false,
            showAgent?.value ?: false,
            showAnalytics?.value ?: false,
            showIphoneApp?.value ?: false,
            securityLevel,
            emailDomainWhitelist,
            educationalEmailSeries,
            webinarEmailSeries,
            exclusivesEmailSeries,
            spotlightEmailSeries,
            lifehasperks,
            requireAcceptTerms?.value ?: false,
            passwordLifetime,
            appTitle,
            appIcon,
            uiLogo?.toModel(),
            showMovies?.value ?: false,
            vacationsProgram?.value ?: false,
            giveawaysProgram?.value ?: false,
            showHolidays?.value ?: false,
            showPharmacyCard?.value ?: false,
            passwordValidation
        )
    }
}
