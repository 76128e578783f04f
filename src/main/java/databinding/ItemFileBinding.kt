package databinding

import android.widget.TextView
import androidx.cardview.widget.CardView

/**
 * View binding of item_file.
 */
class ItemFileBinding(val root: CardView, val textViewFileName: TextView)
