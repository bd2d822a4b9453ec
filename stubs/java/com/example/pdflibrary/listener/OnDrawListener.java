// Stand-in for the PDF view library's listener of the same name (com.example.pdflibrary, not served).
package com.example.pdflibrary.listener;

public interface OnDrawListener {
    void onLayerDrawn(android.graphics.Canvas canvas, float pageWidth, float pageHeight, int displayedPage);
}
