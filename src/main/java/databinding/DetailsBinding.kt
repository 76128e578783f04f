/*
 * Wraps an inflated fragment_details view and resolves each child view once, in the constructor,
 * so callers read fields instead of searching the tree. The companion inflate creates the view and
 * the binding in a single step.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bwd.zombies.R
import com.google.android.material.button.MaterialButton

/**
 * View binding of fragment_details.
 */
class DetailsBinding(val root: View) {
    /**
     * findViewById yields null for an id the layout lacks. Assigning that to a non-null Kotlin
     * type fails right here, when the binding is constructed.
     */
    val textViewModTitleSmall: TextView = root.findViewById(R.id.textViewModTitleSmall)
    val textViewModTitleBig: TextView = root.findViewById(R.id.textViewModTitleBig)
    val banner: FrameLayout = root.findViewById(R.id.banner)
    val recyclerViewSlider: RecyclerView = root.findViewById(R.id.recyclerViewSlider)
    val imageViewSliderPrevious: ImageView = root.findViewById(R.id.imageViewSliderPrevious)
    val imageViewSliderNext: ImageView = root.findViewById(R.id.imageViewSliderNext)
    val buttonDownload: MaterialButton = root.findViewById(R.id.buttonDownload)
    val imageViewCancel: ImageView = root.findViewById(R.id.imageViewCancel)
    val textViewDescription: TextView = root.findViewById(R.id.textViewDescription)
    val progressBarInstalling: ProgressBar = root.findViewById(R.id.progressBarInstalling)
    val textViewStatus: TextView = root.findViewById(R.id.textViewStatus)

    companion object {
        // With attachToParent true, the inflater returns parent rather than the layout root. The
        // lookups would then start from parent.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            DetailsBinding(inflater.inflate(R.layout.fragment_details, parent, attachToParent))
    }
}
