/*
 * Copies bundled asset databases into the app's databases directory and exports the user progress
 * database for sharing. Byte copying goes through writeExtractedFileToDisk, which closes both
 * streams it receives. The export closes the open user database, copies user.db into
 * cache/databases, and sends its FileProvider URI to a share chooser.
 */
package uk.co.dalsanor.learn2

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.FileUtils
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

@Throws(IOException::class)
fun writeExtractedFileToDisk(
    input: InputStream,
    outs: OutputStream
) {
    // use closes both streams even when a read or write throws, so callers must not reuse them
    // afterwards.
    input.use {
        outs.use {
            val buffer = ByteArray(4096)
            var length: Int
            length = input.read(buffer)
            // read returns -1 at end of stream, and with this 4096-byte buffer it never returns 0,
            // so the loop ends only at end of stream.
            while (length > 0) {
                outs.write(buffer, 0, length)
                length = input.read(buffer)
            }

            outs.flush()
        }
    }
}

@Throws(IOException::class)
fun copyAssetDatabaseToStorage(context: Context, assetName: String, targetName: String = assetName) {
    // open throws IOException when the asset is missing, before any directory or file is created.
    val input = context.assets.open("databases/$assetName")
    val destination = context.applicationInfo.dataDir + "/databases"
    val path = File("$destination/")
    if (!path.exists()) {
        path.mkdirs()
    }
    // FileOutputStream truncates an existing target, so a previous copy is overwritten in full.
    val output = FileOutputStream(File(path, targetName))
    writeExtractedFileToDisk(input, output)
}

fun exportUserProgressDatabaseAndShare(context: Context) {
    // Copy user progress db file to cache for export.
    (context.applicationContext as MyApplicationBase).datasetComponent.userDbHelper().writableDatabase.close()

    val appdatabasepath = File(context.applicationInfo.dataDir, "databases")
    val cachedatabasepath = File(context.cacheDir, "databases")
    if (!cachedatabasepath.exists()) {
        cachedatabasepath.mkdirs()
    }

    val db = File(appdatabasepath, "user.db")
    val dbShare = File(cachedatabasepath, "user.db")

    val inputStream = FileInputStream(db)
    inputStream.use {
        // The target file.
        val outputStream = FileOutputStream(dbShare)
        outputStream.use {
            // FileUtils.copy exists only from Android Q (API 29), so older versions use the manual
            // buffer loop.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                FileUtils.copy(inputStream, outputStream)
            } else
                writeExtractedFileToDisk(inputStream, outputStream)
        }
    }

    // The authority is the package name, so getUriForFile throws unless the manifest declares a
    // FileProvider with that authority and a path covering cache/databases.
    val uri = FileProvider.getUriForFile(
        context,
        "${context.applicationContext.packageName}",
        dbShare
    )

    Intent(Intent.ACTION_SEND).apply {
        setDataAndType(uri, "*/*")
        flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        putExtra(Intent.EXTRA_STREAM, uri)
        context.startActivity(Intent.createChooser(this, "Share user progress"))
    }
}
