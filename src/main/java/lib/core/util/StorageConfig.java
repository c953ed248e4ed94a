package lib.core.util;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers for the app's storage folders: state of external storage, write, read, delete and
 * size of files and folders.
 */
public class StorageConfig {

    private static final StorageConfig INSTANCE = new StorageConfig();

    private StorageConfig() {
    }

    public static StorageConfig getInstance() {
        return INSTANCE;
    }

    public boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Writes the bytes to dir/fileName, creating dir when needed. Returns whether it was written.
     */
    public Boolean writeFile(byte[] data, String dir, String fileName) {
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return false;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(new File(folder, fileName));
            out.write(data);
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            close(out);
        }
    }

    /**
     * Reads the whole file as UTF-8 text, or returns null when it cannot be read.
     */
    public String readFile(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int read;
            while ((read = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, read);
            }
            return new String(buffer.toByteArray(), "UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    /**
     * Size of a file or folder in the given unit: 1 bytes, 2 KB, 3 MB, 4 GB (1024 based).
     */
    public double getSize(String path, int unit) {
        double bytes = sizeOf(new File(path));
        switch (unit) {
            case 2:
                return bytes / 1024;
            case 3:
                return bytes / (1024 * 1024);
            case 4:
                return bytes / (1024 * 1024 * 1024);
            default:
                return bytes;
        }
    }

    private long sizeOf(File file) {
        if (!file.exists()) {
            return 0;
        }
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long total = 0;
        for (File child : children) {
            total += sizeOf(child);
        }
        return total;
    }

    private static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
