/*
 * Shows the mod catalog list with a banner ad. When the adapter has no items, it builds a posts
 * URL from the mods_ids resource and a base address chosen by language, then sends one Volley
 * request whose listeners receive this fragment. Otherwise it only reveals the list. Tapping an
 * item shows an alternating interstitial, stores the item in AppState.currentCategory and
 * navigates to the details screen.
 */
package dev.teldelix.mation.view.catalog

import android.content.res.Resources
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.ConfigurationCompat
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import app.ads.AdManager
import bwd.zombies.R
import catalog.BackCallback
import catalog.CatalogAdapter
import catalog.ErrorListener
import catalog.OnItemClickListener
import catalog.ResponseListener
import com.android.volley.RequestQueue
import com.android.volley.toolbox.JsonArrayRequest
import com.android.volley.toolbox.Volley
import dev.teldelix.mation.databinding.FragmentCatalogBinding
import state.AppState

class CatalogFragment : Fragment() {

    private lateinit var binding: FragmentCatalogBinding
    /**
     * Held by the fragment rather than the view, so its items outlive view recreation and
     * returning from details skips the refetch.
     */
    val adapter = CatalogAdapter()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCatalogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerViewCatalog.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerViewCatalog.adapter = adapter
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(position: Int) {
                AdManager.showInterstitialAlternating(requireActivity())
                // Stored before navigate so the details screen can read the chosen item from
                // AppState.
                AppState.currentCategory = adapter.items[position]
                Navigation.findNavController(binding.recyclerViewCatalog).navigate(R.id.action_catalogFragment_to_detailsFragment)
            }
        })
        AdManager.loadBanner(requireActivity(), binding.banner)
        // True when items is null or empty, so a fetch that left no items runs again on the next
        // view creation.
        if(adapter.items.isNullOrEmpty()){
            val query: String =
                requireContext().resources.getString(R.string.mods_ids) + "&per_page=100&orderby=include"
            val bytes: ByteArray
            val config = Resources.getSystem().configuration
            val languages = ConfigurationCompat.getLocales(config)
            // Uses the system's first locale rather than the app's: language "ru" picks the first
            // base, and any other language picks the second.
            bytes = if(languages[0].language == "ru"){
                Base64.decode("ZGV2aHR0cHM6Ly9sdWNreW1vZHMucnUvcnUvd3AtanNvbi93cC92Mi8=", Base64.URL_SAFE)
            } else{
                Base64.decode("ZGV2aHR0cHM6Ly9sdWNreW1vZHMucnUvd3AtanNvbi93cC92Mi8=", Base64.URL_SAFE)
            }
            val decoded = String(bytes)
            // Drops the first three characters of the decoded text, and the rest is the base that
            // posts?include= and the query are appended to.
            val apiUrl = decoded.substring(3)
            // A GET with no body, and this fragment is handed to both listeners.
            val postsRequest = JsonArrayRequest(
                com.android.volley.Request.Method.GET, apiUrl + "posts?include=" + query,
                null,
                ResponseListener(this),
                ErrorListener(this)
            )
            // A new queue is made per fetch and stopped once its request is finished, so its
            // threads end. Results go to listeners bound to this fragment.
            Volley.newRequestQueue(requireContext()).apply {
                addRequestEventListener { _, event -> if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) stop() }
            }.add(postsRequest)
        } else{
            showList()
        }

        // Tied to viewLifecycleOwner, so the callback is removed with the view and a new one is
        // added each time the view is created.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, BackCallback(this))
    }

    fun showList(){
        binding.recyclerViewCatalog.visibility = View.VISIBLE
        // INVISIBLE keeps the progress bar's layout space.
        binding.progressBarCatalog.visibility = View.INVISIBLE
    }

}
