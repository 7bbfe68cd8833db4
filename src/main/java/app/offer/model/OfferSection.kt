/*
 * Names the offer sections; parse turns text into a constant regardless of case and returns null
 * for empty text.
 */
package app.offer.model

import android.text.TextUtils
import java.util.Locale

enum class OfferSection {
    OFFER,
    VENDOR,
    CATEGORY,
    BRANDS,
    GROCERIES,
    FEATURE,
    ABOUT,
    RECOMMENDATION;

    companion object {
        /**
         * An unknown name does not return null: valueOf throws IllegalArgumentException.
         * Locale.ROOT keeps the uppercasing the same whatever the device language.
         */
        fun parse(stringValue: String): OfferSection? =
            if (TextUtils.isEmpty(stringValue)) null else valueOf(stringValue.uppercase(Locale.ROOT))
    }
}
