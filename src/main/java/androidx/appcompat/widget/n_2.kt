package androidx.appcompat.widget

import android.view.View
import android.widget.ImageView

/**
 * View binding of item_slider: its root, and c, the image view (the root itself).
 */
class n_2(val root: ImageView, val c: View)
