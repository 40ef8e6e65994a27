package com.smart.cvms.httpuploadfile;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.params.HttpMethodParams;

/**
 * A multipart request body (commons-httpclient) that tells its listener how many bytes have been
 * written so far.
 */
public class CustomMultipartRequestEntity extends MultipartRequestEntity {

    public static interface InlineProgressListener {
        void transferred(long transferedBytes);
    }

    private final InlineProgressListener listener;

    public CustomMultipartRequestEntity(Part[] parts, HttpMethodParams params, InlineProgressListener listener) {
        super(parts, params);
        this.listener = listener;
    }

    @Override
    public void writeRequest(final OutputStream out) throws IOException {
        super.writeRequest(new FilterOutputStream(out) {
            private long transferred = 0;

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
        });
    }
}
