package storage.files.cache;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Text files kept in the app's cache directory, such as the server answers that the screens
 * cache. Paths are full paths, built from getDirectory().
 */
public class FileStore {
    private final Context context;

    public FileStore(Context context) {
        this.context = context;
    }

    public String getDirectory() {
        return context.getCacheDir().getAbsolutePath();
    }

    public boolean exists(String path) {
        return new File(path).exists();
    }

    /**
     * Returns the whole file as UTF-8 text, or null when it can't be read.
     */
    public String read(String path) {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.e("FileStore", "read: " + path, e);
            return null;
        }
    }

    /**
     * Replaces the file's content with text.
     */
    public void write(String path, String text) {
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.e("FileStore", "write: " + path, e);
        }
    }
}
