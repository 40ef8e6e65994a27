package com.smart.cvms.httpuploadfile;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.entity.mime.MultipartEntity;

/**
 * A multipart body that tells its listener how many bytes have been written so far.
 */
public class CustomMultiPartEntity extends MultipartEntity {

    private final HttpUploadFile.ProgressListener listener;

    public CustomMultiPartEntity(HttpUploadFile.ProgressListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void writeTo(OutputStream outstream) throws IOException {
        super.writeTo(new CountingOutputStream(outstream, listener));
    }

    /** Counts the bytes that pass and reports the total after each write. */
    static class CountingOutputStream extends FilterOutputStream {

        private final HttpUploadFile.ProgressListener listener;
        private long transferred = 0;

        CountingOutputStream(OutputStream out, HttpUploadFile.ProgressListener listener) {
            super(out);
            this.listener = listener;
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            out.write(b, off, len);
            transferred += len;
            listener.transferred(transferred);
        }

        @Override
        public void write(int b) throws IOException {
            out.write(b);
            transferred++;
            listener.transferred(transferred);
        }
    }
}
