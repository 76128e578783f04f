package state

/**
 * Unpack and install each fill the bar in stepsRange steps over about durationRangeMs
 * milliseconds.
 */
object ProcessTiming {
    val durationRangeMs = 2000L..3000L
    val stepsRange = 8..12
}
