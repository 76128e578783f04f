/*
 * Holds two process-wide mutable integers, both starting at zero.
 */
package app.state

object Settings {
    var primary = 0
    var ratingLevel = 0
}
