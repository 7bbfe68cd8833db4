package annotations

/**
 * Marks an API call that is sent without the session token (see SecurityInterceptor).
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class NoAuth
