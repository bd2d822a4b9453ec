// Stand-in for the PDF view (com.example.pdflibrary.PDFView, a local module that no registry serves).
package com.example.pdflibrary;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.example.pdflibrary.listener.OnDrawListener;
import com.example.pdflibrary.listener.OnErrorListener;
import com.example.pdflibrary.listener.OnLoadCompleteListener;
import com.example.pdflibrary.listener.OnPageChangeListener;
import com.example.pdflibrary.listener.OnPageScrollListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Loaded from the main thread: it lays itself out anew, reads the document it is given on a
 * worker thread, counts its pages and reports load complete and the first page on the main
 * thread, or an error when the input is not a PDF. It draws nothing.
 */
public class PDFView extends View {

    /**
     * Counts page objects by their /Type /Page marker; the lookahead keeps /Pages tree nodes out,
     * so three pages under one /Pages node count as 3.
     */
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-z])");

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeVertical(boolean vertical) {
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream);
    }

    public class Configurator {
        private final InputStream stream;
        private int defaultPage;
        private OnLoadCompleteListener onLoad;
        private OnPageChangeListener onPageChange;
        private OnErrorListener onError;

        Configurator(InputStream stream) {
            this.stream = stream;
        }

        public Configurator enableSwipe(boolean b) {
            return this;
        }

        public Configurator swipeHorizontal(boolean b) {
            return this;
        }

        public Configurator enableDoubletap(boolean b) {
            return this;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator onDraw(OnDrawListener l) {
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener l) {
            onLoad = l;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener l) {
            onPageChange = l;
            return this;
        }

        public Configurator onPageScroll(OnPageScrollListener l) {
            return this;
        }

        public Configurator onError(OnErrorListener l) {
            onError = l;
            return this;
        }

        public Configurator enableAnnotationRendering(boolean b) {
            return this;
        }

        public Configurator enableAntialiasing(boolean b) {
            return this;
        }

        public Configurator spacing(int dp) {
            return this;
        }

        public Configurator password(String password) {
            return this;
        }

        public Configurator scrollHandle(Object handle) {
            return this;
        }

        public void load() {
            requestLayout();
            new Thread(this::read).start();
        }

        private void read() {
            String text;
            try (InputStream in = stream) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                // ISO-8859-1 maps each byte to one char, so binary content survives intact for the
                // regex scan.
                text = out.toString(StandardCharsets.ISO_8859_1.name());
            } catch (IOException e) {
                new Handler(Looper.getMainLooper()).post(() -> onError.onError(e));
                return;
            }
            int pages = 0;
            Matcher m = PAGE.matcher(text);
            while (m.find()) {
                pages++;
            }
            final int count = pages;
            // Input not starting with %PDF, or with no page marker found, goes to onError and
            // never to onLoad.
            if (!text.startsWith("%PDF") || count == 0) {
                new Handler(Looper.getMainLooper()).post(() -> onError.onError(new IOException("not a PDF")));
                return;
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                onLoad.loadComplete(count);
                if (onPageChange != null) {
                    onPageChange.onPageChanged(defaultPage, count);
                }
            });
        }
    }
}
