package com.evtabex.abenity.ui.fragment.scan

import android.content.Intent
import android.content.pm.ResolveInfo
import android.os.Bundle
import android.view.View
import androidx.core.content.FileProvider
import databinding.FragmentScanToJoinBinding
import dialog.ShareChooser
import di.ViewModelLazyFactory
import app.utils.observe
import com.evtabex.abenity.ui.fragment.AbsFragment
import java.io.File
import talmelio.QrCodeViewModel

class ScanToIndexFragment : AbsFragment<FragmentScanToJoinBinding>(FragmentScanToJoinBinding::inflate) {

    private val viewModel: QrCodeViewModel by lazy {
        ViewModelLazyFactory.getViewModel(this, QrCodeViewModel::class, null, null)
    }

    /**
     * Returns null when the fragment is detached. The content URI uses the authority
     * "<applicationId>.provider", and getUriForFile throws if no FileProvider is configured for
     * that authority or for the file's path.
     */
    private fun fillShareIntent(intent: Intent): Intent? {
        val context = context ?: return null
        val file: File = viewModel.getQrFile(context)
        val bmpUri = FileProvider.getUriForFile(
            context,
            "${context.applicationContext.packageName}.provider",
            file
        )
        intent.apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            // Lets the receiving app read the QR image through the content URI.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            putExtra(Intent.EXTRA_STREAM, bmpUri)
            putExtra(
                Intent.EXTRA_SUBJECT,
                "Join the ${viewModel.clientName} ${viewModel.usersTitle} perks program"
            )
            putExtra(
                Intent.EXTRA_TEXT,
                "${viewModel.clientName} has over $4,500 in private ${viewModel.usersTitle} savings available for you! Click the link below or scan the QR Code with your phone to join:\n\n${viewModel.qrUrl}"
            )
        }
        return intent
    }

    private fun fillMessageIntent(intent: Intent) {
        intent.apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            putExtra(
                Intent.EXTRA_TEXT,
                "${viewModel.clientName} has over $4,500 in private ${viewModel.usersTitle} savings available for you! Click here to register and join: ${viewModel.qrUrl}"
            )
        }
    }

    /**
     * Returns the binding through apply, so onViewCreated can reach its views as the receiver of
     * with.
     */
    private fun bindClickListeners() = binding.apply {
        backButton.setOnClickListener {
            activity?.onBackPressed()
        }
        shareButton.setOnClickListener {
            showShareChooser()
        }
        inviteButton.setOnClickListener {
            showShareChooser()
        }
    }

    private fun showShareChooser() {
        val context = context ?: return
        val packageManager = context.packageManager
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "image/*"
        }
        val chooser = ShareChooser(context) { item ->
            // Messaging apps get a text-only invite, others get the QR image as well
            if (item.packageName.split('.').last().startsWith("messag")) {
                fillMessageIntent(intent)
            } else {
                fillShareIntent(intent)
            }
            intent.setPackage(item.packageName)
            startActivity(intent)
        }
        val resolveInfo: List<ResolveInfo> = packageManager.queryIntentActivities(intent, 0)
        chooser.setItems(resolveInfo.map {
            ShareChooser.ShareTarget(
                it.loadLabel(packageManager)
                    .toString(),
                it.loadIcon(packageManager),
                it.activityInfo.packageName
            )
        }).show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(bindClickListeners()) {
            with(viewModel) {
                // Example: client "Acme" and title "Member" give "Use this code to invite
                // other\nAcme Members to join.", with the plural formed by the appended "s".
                inviteCodeText.text =
                    "Use this code to invite other\n$clientName $usersTitle".plus("s to join.")
                titleText.text = "$clientName $usersTitle perks"
                // QR generation needs the activity and is skipped when the fragment is detached.
                activity?.also {
                    viewModel.generateQrCode(it)
                }

                // Observes with the fragment as owner, not viewLifecycleOwner.
                this@ScanToIndexFragment.observe(qrBitmapResult) {
                    qrImage.setImageBitmap(it)
                }
            }
        }
    }
}
