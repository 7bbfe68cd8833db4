/*
 * Defines a Throwable subclass that carries only a text message.
 */
package app.error

class MessageException(message: String) : Throwable(message)
