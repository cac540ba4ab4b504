package uk.co.dalsanor.learn2.pdfviewer

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.io.File
import java.io.IOException
import java.util.concurrent.Executors
import timber.log.Timber

/**
 * Renders one page at a time of a PDF from the app's assets with [PdfRenderer]. The asset is
 * copied to the same relative path under the cache directory first, as PdfRenderer needs a seekable
 * file. Opening and rendering run on one background thread; results arrive through the LiveData.
 */
class PdfRendererBasicViewModel(application: Application) : AndroidViewModel(application) {

    private val executor = Executors.newSingleThreadExecutor()

    // Touched only on the executor thread.
    private var fileDescriptor: ParcelFileDescriptor? = null
    private var renderer: PdfRenderer? = null
    private var currentIndex = 0

    private val _pageInfo = MutableLiveData<Pair<Int, Int>>()
    /** Zero-based index of the page shown, and the page count. */
    val pageInfo: LiveData<Pair<Int, Int>> = _pageInfo

    private val _pageBitmap = MutableLiveData<Bitmap>()
    val pageBitmap: LiveData<Bitmap> = _pageBitmap

    private val _previousEnabled = MutableLiveData(false)
    val previousEnabled: LiveData<Boolean> = _previousEnabled

    private val _nextEnabled = MutableLiveData(false)
    val nextEnabled: LiveData<Boolean> = _nextEnabled

    /**
     * Opens the PDF at [path], an asset path such as "docs/a.pdf", and shows its first page. A PDF
     * opened before is closed.
     */
    fun openPdf(path: String) {
        executor.execute {
            closeRenderer()
            try {
                val file = File(getApplication<Application>().cacheDir, path)
                file.parentFile?.mkdirs()
                getApplication<Application>().assets.open(path).use { input ->
                    file.outputStream().use { output -> input.copyTo(output) }
                }
                val descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
                fileDescriptor = descriptor
                renderer = PdfRenderer(descriptor)
                showPage(0)
            } catch (e: IOException) {
                Timber.e(e, "Unable to open PDF %s", path)
                closeRenderer()
            }
        }
    }

    fun showPrevious() {
        executor.execute { showPage(currentIndex - 1) }
    }

    fun showNext() {
        executor.execute { showPage(currentIndex + 1) }
    }

    /**
     * Renders page [index] at the screen's density (one PDF point is 1/72 inch), scaled down if
     * its longer side would exceed [MAX_BITMAP_SIDE] pixels. An index outside the document is
     * ignored.
     */
    private fun showPage(index: Int) {
        val pdfRenderer = renderer ?: return
        val count = pdfRenderer.pageCount
        if (index < 0 || index >= count) return

        pdfRenderer.openPage(index).use { page ->
            val dpi = getApplication<Application>().resources.displayMetrics.densityDpi
            var scale = dpi / 72f
            val longerSide = maxOf(page.width, page.height) * scale
            if (longerSide > MAX_BITMAP_SIDE) {
                scale *= MAX_BITMAP_SIDE / longerSide
            }
            val bitmap = Bitmap.createBitmap(
                maxOf(1, (page.width * scale).toInt()),
                maxOf(1, (page.height * scale).toInt()),
                Bitmap.Config.ARGB_8888
            )
            // PDF pages may leave their background transparent; paper is white.
            bitmap.eraseColor(Color.WHITE)
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)

            currentIndex = index
            _pageBitmap.postValue(bitmap)
            _pageInfo.postValue(Pair(index, count))
            _previousEnabled.postValue(index > 0)
            _nextEnabled.postValue(index < count - 1)
        }
    }

    private fun closeRenderer() {
        renderer?.close()
        renderer = null
        try {
            fileDescriptor?.close()
        } catch (e: IOException) {
            Timber.w(e, "Unable to close PDF file")
        }
        fileDescriptor = null
    }

    override fun onCleared() {
        super.onCleared()
        executor.execute { closeRenderer() }
        executor.shutdown()
    }

    companion object {
        private const val MAX_BITMAP_SIDE = 4096f
    }
}
