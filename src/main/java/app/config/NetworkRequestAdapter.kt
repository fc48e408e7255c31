package app.config

/** The HTTP adapter handed to the update checker, which makes its requests through it. */
class NetworkRequestAdapter
