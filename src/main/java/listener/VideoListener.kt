package listener

/**
 * Listener slot of EmbeddedVideoView; the view takes one but calls nothing on it.
 */
interface VideoListener
