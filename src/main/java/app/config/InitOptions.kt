/*
 * Holds two mutable flags, isCreatedAtStart and override, both false by default, read and changed
 * only through explicit getters and setters.
 */
package app.config

/**
 * As data-class properties, both flags take part in equals and hashCode, so calling a setter
 * changes the hash.
 */
data class InitOptions(
    private var isCreatedAtStart: Boolean = false,
    private var override: Boolean = false
) {
    fun isOverride(): Boolean = override

    fun isCreatedAtStart(): Boolean = isCreatedAtStart

    fun setCreatedAtStart(value: Boolean) {
        isCreatedAtStart = value
    }

    fun setOverride(value : Boolean) {
        override = value
    }

    override fun toString(): String = "Options(isCreatedAtStart=$isCreatedAtStart, override=$override)"
}
