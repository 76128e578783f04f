/*
 * Shows the item held in AppState.currentCategory: its name, a horizontal image slider fed by the
 * src URLs found in its HTML description, and the description itself rendered as HTML with its img
 * tags removed. The download button and the cancel icon are handled by ActionClickListener and
 * CancelClickListener, and a "tagDownload" value in the current back stack entry's saved state is
 * passed to DownloadTagObserver. The public methods make up a progress flow: showProgress hides
 * the button, an imitate* loop fills the bar in timed steps, and showIdleState restores the button
 * with a new label. onDestroy stops pending downloads and step loops, and clears shared AppState
 * flags.
 */
package dev.teldelix.mation.view.details

import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import bwd.zombies.R
import com.downloader.PRDownloader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.regex.Pattern
import app.ads.AdManager
import databinding.DetailsBinding
import app.handlers.ActionClickListener
import handlers.CancelClickListener
import app.handlers.SliderAdapter
import observers.DownloadTagObserver
import rating.RatingState
import state.AppState
import state.ProcessTiming

@Suppress("UsePropertyAccessSyntax")
class DetailsFragment : Fragment() {

	lateinit var binding: DetailsBinding
	private val adapter = SliderAdapter()
	/**
	 * Parent job for the progress coroutines, so cancelling it in onDestroy stops any pending
	 * steps.
	 */
	private val scope = SupervisorJob()

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	) = DetailsBinding.inflate(inflater, container, false).also { binding = it }.root

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		// AppState.currentCategory must be set before this screen opens, or this line throws.
		val category = AppState.currentCategory!!

		// Object
		binding.textViewModTitleSmall.text = category.name
		binding.textViewModTitleBig.text = category.name

		// Ads
		AdManager.loadBanner(requireActivity(), binding.banner)

		// Slider
		binding.recyclerViewSlider.layoutManager = object : LinearLayoutManager(
			requireContext(),
			HORIZONTAL,
			false
		) {
			override fun canScrollVertically() = false
		}

		// Image urls from the src attributes of the description, without duplicates
		val imageUrls = LinkedHashSet<String>()
		val urlMatcher = Pattern.compile("src\\s*=\\s*['\"]([^'\"]+)['\"]")
			.matcher(AppState.currentCategory!!.description)
		while (urlMatcher.find()) {
			// group() returns the whole match, so the prefix and the closing quote are cut off.
			// For src="a.png" (11 chars), 5..9 yields a.png.
			val url = urlMatcher.group()
			imageUrls.add(url.substring(5..url.length - 2))
		}
		// LinkedHashSet keeps the first-seen order and drops repeated URLs before they reach the
		// adapter.
		adapter.items.addAll(imageUrls)
		binding.recyclerViewSlider.adapter = adapter

		// Slide index shared by both arrow listeners and kept within 0..itemCount-1, so the arrows
		// stop at the ends of the list.
		var position = 0
		binding.recyclerViewSlider.scrollToPosition(position)
		binding.imageViewSliderPrevious.setOnClickListener {
			if (position > 0) {
				position--
				binding.recyclerViewSlider.smoothScrollToPosition(position)
			}
		}
		binding.imageViewSliderNext.setOnClickListener {
			if (position < adapter.itemCount - 1) {
				position++
				binding.recyclerViewSlider.smoothScrollToPosition(position)
			}
		}

		// Button
		binding.buttonDownload.setOnClickListener(ActionClickListener(this))

		// Cancel
		binding.imageViewCancel.setOnClickListener(CancelClickListener(this))

		// Description
		var description = AppState.currentCategory!!.description
		// Removes the img tags so that images appear only in the slider and are not rendered a
		// second time in the text.
		val imageMatcher = Pattern.compile("<img(.+?)src=\"(.+?)\"(.+?)(onload=\"(.+?)\")?([^\"]+?)>")
			.matcher(description)
		while (imageMatcher.find()) {
			description = imageMatcher.replaceAll("")
		}
		// FROM_HTML_MODE_COMPACT is available only from API 24. Older devices use the one-argument
		// overload.
		binding.textViewDescription.text =
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				Html.fromHtml(description, Html.FROM_HTML_MODE_COMPACT)
			} else {
				Html.fromHtml(description)
			}

		// Back dialog
		findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<String>(
			"tagDownload"
		)?.observe(
			viewLifecycleOwner,
			DownloadTagObserver(this)
		)
	}

	override fun onDestroy() {
		PRDownloader.cancelAll()
		AppState.dialogEffect = false
		AppState.currentFragmentApplyEffect = null
		scope.cancel()
		super.onDestroy()
	}

	fun getDownloadDir(): String {
		var downloadDir = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path
		} else {
			requireContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!.path
		}
		// On API 30+ the folder under the public Downloads directory is wiped and recreated on
		// every call. Older versions return the app's own external Downloads folder unchanged.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			// A fresh, empty folder hidden from the media scanner
			val dir = File(downloadDir, "loadsDir")
			if (dir.exists()) {
				dir.deleteRecursively()
				dir.mkdir()
			} else {
				dir.mkdir()
			}
			downloadDir = dir.path
			File(dir, ".nomedia").createNewFile()
		}
		return downloadDir
	}

	/**
	 * The folder getDownloadDir() hands out, read without wiping it.
	 */
	fun getPackDirectory(): String =
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "loadsDir").path
		} else {
			requireContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!.path
		}

	fun imitateUnpackingProcess() {
		val durationMs = ProcessTiming.durationRangeMs.random()
		val amount = ProcessTiming.stepsRange.random()
		val progressBar = binding.progressBarInstalling
		// Each call picks a fresh duration and step count. For example, 3000 ms, 10 steps and max
		// 100 gives a 300 ms wait and a step of 10.
		val frequencyMs = durationMs / amount
		val amountProgressStep = progressBar.max / amount
		// The delay runs off the main thread, while the view updates switch back to Main. Each
		// step schedules the next one recursively until the bar reaches max.
		CoroutineScope(Dispatchers.Main + scope).launch(Dispatchers.IO) {
			delay(frequencyMs)
			withContext(
				Dispatchers.Main
			) {
				setProgress(progressBar.progress + amountProgressStep)

				// ProgressBar clamps progress to max, so an uneven step still ends the loop once
				// it passes the top.
				if (progressBar.progress < progressBar.max) {
					imitateUnpackingProcess()
				} else {
					binding.buttonDownload.text = getString(R.string.install)
					showIdleState()
				}
			}
		}
	}

	fun imitateInstallingProcess() {
		val durationMs = ProcessTiming.durationRangeMs.random()
		val amount = ProcessTiming.stepsRange.random()
		val progressBar = binding.progressBarInstalling
		val frequencyMs = durationMs / amount
		val amountProgressStep = progressBar.max / amount
		CoroutineScope(Dispatchers.Main + scope).launch(Dispatchers.IO) {
			delay(frequencyMs)
			withContext(
				Dispatchers.Main
			) {
				setProgress(progressBar.progress + amountProgressStep)

				if (progressBar.progress < progressBar.max) {
					imitateInstallingProcess()
				} else {
					// The counter grows on each finished install, so the rating dialog opens on
					// every second completion.
					if (++RatingState.ratingTrigger % 2 == 0) {
						NavHostFragment.findNavController(
							this@DetailsFragment
						).navigate(R.id.action_detailsFragment_to_ratingDialog)
					}

					binding.buttonDownload.text = getString(R.string.play)
					showIdleState()
				}
			}
		}
	}

	fun showIdleState() {
		binding.buttonDownload.visibility = View.VISIBLE
		binding.progressBarInstalling.visibility = View.INVISIBLE
		binding.textViewStatus.visibility = View.INVISIBLE
	}

	fun showProgress() {
		binding.buttonDownload.visibility = View.INVISIBLE
		binding.progressBarInstalling.visibility = View.VISIBLE
		binding.textViewStatus.visibility = View.VISIBLE
	}

	fun setProgress(percent: Int) {
		// The bar and the percent label are always written together, so the label shows the same
		// value that was requested.
		binding.progressBarInstalling.progress = percent
		binding.textViewStatus.text = "$percent%"
	}
}
