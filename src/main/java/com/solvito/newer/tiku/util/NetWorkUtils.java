/*
 * Runs a server request inside a task passed to Utils.executeTask and posts the outcome through a
 * Handler on the main looper, so observers are called on the UI thread. getNewADInfo downloads the
 * new-ad list, parses it with Gson into ADResponse and reports either onNext or onError, never
 * both; onSubscribe and onComplete are not called. HttpObserverImpl lets callers override only the
 * callbacks they use.
 */
package com.solvito.newer.tiku.util;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.solvito.newer.tiku.ExamApplication;
import com.solvito.newer.tiku.bean.ADResponse;
import com.solvito.tiku.config.VersionConfig;
import com.solvito.tiku.http.HttpDownload;
import com.solvito.tiku.util.Utils;
import com.solvito.wantiku.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Server calls that answer through an Rx observer; the request runs off the main thread and the
 * observer hears the result on it.
 */
public class NetWorkUtils {
    /**
     * One shared instance; its Handler is bound to the main looper when the class loads.
     */
    private static final NetWorkUtils INSTANCE = new NetWorkUtils();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static NetWorkUtils getInstance() {
        return INSTANCE;
    }

    /** The new-ad list of the user's subject. */
    public void getNewADInfo(final HttpObserverImpl<ADResponse> observer) {
        // The URL is built on the calling thread from the user's current subject parent and
        // subject id.
        final String url = ExamApplication.getInstance().getString(R.string.url_GetNewAdList,
                VersionConfig.getSubjectParent(), ExamApplication.getSubjectID());
        Utils.executeTask(new Runnable() {
            @Override
            public void run() {
                try {
                    final ADResponse response = new Gson().fromJson(new HttpDownload(url).getContent(), ADResponse.class);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            observer.onNext(response);
                        }
                    });
                } catch (final Exception e) {
                    // Any exception, such as a non-200 reply, a network failure or malformed JSON,
                    // is reported to onError.
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            observer.onError(e);
                        }
                    });
                }
            }
        });
    }

    /** An observer whose callers override only what they need. */
    public static class HttpObserverImpl<T> implements Observer<T> {
        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(T t) {
        }

        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onComplete() {
        }
    }
}
