/*
 * Maps each post of the catalog's JSON array to a ModItem, saves the list in SelectionState.mods
 * before showing it, and on a failed request shows the load error text.
 */
package catalog

import com.android.volley.VolleyError
import model.FileItem
import model.ModItem
import org.json.JSONArray
import state.SelectionState
import minerguchi.cities.R

class MainPresenter(private val view: MainView) {

    fun onResponse(response: JSONArray) {
        SelectionState.mods = objects(response).map {
            ModItem(
                it.getJSONObject("title").getString("rendered"),
                it.getJSONObject("content").getString("rendered"),
                it.getInt("downloads"),
                it.getInt("likes"),
                it.getInt("dislikes"),
                objects(it.getJSONArray("files")).map { file -> FileItem(file.getString("title"), file.getString("url")) }
            )
        }
        view.showMods(SelectionState.mods)
    }

    fun onError(error: VolleyError) = view.showMessage(view.provideContext().getString(R.string.load_error))

    /**
     * Indexes the JSONArray into a list of its objects, so an empty array gives an empty list.
     */
    private fun objects(array: JSONArray) = (0 until array.length()).map { array.getJSONObject(it) }
}
