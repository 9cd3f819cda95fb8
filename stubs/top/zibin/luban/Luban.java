// Stand-in for Luban (top.zibin.luban): re-encodes large images smaller into the cache dir.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Luban {

    private final Context mContext;
    private final List<String> mPaths = new ArrayList<>();
    private int mIgnoreKb = 100;

    private Luban(Context context) {
        mContext = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(String path) {
        mPaths.add(path);
        return this;
    }

    /** Images of at most this many KB are returned as they are. */
    public Luban ignoreBy(int kb) {
        mIgnoreKb = kb;
        return this;
    }

    /** Blocking: one file per loaded path, in order. */
    public List<File> get() throws IOException {
        List<File> files = new ArrayList<>();
        for (String path : mPaths) {
            File file = new File(path);
            files.add(file.length() <= mIgnoreKb * 1024L ? file : compress(file));
        }
        return files;
    }

    /** Scales the longer side down to at most 1280 px and writes a JPEG; a file that is no image is kept. */
    private File compress(File source) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getPath(), options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > 1280) sample *= 2;
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), options);
        if (bitmap == null) return source;
        File target = new File(mContext.getCacheDir(), "luban_" + System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
        } finally {
            bitmap.recycle();
        }
        return target;
    }
}
