package co.ralvanix.speedtestlib.models

/** The user's internet provider, as the provider look-up names it. */
data class STProvider(val providername: String?)
