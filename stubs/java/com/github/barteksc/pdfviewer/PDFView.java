// Stand-in for AndroidPdfViewer's PDFView (a renderer, not served here): a plain view that opens
// the file, calls the OnErrorListener when it is missing or not a PDF, and keeps the password and
// night mode it was loaded with. It renders no page.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class PDFView extends View {

    private File file;
    private String password;
    private boolean nightMode;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /** The file shown now, or null. */
    public File getFile() {
        return file;
    }

    public boolean isNightMode() {
        return nightMode;
    }

    public class Configurator {
        private final File source;
        private String password;
        private boolean nightMode;
        private OnErrorListener onError;

        Configurator(File source) {
            this.source = source;
        }

        public Configurator password(String password) {
            this.password = password;
            return this;
        }

        public Configurator onError(OnErrorListener onError) {
            this.onError = onError;
            return this;
        }

        public Configurator nightMode(boolean nightMode) {
            this.nightMode = nightMode;
            return this;
        }

        public void load() {
            byte[] head = new byte[5];
            try (InputStream in = new FileInputStream(source)) {
                if (in.read(head) != 5 || !new String(head, StandardCharsets.US_ASCII).equals("%PDF-")) {
                    throw new IOException("not a PDF: " + source);
                }
            } catch (IOException e) {
                if (onError != null) {
                    onError.onError(e);
                }
                return;
            }
            file = source;
            PDFView.this.password = password;
            PDFView.this.nightMode = nightMode;
            setBackgroundColor(nightMode ? 0xFF000000 : 0xFFFFFFFF);
        }
    }
}
