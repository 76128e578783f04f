package app.handlers

import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.webkit.MimeTypeMap
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.navigation.fragment.NavHostFragment
import app.ads.AdManager
import bwd.zombies.R
import com.google.android.material.button.MaterialButton
import dev.teldelix.mation.view.details.DetailsFragment
import dev.teldelix.mation.view.files.FilesDialog
import dev.teldelix.mation.view.rating.RatingDialog
import state.AppState
import java.io.File

/**
 * One listener type serves three screens. The constructor used sets kind, and kind decides how
 * target is cast in onClick.
 */
class ActionClickListener : View.OnClickListener {

    private val kind: Int
    private val target: Any

    constructor(fragment: DetailsFragment) {
        this.kind = 0
        this.target = fragment
    }

    constructor(dialog: RatingDialog) {
        this.kind = 1
        this.target = dialog
    }

    constructor(dialog: FilesDialog) {
        this.kind = 2
        this.target = dialog
    }

    override fun onClick(v: View) {
        // The constructors only ever set kind to 0, 1 or 2, so each kind always matches the type
        // stored in target.
        when (kind) {
            // DetailsFragment
            0 -> onClickFile(target as DetailsFragment, v)
            // RatingDialog
            1 -> onClickOkRate(target as RatingDialog)
            // FilesDialog
            2 -> onClickConfirm(target as FilesDialog)
        }
    }

    private fun onClickFile(fragment: DetailsFragment, button: View) {
        fragment.run {
            // The view must be a MaterialButton or this cast throws. The branch is chosen from the
            // button's current label, so whatever sets the label also sets the next action.
            button as MaterialButton

            // Download
            if (button.text == getString(R.string.download)) {
                val readPermission = ActivityCompat.checkSelfPermission(requireActivity(), android.Manifest.permission.READ_EXTERNAL_STORAGE)
                val writePermission = ActivityCompat.checkSelfPermission(requireActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                // Permission is requested only when neither read nor write is granted. If either
                // one is granted, the flow goes on to the files dialog. Both are asked in one
                // request: a second request while the first is pending is refused.
                if (readPermission != PackageManager.PERMISSION_GRANTED && writePermission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(
                        requireActivity(),
                        arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE), 1
                    )
                } else {
                    AdManager.showInterstitialAlternating(requireActivity())

                    // The ad call comes first. Navigation does not wait for the ad to close.
                    NavHostFragment.findNavController(this).navigate(R.id.action_detailsFragment_to_filesDialog)
                }

            }
            // Unpack
            else if (button.text == getString(R.string.unpack)) {
                AdManager.showInterstitialAlternating(requireActivity())

                showProgress()
                // The progress bar and unpacking state are shown before the work starts, so the UI
                // is updated before any callback can reset it.
                setProgress(0)
                imitateUnpackingProcess()
            }
            // Install
            else if (button.text == getString(R.string.install)) {
                AdManager.showInterstitialAlternating(requireActivity())

                showProgress()
                setProgress(0)
                imitateInstallingProcess()
            }
            // Play
            else if (button.text == getString(R.string.play)) {
                // The pending flag is cleared before the file is handed off, whether or not the
                // launch succeeds.
                AppState.isPlayPending = false

                val intent = Intent(Intent.ACTION_VIEW)
                val ctx = requireContext()
                // This throws if no file is selected. The authority must match the FileProvider
                // declared for the app. The file is looked up by its title inside the pack
                // directory.
                val uri = FileProvider.getUriForFile(
                    ctx, "bwd.zombies.provider", File(getPackDirectory(), AppState.selectedFile!!.title)
                )
                intent.type = ".mcpack"
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.putExtra(Intent.EXTRA_STREAM, uri)
                // The MIME type comes from the URI's extension and falls back to text/plain when
                // unknown. setDataAndType replaces the type set above.
                val fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
                val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension)
                val type = mimeType ?: "text/plain"
                intent.setDataAndType(uri, type)
                // Only activities in this one package can receive the intent.
                intent.setPackage("com.mojang.minecraftpe")
                val shareIntent = Intent.createChooser(intent, "Open with")
                requireContext().startActivity(shareIntent)
            }
        }
    }

    /**
     * Hands the chosen file's url to the details screen under "tagDownload" and closes the
     * dialog; with no file chosen the dialog stays.
     */
    private fun onClickConfirm(dialog: FilesDialog) {
        if (!AppState.isFileSelected) return
        val navController = NavHostFragment.findNavController(dialog)
        navController.previousBackStackEntry?.savedStateHandle?.set("tagDownload", AppState.selectedFile!!.url)
        navController.popBackStack()
    }

    private fun onClickOkRate(dialog: RatingDialog) {
        dialog.run {
            NavHostFragment.findNavController(this).navigate(R.id.action_ratingDialog_to_detailsFragment)
        }
    }
}
