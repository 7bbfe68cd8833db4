package choice

/**
 * The registration form's pickers. Its name travels in the choice screen's arguments, so the
 * picked value comes back to the right field.
 */
enum class PickerType {
    COUNTRY,
    STATE,
    MOBILE_CARRIER,
    ORGANIZATION,
    TYPE,
    BUSINESS,
    RESTAURANT,
    REF
}
