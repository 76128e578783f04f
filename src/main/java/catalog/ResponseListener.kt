/*
 * Parses the array with Gson into server models and maps each one to a Category, turning its files
 * into Links. It appends them to the catalogue adapter, refreshes every row and then reveals the
 * list.
 */
package catalog

import com.android.volley.Response
import com.google.gson.Gson
import dev.teldelix.mation.internet.model.ModServerModel
import dev.teldelix.mation.view.catalog.CatalogFragment
import model.Category
import model.Link
import org.json.JSONArray

/**
 * Reads the posts into categories, fills the catalogue and shows it.
 */
class ResponseListener(private val fragment: CatalogFragment) : Response.Listener<JSONArray> {
    override fun onResponse(response: JSONArray) {
        val mods = Gson().fromJson(response.toString(), Array<ModServerModel>::class.java)
        // This appends rather than replaces, so a second response would add the same categories
        // again.
        fragment.adapter.items.addAll(mods.map { mod ->
            Category(
                mod.id,
                mod.titleServerModel.title,
                mod.contentServerModel.description,
                mod.imageUrl,
                mod.filesBoxServerModel.files.map { Link(it.name, it.url) },
            )
        })
        // The adapter is refreshed in full because it is never told which range was inserted.
        fragment.adapter.notifyDataSetChanged()
        fragment.showList()
    }
}
