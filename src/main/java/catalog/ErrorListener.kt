package catalog

import android.widget.Toast
import bwd.zombies.R
import com.android.volley.Response
import com.android.volley.VolleyError
import dev.teldelix.mation.view.catalog.CatalogFragment

/**
 * A failed fetch is told in one short message; the list stays hidden.
 */
class ErrorListener(private val fragment: CatalogFragment) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        Toast.makeText(fragment.requireContext(), R.string.fetch_error, Toast.LENGTH_LONG).show()
    }
}
