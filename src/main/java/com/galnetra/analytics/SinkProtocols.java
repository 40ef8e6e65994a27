package com.galnetra.analytics;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.galnetra.analytics.util.Logs;
import com.galnetra.analytics.util.Supplier;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 收集池文件的约定: 每个级别一个目录, 其中 tmp/ 放正在写的文件, completed/ 放写完待上报的文件。
 * A tmp file is named sink_&lt;creation millis&gt; with no extension (SinkStorage reads the
 * millis after the last underscore); rotating moves it, name kept, into completed/.
 */
public class SinkProtocols {
    private static final String TAG = "SHWSink";
    private static final String PREFIX = "sink_";

    public enum Level {
        NORMAL,
        PRIORITIZED
    }

    public interface ISinkProtocol {
        Level getLevel();

        /** The newest tmp file left from before, or a new one. */
        File getAvailableTmp() throws IOException;

        /** Completes the given tmp (an empty one is dropped) and returns a new tmp. */
        File rotateTmp(@Nullable File tmp) throws IOException;

        File getNewTmp() throws IOException;

        /** The completed files, oldest first, in a list that allows Iterator.remove. */
        Collection<File> getCompletedFiles();
    }

    private static volatile Map<Level, ISinkProtocol> sProtocols;

    public static synchronized void create(@NonNull Context context, @NonNull Supplier<SHWAnalyticsConfig> configSupplier) {
        File root = new File(context.getFilesDir(), "shw_analytics");
        Map<Level, ISinkProtocol> protocols = new EnumMap<>(Level.class);
        for (Level level : Level.values()) {
            protocols.put(level, new DirProtocol(level, new File(root, level.name().toLowerCase(Locale.ROOT))));
        }
        sProtocols = Collections.unmodifiableMap(protocols);
    }

    public static Map<Level, ISinkProtocol> get() {
        if (sProtocols == null) {
            throw new IllegalStateException("SinkProtocols is not created yet");
        }
        return sProtocols;
    }

    public static ISinkProtocol get(Level level) {
        return get().get(level);
    }

    /**
     * A high-priority level rotates its tmp file after every record, so its events are ready to
     * report at once.
     */
    public static boolean highPriority(Level level) {
        return level == Level.PRIORITIZED;
    }

    private static class DirProtocol implements ISinkProtocol {
        private final Level mLevel;
        private final File mTmpDir;
        private final File mCompletedDir;

        DirProtocol(Level level, File dir) {
            mLevel = level;
            mTmpDir = new File(dir, "tmp");
            mCompletedDir = new File(dir, "completed");
        }

        @Override
        public Level getLevel() {
            return mLevel;
        }

        @Override
        public synchronized File getAvailableTmp() throws IOException {
            List<File> tmps = sorted(mTmpDir);
            if (tmps.isEmpty()) {
                return getNewTmp();
            }
            // older leftovers are completed, the newest one is written on
            for (int i = 0; i < tmps.size() - 1; i++) {
                complete(tmps.get(i));
            }
            return tmps.get(tmps.size() - 1);
        }

        @Override
        public synchronized File rotateTmp(@Nullable File tmp) throws IOException {
            if (tmp != null && tmp.exists()) {
                complete(tmp);
            }
            return getNewTmp();
        }

        @Override
        public synchronized File getNewTmp() throws IOException {
            ensureDir(mTmpDir);
            long millis = System.currentTimeMillis();
            File tmp = new File(mTmpDir, PREFIX + millis);
            while (tmp.exists() || new File(mCompletedDir, tmp.getName()).exists()) {
                tmp = new File(mTmpDir, PREFIX + (++millis));
            }
            if (!tmp.createNewFile()) {
                throw new IOException("unable to create " + tmp);
            }
            return tmp;
        }

        @Override
        public Collection<File> getCompletedFiles() {
            return sorted(mCompletedDir);
        }

        private void complete(File tmp) throws IOException {
            if (tmp.length() == 0) {
                if (!tmp.delete()) {
                    Logs.w(TAG, "unable to delete empty tmp " + tmp);
                }
                return;
            }
            ensureDir(mCompletedDir);
            if (!tmp.renameTo(new File(mCompletedDir, tmp.getName()))) {
                throw new IOException("unable to complete " + tmp);
            }
        }

        private static void ensureDir(File dir) throws IOException {
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("unable to create " + dir);
            }
        }

        /** The sink files of the folder, oldest first. */
        private static List<File> sorted(File dir) {
            File[] files = dir.listFiles((d, name) -> name.startsWith(PREFIX));
            List<File> list = new ArrayList<>(files == null ? Collections.<File>emptyList() : Arrays.asList(files));
            Collections.sort(list, (a, b) -> Long.compare(stamp(a), stamp(b)));
            return list;
        }

        private static long stamp(File f) {
            try {
                return Long.parseLong(f.getName().substring(PREFIX.length()));
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }
}
