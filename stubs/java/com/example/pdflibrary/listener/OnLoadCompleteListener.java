// Stand-in for the PDF view library's listener of the same name (com.example.pdflibrary, not served).
package com.example.pdflibrary.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
