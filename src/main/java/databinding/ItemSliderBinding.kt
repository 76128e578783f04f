package databinding

import android.widget.ImageView

/**
 * View binding of item_slider: its root, and imageView, the image view (the root itself).
 */
class ItemSliderBinding(val root: ImageView, val imageView: ImageView)
