package rating

/**
 * Counts finished installs; every second one opens the rating dialog.
 */
object RatingState {
    var ratingTrigger = 0
}
