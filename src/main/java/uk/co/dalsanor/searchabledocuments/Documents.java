/*
 * Builds intents that open or share PDF files through a FileProvider whose authority is the app's
 * package name. Assets cannot be handed out directly, so copyFileToCacheAndGetUri first copies
 * them into a docs folder in the cache directory and returns a content URI for the copy.
 * deleteCachedFiles later removes those copies. The open methods first check that some app can
 * view PDFs; otherwise they show a toast and return a store search intent.
 */
package uk.co.dalsanor.searchabledocuments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;

import timber.log.Timber;

public class Documents {
    public static final String CACHE_DOCS_DIR = "docs";
    public static final String ASSET_DOCS_DIR = "docs";

    /**
     * Generates an Intent to open the PDF file specified by {@code PDFFile} if available or
     * questions the user to install a PDF reader.
     *
     * @param context application context
     * @return Intent
     * @deprecated {@link #openPdfFromAssetsOrDownloadViewer(Context, String, boolean)}
     */
    @Nullable
    @Deprecated()
    public static Intent openPdfOrDownloadViewer(Context context, String PDFFile, boolean printNotice) {
        return openPdfFromAssetsOrDownloadViewer(context, PDFFile, printNotice);
    }

    /**
     * Generates an Intent to open the PDF file specified by {@code PDFFile} if available or
     * questions the user to install a PDF reader.
     * <p>
     * The file is copied from the assets into the app's cache directory first.
     *
     * @param context application context
     * @return Intent, or null if the file could not be prepared
     */
    @Nullable
    @SuppressLint("QueryPermissionsNeeded")
    public static Intent openPdfFromAssetsOrDownloadViewer(Context context, String PDFFile, boolean printNotice) {
        try {
            Intent intentFile = new Intent(Intent.ACTION_VIEW);
            // The type is set before any URI exists so resolveActivity can look for a PDF viewer
            // before anything is copied.
            intentFile.setType("application/pdf");
            intentFile.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            if (intentFile.resolveActivity(context.getPackageManager()) != null) {
                // A missing asset, or a file outside the FileProvider's configured paths, throws
                // here and ends in the catch below.
                Uri uri = Documents.copyFileToCacheAndGetUri(context, PDFFile, context.getApplicationContext().getPackageName());

                intentFile.setDataAndType(uri, "application/pdf");
                if (printNotice)
                    Toast.makeText(context, "Print this document for a permanent record", Toast.LENGTH_LONG).show();
                return intentFile;
            } else {
                Toast.makeText(context, "Please install a PDF viewer to read this document.", Toast.LENGTH_LONG).show();
                // Store search for PDF apps, returned in place of the viewer intent for the caller
                // to start.
                Intent intentPlay = new Intent(Intent.ACTION_VIEW);
                intentPlay.setData(Uri.parse("market://search?q=pdf&c=apps"));
                return intentPlay;
            }
        } catch (Exception e) {
            // Any exception yields null, so callers must check the result before starting it.
            Timber.e(e, "Problem loading PDF: %s due to an Exception", PDFFile);
            return null;
        }
    }

