package observers

import androidx.lifecycle.Observer
import app.handlers.UnpackReadyCallback
import com.downloader.PRDownloader
import dev.teldelix.mation.view.details.DetailsFragment
import state.AppState

/**
 * Downloads the url handed back by the files dialog into the download folder, under the chosen
 * file's title, with the progress on the details screen.
 */
class DownloadTagObserver(private val fragment: DetailsFragment) : Observer<String> {
    override fun onChanged(value: String) {
        fragment.showProgress()
        fragment.setProgress(0)
        PRDownloader.download(
            value,
            fragment.getDownloadDir(),
            AppState.selectedFile!!.title,
            fragment::setProgress,
            UnpackReadyCallback(fragment),
        )
    }
}
