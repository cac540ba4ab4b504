/*
 * Builds a password-protected zip holding a generated progress report and any given cached images,
 * then hands it to an email app. The steps run in order through flatMap on the io scheduler:
 * ProgressReportTextWriter produces the text, the text is written to cache/reports/report.txt,
 * that file and the images are zipped, and the zip is exposed as a content URI through
 * FileProvider. Back on the main thread, an ACTION_SEND intent is filled with a recipient chosen
 * by build variant, the stored name and email, and the URI. Any failure in the chain is logged and
 * shown as a toast.
 */
package uk.co.dalsanor.learn2.progressreport

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.core.content.FileProvider
import java.io.File
import java.util.UUID
import net.lingala.zip4j.ZipFile
import net.lingala.zip4j.model.ZipParameters
import net.lingala.zip4j.model.enums.EncryptionMethod
import okio.buffer
import okio.sink
import rx.Single
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber
import uk.co.dalsanor.learn2.UserPreferences
import uk.co.dalsanor.learn2.VariantUtils

class ProgressDataSender(private val context: Context) {

    /**
     * refCode goes into the subject, the body and the zip password; each image name is resolved
     * against cacheDir, so callers must have written those files there first.
     */
    fun sendProgressDataViaEmail(refCode: String, imageFileNames: List<String>) {
        val outputDir = File(context.cacheDir, "reports")
        // createReport reads the database, so it is wrapped in fromCallable to run on the io
        // scheduler set further down rather than on the caller's thread.
        Single.fromCallable { ProgressReportTextWriter(context).createReport() }
                .flatMap { report ->
                    Single.fromCallable {
                        // The mkdirs result is ignored; if the directory can't be made, the write
                        // below throws and the error callback takes over.
                        if (!outputDir.exists()) {
                            outputDir.mkdirs()
                        }

                        // The fixed name means each call overwrites the previous report.txt; the
                        // zip keeps its own copy.
                        val reportTextFile = File(outputDir, "report.txt")
                        // use closes the sink, which flushes the buffer before the zip step reads
                        // the file.
                        reportTextFile.sink().buffer().use { bufferedSink ->
                            bufferedSink.writeUtf8(report)
                        }
                        return@fromCallable reportTextFile
                    }
                }
                .flatMap { reportTextFile ->
                    Single
                            .fromCallable {
                                // These parameters apply to every file added, and turning on
                                // encryption is why ZipFile below is given a password.
                                val excelZipParameters = ZipParameters().apply {
                                    isEncryptFiles = true
                                    encryptionMethod = EncryptionMethod.ZIP_STANDARD
                                }
                                // The report comes first, then the images in the given order; an
                                // empty image list gives a zip with only the report.
                                val filesToZip = mutableListOf(reportTextFile).apply {
                                    val images = imageFileNames.map {
                                        File(context.cacheDir, it)
                                    }
                                    addAll(images)
                                }

                                // The zip password is derived from the customer reference
                                val progressReportFile =
                                    File(outputDir, "${UUID.randomUUID()}.zip")
                                // A random UUID name per call keeps a later call from overwriting
                                // a zip that an earlier share may still point at.
                                val progressReportStream = ZipFile(
                                    progressReportFile,
                                    "DTT_$refCode".toCharArray())
                                // addFiles creates the zip file on disk when it doesn't exist yet.
                                progressReportStream.addFiles(filesToZip, excelZipParameters)

                                // getUriForFile throws IllegalArgumentException unless this
                                // authority matches a declared provider whose paths cover the
                                // reports directory.
                                val authority = "uk.co.focusmm.tc_theory_dtsa_lgvpcv_mod1"
                                return@fromCallable FileProvider.getUriForFile(context, authority, progressReportFile)
                            }
                        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ zipUri ->
                    // A stored name may be the literal string "null"
                    val name = UserPreferences.getName(context)?.takeUnless { it.isEmpty() || it == "null" } ?: "Not given"
                    // Unlike the name, the email is only checked for being empty.
                    val email = UserPreferences.getEmail(context)?.takeUnless { it.isEmpty() } ?: "Not given"
                    val recipientAddress = if (VariantUtils.isTodtt()) {
                        sendDataAddressPrometric
                    } else {
                        sendDataAddressOther
                    }
                    val intent = Intent(Intent.ACTION_SEND).apply {
                        type = "plain/text"
                        putExtra(Intent.EXTRA_EMAIL, arrayOf(recipientAddress))
                        putExtra(Intent.EXTRA_SUBJECT, "Customer progress data from revision app. Ref: $refCode")
                        putExtra(Intent.EXTRA_TEXT, "Customer name: $name\n" +
                                "Customer reference: $refCode\n" +
                                "Customer email: $email")
                        putExtra(Intent.EXTRA_STREAM, zipUri)
                    }

                    context.startActivity(intent)
                }, { error ->
                    Timber.e(error, "Unable to create progress file.")
                    Toast.makeText(context, "Unable to create progress report.", Toast.LENGTH_LONG).show()
                })
    }
}