    /**
     * Generates an Intent to open the PDF {@code file} if available or
     * questions the user to install a PDF reader.
     *
     * @param context application context
     * @return Intent, or null if no URI could be created for the file
     */
    @SuppressLint("QueryPermissionsNeeded")
    @Nullable
    public static Intent openPdfOrDownloadViewer(Context context, File file, boolean printNotice) {
        try {
            Intent intentFile = new Intent(Intent.ACTION_VIEW);
            intentFile.setType("application/pdf");
            intentFile.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            if (intentFile.resolveActivity(context.getPackageManager()) != null) {
                // Same flow as the asset version, but the file already exists, so only a
                // FileProvider URI is needed and nothing is copied.
                Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName(), file);

                intentFile.setDataAndType(uri, "application/pdf");
                if (printNotice)
                    Toast.makeText(context, "Print this document for a permanent record", Toast.LENGTH_LONG).show();
                return intentFile;
            } else {
                Toast.makeText(context, "Please install a PDF viewer to read this document.", Toast.LENGTH_LONG).show();
                Intent intentPlay = new Intent(Intent.ACTION_VIEW);
                intentPlay.setData(Uri.parse("market://search?q=pdf&c=apps"));
                return intentPlay;
            }
        } catch (Exception e) {
            Timber.e(e, "Problem loading PDF: %s due to an Exception", file);
            return null;
        }
    }

    @SuppressLint("QueryPermissionsNeeded")
    @Nullable
    public static Intent shareFile(Context context, File file) {
        try {
            // Unlike the open methods, no handler check is made. The URI is set both as data and
            // as EXTRA_STREAM, which ACTION_SEND receivers read.
            Intent intentFile = new Intent(Intent.ACTION_SEND);
            intentFile.setType("application/pdf");
            intentFile.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName(), file);

            intentFile.setDataAndType(uri, "application/pdf");
            intentFile.putExtra(Intent.EXTRA_STREAM, uri);

            return intentFile;
        } catch (Exception e) {
            Timber.e(e, "Problem loading PDF: %s due to an Exception", file);
            return null;
        }
    }

    /**
     * Copies an asset to cache/docs under its bare file name and returns a content URI for the
     * copy. relativePath may come with or without the leading "docs/" and may contain %20. For
     * example, "guide/PDF/form%20a.pdf" is read from the asset "docs/guide/PDF/form a.pdf" but
     * stored as "form%20a.pdf", because the name is taken before decoding. Same-named assets from
     * different folders share one cache file.
     */
    public static Uri copyFileToCacheAndGetUri(Context context, String relativePath, String authority) throws IOException {
        @SuppressWarnings("ConstantConditions") final File cacheDir = context.getCacheDir();

        File publicCacheDirFile = new File(cacheDir, CACHE_DOCS_DIR);
        //noinspection ResultOfMethodCallIgnored
        publicCacheDirFile.mkdir();
        String fileName = FilenameUtils.getName(relativePath);
        final File outputFile = new File(publicCacheDirFile, fileName);
        // Opened before the asset, so an existing copy is truncated even if opening the asset then
        // fails.
        final FileOutputStream outputStream = new FileOutputStream(outputFile);

        relativePath = relativePath.replaceAll("%20", " ");

        // Asset paths are rooted at docs/, so the prefix is added only when missing.
        if (!relativePath.startsWith(ASSET_DOCS_DIR + "/"))
            relativePath = ASSET_DOCS_DIR + "/" + relativePath;

        final AssetManager assets = context.getAssets();
        // The nested finally blocks close the asset stream and then the output file on both
        // success and failure.
        try {
            final InputStream stream = assets.openFd(relativePath).createInputStream();
            try {
                Timber.d("relativePath: %s. stream: %s", relativePath, stream);
                IOUtils.copy(stream, outputStream);
            } finally {
                stream.close();
            }
            outputStream.flush();
        } finally {
            outputStream.close();
        }
        return FileProvider.getUriForFile(context, authority, outputFile);
    }

    /**
     * listFiles gives null when the docs folder does not exist, in which case nothing is deleted.
     */
    public static void deleteCachedFiles(Context context) {
        @SuppressWarnings("ConstantConditions") final File cacheDir = context.getCacheDir();

        final File docsDir = new File(cacheDir, CACHE_DOCS_DIR);
        final File[] files = docsDir.listFiles();
        if (files != null) {
            boolean success = true;
            // &= does not short-circuit, so every file is tried even after a failure. The folder
            // is deleted only when all files went, since a non-empty folder cannot be removed.
            for (File f : files)
                success &= f.delete();

            if (success) {
                //noinspection ResultOfMethodCallIgnored
                docsDir.delete();
            }
        }
    }
}
