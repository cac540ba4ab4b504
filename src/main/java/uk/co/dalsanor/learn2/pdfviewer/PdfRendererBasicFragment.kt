/*
 * Shows one PDF page at a time in a zoomable image view with previous and next buttons, while a
 * view model does the opening and paging. onViewCreated binds each LiveData to a view: page info
 * to the activity title, the bitmap to the image, and the enabled flags to the buttons. Button
 * clicks go back to the view model. The document is opened only on a fresh start, and after a
 * configuration change the view model from viewModels() keeps supplying the current page.
 */
package uk.co.dalsanor.learn2.pdfviewer

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import uk.co.dalsanor.learn2.R

class PdfRendererBasicFragment : Fragment(R.layout.pdf_renderer_basic_fragment) {

    val viewModel: PdfRendererBasicViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val imageView: SubsamplingScaleImageView = view.findViewById<SubsamplingScaleImageView>(R.id.image)!!
        val buttonPrevious = view.findViewById<Button>(R.id.button_bar_1)!!
        val buttonNext = view.findViewById<Button>(R.id.button_bar_2)!!

        viewModel.pageInfo.observe(viewLifecycleOwner, { pair ->
            // A name passed as the literal string "null" counts as no name
            val docName = requireArguments().getString(argName)?.takeIf { it != "null" } ?: ""
            // pair.first is shown plus one, so a pair of 0 and 5 passes 1 and 5 into the format
            // string after the name.
            activity?.title = getString(R.string.doc_name_with_index, docName, pair.first + 1, pair.second)
        })

        viewModel.pageBitmap.observe(viewLifecycleOwner, { bitmap ->
            imageView.setImage(ImageSource.bitmap(bitmap))
        })

        viewModel.previousEnabled.observe(viewLifecycleOwner, { enabled ->
            buttonPrevious.isEnabled = enabled
            // A disabled button is also dimmed to half opacity.
            buttonPrevious.alpha = if (enabled) 1f else 0.5f
        })

        viewModel.nextEnabled.observe(viewLifecycleOwner, { enabled ->
            buttonNext.isEnabled = enabled
            buttonNext.alpha = if (enabled) 1f else 0.5f
        })

        // This raises the zoom ceiling to a scale of 100.
        imageView.maxScale = 100f
        buttonPrevious.setOnClickListener { viewModel.showPrevious() }
        buttonNext.setOnClickListener { viewModel.showNext() }

        // Opening only when there is no saved state keeps a configuration change from reloading
        // the document.
        if (savedInstanceState == null) {
            val path = requireArguments().getString(argPath)!!
            viewModel.openPdf(path)
        }
    }

    companion object {

        const val argPath = "path"
        const val argName = "name"

        /**
         * Both values go into the Bundle, and argName is read back each time the page-info
         * observer fires.
         */
        fun newInstance(path: String, name: String?): PdfRendererBasicFragment {
            return PdfRendererBasicFragment().apply {
                arguments = Bundle().apply {
                    putString(argPath, path)
                    putString(argName, name)
                }
            }
        }

    }

}
