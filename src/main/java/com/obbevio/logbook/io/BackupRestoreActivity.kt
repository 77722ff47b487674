package com.obbevio.logbook.io

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.obbevio.logbook.R
import com.obbevio.logbook.databinding.BackupRestoreActivityBinding
import com.obbevio.logbook.widget.MessageDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Backs the logbook up to a zip file that it offers to other apps, and restores a backup file the
 * user picks. Before a restore it asks, since the backup's preferences replace the user's, and
 * again if the backup would replace entries of the logbook. The result shows below the buttons.
 */
class BackupRestoreActivity : FragmentActivity(), MessageDialogFragment.PositiveButtonListener {
    private lateinit var views: BackupRestoreActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        views = BackupRestoreActivityBinding.inflate(layoutInflater)
        setContentView(views.root)
        views.backup.setOnClickListener { backup() }
        views.restore.setOnClickListener {
            startActivityForResult(Intent(Intent.ACTION_OPEN_DOCUMENT)
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .setType("*/*"), REQUEST_PICK_BACKUP)
        }
    }

    private fun backup() {
        // Disabled until the backup finishes, so a second tap can't start another. lifecycleScope
        // cancels the work along with the activity.
        views.backup.isEnabled = false
        lifecycleScope.launch {
            val result = withContext(Dispatchers.IO) { BackupRestoreHelper(this@BackupRestoreActivity).backupData() }
            views.backup.isEnabled = true
            // On failure nothing is offered to share.
            if (result.error != null) {
                views.backupDebugInfo.text = getString(R.string.backup_failed, result.error.message)
                return@launch
            }
            views.backupDebugInfo.text = getString(R.string.backup_done)
            // The read grant lets the chosen app open the backup file through its URI.
            val send = Intent(Intent.ACTION_SEND)
                    .setType("application/zip")
                    .putExtra(Intent.EXTRA_STREAM, result.fileUri)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(Intent.createChooser(send, getString(R.string.backup_share)))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // A cancelled pick or a result without a URI does nothing.
        if (requestCode == REQUEST_PICK_BACKUP && resultCode == RESULT_OK && uri != null) {
            // The first question is about preferences; the restore still checks for overwrites
            // after it.
            ask(R.string.restore_prefs_question, uri, true)
        }
    }

    /**
     * The URI and the overwrite flag travel in the dialog's data, so the positive button reaches
     * restore with them even after the dialog is recreated.
     */
    private fun ask(message: CharSequence, uri: Uri, askUserBeforeOverwrite: Boolean) {
        MessageDialogFragment.Builder(this)
                .setMessage(message)
                .setPositiveText(R.string.restore)
                .setNegativeText(android.R.string.cancel)
                .setData(Bundle().apply {
                    putParcelable(ARG_URI, uri)
                    putBoolean(ARG_ASK_BEFORE_OVERWRITE, askUserBeforeOverwrite)
                })
                .build()
                .show(supportFragmentManager, TAG_RESTORE_QUESTION)
    }

    private fun ask(messageId: Int, uri: Uri, askUserBeforeOverwrite: Boolean) =
            ask(getText(messageId), uri, askUserBeforeOverwrite)

    override fun onDialogPositiveButtonClick(dialog: DialogFragment) {
        val data = (dialog as MessageDialogFragment).data!!
        restore(data.getParcelable(ARG_URI)!!, data.getBoolean(ARG_ASK_BEFORE_OVERWRITE))
    }

    /** The preferences question has been answered when this runs, so restoreData doesn't ask it. */
    private fun restore(uri: Uri, askUserBeforeOverwrite: Boolean) {
        views.restore.isEnabled = false
        lifecycleScope.launch {
            val result = withContext(Dispatchers.IO) {
                // The last argument is askBeforeRestoringPrefs. It is false because the preference
                // question was already answered in a dialog.
                runCatching { BackupRestoreHelper(this@BackupRestoreActivity).restoreData(uri, askUserBeforeOverwrite, false) }
            }
            // Re-enabled after success and failure alike.
            views.restore.isEnabled = true
            result.onSuccess { data ->
                views.backupDebugInfo.text = getString(R.string.restore_done, data.flights.size, data.aircraft.size,
                        data.currencies.size, data.events.size, data.files.size)
            }.onFailure { e ->
                if (e is LogbookData.OverwriteException) {
                    // Asks again with askUserBeforeOverwrite false. Agreeing reruns the whole
                    // restore from the same URI, and this time it overwrites without asking.
                    ask(getString(R.string.restore_overwrite_question, e.count), uri, false)
                } else {
                    views.backupDebugInfo.text = getString(R.string.restore_failed, e.message)
                }
            }
        }
    }

    companion object {
        private const val REQUEST_PICK_BACKUP = 1
        private const val TAG_RESTORE_QUESTION = "restoreQuestion"
        private const val ARG_URI = "uri"
        private const val ARG_ASK_BEFORE_OVERWRITE = "askBeforeOverwrite"
    }
}
