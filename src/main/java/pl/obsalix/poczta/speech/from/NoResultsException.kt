package pl.obsalix.poczta.speech.from

/** The recognizer ended without a result list. */
class NoResultsException : Exception("no recognition results")
