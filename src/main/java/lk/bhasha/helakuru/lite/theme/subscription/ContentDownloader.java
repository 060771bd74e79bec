package lk.bhasha.helakuru.lite.theme.subscription;

/** Skeleton: issue 4 completes the deactivation chain. */
public class ContentDownloader {
    public static ContentDownloader instance = new ContentDownloader();

    public interface ThemeRequestCallback {
        void onError(String message);

        void onSuccess(Object result);
    }

    public interface ContentDownloadCallback {
        void onFailure(String message);

        void onSuccess(Object result);
    }
}
