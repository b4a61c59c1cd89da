// Stand-in for Luban 1.1 (top.zibin.luban.Luban), the picture compressor: written here, as the
// library is not served.
//
// Luban.with(context).load(path or uri)...launch() compresses each loaded picture on a background
// thread: it is decoded with a power-of-two inSampleSize that brings its longer side down towards
// 1280 px, turned upright from its EXIF orientation, and written as a JPEG (quality 60) into
// <cache dir>/luban. A picture smaller than ignoreBy KB, or one the filter rejects, is not
// compressed: the listener gets the original file (a content Uri is first copied into the cache
// directory, named by its MIME type). For each picture the listener gets onStart, then
// onSuccess(file) or onError(e), on the main thread.
package top.zibin.luban;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Builder calls collect paths and Uris, and launch() copies that list and starts one background
 * thread that works through the sources in order. For each source it posts an onStart, then the
 * result of compress() or the error it threw, to a main-looper Handler; with no listener set,
 * post() drops the message. compress() resolves the source with toFile(), returns it unchanged if
 * the filter rejects it or it is below the size limit, and otherwise decodes it downsampled,
 * rotates it from EXIF and writes a JPEG to a file named by newCacheFile().
 */
public class Luban {
    private static final int TARGET_LONG_SIDE = 1280;
    private static final int JPEG_QUALITY = 60;
    private static final AtomicInteger FILE_COUNTER = new AtomicInteger();

    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final List<Object> sources = new ArrayList<>();
        private int ignoreByKb = 100;
        private CompressionPredicate filter;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder load(String path) {
            sources.add(path);
            return this;
        }

        public Builder load(Uri uri) {
            sources.add(uri);
            return this;
        }

        /** Pictures smaller than this many KB are handed back uncompressed. */
        public Builder ignoreBy(int sizeKb) {
            this.ignoreByKb = sizeKb;
            return this;
        }

        public Builder filter(CompressionPredicate filter) {
            this.filter = filter;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        public void launch() {
            final List<Object> work = new ArrayList<>(sources);
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (Object source : work) {
                        post(mainHandler, null, null, true);
                        try {
                            post(mainHandler, compress(source), null, false);
                        } catch (Throwable e) {
                            post(mainHandler, null, e, false);
                        }
                    }
                }
            }, "luban").start();
        }

        private void post(Handler handler, final File file, final Throwable error, final boolean start) {
            final OnCompressListener target = listener;
            if (target == null) {
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (start) {
                        target.onStart();
                    } else if (error != null) {
                        target.onError(error);
                    } else {
                        target.onSuccess(file);
                    }
                }
            });
        }

        private File compress(Object source) throws IOException {
            File original = toFile(source);
            String path = source instanceof Uri ? ((Uri) source).getPath() : original.getPath();
            boolean wanted = filter == null || filter.apply(path);
            if (!wanted || original.length() < ignoreByKb * 1024L) {
                return original;
            }

            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(original.getPath(), bounds);
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                throw new IOException("not a picture: " + path);
            }
            int longSide = Math.max(bounds.outWidth, bounds.outHeight);
            int sampleSize = 1;
            while (longSide / (sampleSize * 2) >= TARGET_LONG_SIDE) {
                sampleSize *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            Bitmap bitmap = BitmapFactory.decodeFile(original.getPath(), options);
            if (bitmap == null) {
                throw new IOException("cannot decode picture: " + path);
            }
            int degrees = rotationDegrees(original);
            if (degrees != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                if (rotated != bitmap) {
                    bitmap.recycle();
                    bitmap = rotated;
                }
            }
            File target = newCacheFile(".jpg");
            OutputStream out = new FileOutputStream(target);
            try {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)) {
                    throw new IOException("cannot write " + target);
                }
            } finally {
                out.close();
                bitmap.recycle();
            }
            return target;
        }

        /** A file path as is; a file Uri as its file; any other Uri copied into the cache dir. */
        private File toFile(Object source) throws IOException {
            if (source instanceof String) {
                File file = new File((String) source);
                if (!file.isFile()) {
                    throw new IOException("no such picture: " + source);
                }
                return file;
            }
            Uri uri = (Uri) source;
            if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) && uri.getPath() != null) {
                return toFile(uri.getPath());
            }
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                throw new IOException("cannot open " + uri);
            }
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(
                    context.getContentResolver().getType(uri));
            File copy = newCacheFile(extension == null ? ".jpg" : "." + extension);
            try {
                OutputStream out = new FileOutputStream(copy);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
            return copy;
        }

        private File newCacheFile(String suffix) throws IOException {
            File dir = new File(context.getCacheDir(), "luban");
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            return new File(dir, System.currentTimeMillis() + "_" + FILE_COUNTER.incrementAndGet() + suffix);
        }

        private static int rotationDegrees(File file) {
            try {
                int orientation = new ExifInterface(file.getPath()).getAttributeInt(
                        ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        return 90;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        return 180;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        return 270;
                    default:
                        return 0;
                }
            } catch (IOException e) {
                return 0;
            }
        }
    }
}
