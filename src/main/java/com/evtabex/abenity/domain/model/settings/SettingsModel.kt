/*
 * Holds one client's program settings as a plain record with no logic of its own. It carries
 * strings, on/off flags, an optional UILogoModel and a list of password validation entries, all
 * supplied at construction.
 */
package com.evtabex.abenity.domain.model.settings

/**
 * Every property except passwordValidation is a read-only val, so only that list can be reassigned
 * after construction. clientName, registrationCode, passwordLifetime and uiLogo are the only
 * nullable properties, so readers must handle null there; every other field is always non-null.
 */
class SettingsModel(val clientId: Long, val providedId: Long, val clientName: String?, val status: String, val vanityUrl: String,
                    val loginUrl: String, val theme: String, val programDomain: String, val programTitle: String, val programTagLine: String,
                    val programType: String, val programAudience: String, val usersTitle: String, val memberIdPrefix: String,
                    val memberIdTable: String, val registrationMethod: String, val registrationCode: String?,
                    val limitedTimeMembership: Boolean, val membershipCards: Boolean, val passwordProtected: Boolean,
                    val wellnessProgram: Boolean, val conciergeProgram: Boolean, val cashbackProgram: Boolean,
                    val showAds: Boolean, val showPerkalert: Boolean, val showTuesdayFeature: Boolean,
                    val showPurchasingPower: Boolean, val showFacebook: Boolean, val showLinkedin: Boolean,
                    val showTwitter: Boolean, val showDeals: Boolean, val showAgent: Boolean,
                    val showAnalytics: Boolean, val showIphoneApp: Boolean, val securityLevel: String,
                    val emailDomainWhitelist: String, val educationalEmailSeries: String,
                    val webinarEmailSeries: String, val exclusivesEmailSeries: String,
                    val spotlightEmailSeries: String, val lifehasperks: String, val requireAcceptTerms: Boolean,
                    val passwordLifetime: String?, val appTitle: String, val appIcon: String, val uiLogo: UILogoModel?,
                    val showMovies: Boolean, val vacationsProgram: Boolean, val giveawaysProgram: Boolean,
                    val showHolidays: Boolean, val showPharmacyCard: Boolean, var passwordValidation: List<String>) {
}
