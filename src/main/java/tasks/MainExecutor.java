package tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

// Runs each command on the main looper, after what is already queued there.
public final class MainExecutor implements Executor {
    public static final MainExecutor INSTANCE = new MainExecutor();

    private MainExecutor() {
    }

    @Override
    public void execute(Runnable command) {
        new Handler(Looper.getMainLooper()).post(command);
    }
}
