package com.d.a.multipart;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

/**
 * 文件块
 */
final class FilePart {
    /** 块头部分 */
    public byte[] header;
    /** 块文件 */
    public File file;
    /**
     * Supplies the boundary bytes that open the header.
     */
    final SimpleMultipartEntity owner;

    /**
     * 参数分别是所属实体，参数名，文件，参数类型
     */
    public FilePart(SimpleMultipartEntity owner, String key, File file, String type) {
        // owner must be set before createHeader runs, because the header starts with
        // owner.boundary.
        this.owner = owner;
        header = createHeader(key, file.getName(), type);
        this.file = file;
    }

    /**
     * Writes the boundary, disposition, content type, lineBreak and endLine, in that order. An
     * IOException is only logged, and whatever was written so far is returned.
     */
    private byte[] createHeader(String key, String filename, String type) {
        ByteArrayOutputStream headerStream = new ByteArrayOutputStream();
        try {
            headerStream.write(owner.boundary);
            headerStream.write(SimpleMultipartEntity.contentDisposition(key, filename));
            headerStream.write(SimpleMultipartEntity.contentType(type));
            headerStream.write(SimpleMultipartEntity.lineBreak);
            headerStream.write(SimpleMultipartEntity.endLine);
        } catch (IOException e) {
            Log.e("SimpleMultipartEntity", "createHeader ByteArrayOutputStream exception", e);
        }
        return headerStream.toByteArray();
    }
}
