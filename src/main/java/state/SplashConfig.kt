package state

/**
 * The splash bar fills in stepsRange steps over about durationRange milliseconds: some three
 * seconds.
 */
object SplashConfig {
    val stepsRange = 8..12
    val durationRange = 2700L..3000L
}
