package app.utils

/**
 * A switch for the screens' transition animations, which AbsFragment reads when a transition runs.
 * The Router turns them off around clearing the back stack.
 */
object FragmentAnimations {
    private var disabled = false

    fun setDisabled(disabled: Boolean) {
        this.disabled = disabled
    }

    fun isDisabled(): Boolean = disabled
}
