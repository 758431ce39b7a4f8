package com.norletra.chemistrynotes.activities.notes;

import com.github.barteksc.pdfviewer.PDFView;

/**
 * Shows a PDF bundled in assets ("file_path" is the asset path) the way PdfViewerActivity shows
 * a downloaded one.
 */
public class PdfViewerAssetsActivity extends PdfViewerActivity {

    @Override
    PDFView.Configurator openPdf(PDFView pdfView, String filePath) {
        return pdfView.fromAsset(filePath);
    }
}
