package ad.errors

import ad.mraid.view.ViewState

/**
 * Illegal-state error whose message ends with the offending view state after a colon.
 */
class InvalidStateException(state: ViewState, msg: String) : IllegalStateException("$msg: $state")
