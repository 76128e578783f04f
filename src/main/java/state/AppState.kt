package state

import androidx.fragment.app.Fragment
import model.Category
import model.Link

/**
 * What the screens share: the category chosen in the catalogue and the file chosen in the files
 * dialog.
 */
object AppState {
    var currentCategory: Category? = null
    var selectedFile: Link? = null
    var isFileSelected = false
    var isPlayPending = false
    var dialogEffect = false
    var currentFragmentApplyEffect: Fragment? = null
}
