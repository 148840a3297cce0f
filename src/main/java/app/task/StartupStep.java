/*
 * Runs a three-stage startup chain that ends in a profile install. Step 0 posts step 1 to the main
 * looper after a randomized delay. Step 1 runs step 2 on a new one-thread pool, so the install
 * happens off the main thread. Step 2 calls ProfileInstallRunner.install with an executor that
 * runs callbacks on that same worker thread. The initializer constructor always begins at step 0.
 */
package app.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.profileinstaller.ProfileInstallerInitializer;

import java.util.Random;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.common.InstallCallback;

public final class StartupStep implements Runnable {
    public final int step;
    public final Context appContext;
    public StartupStep(ProfileInstallerInitializer initializer, Context appContext) {
        this.step = 0;
        this.appContext = appContext;
    }

    public StartupStep(Context appContext, int step) {
        this.step = step;
        this.appContext = appContext;
    }


    @Override
    public final void run() {
        switch (step) {
            case 0: {
                    Handler h = HandlerFactory.create(Looper.getMainLooper());
                    // Math.max(1000, 1) is 1000, so random falls between 0 and 999, and the total
                    // delay is 5000 to 5999 ms.
                    int random = new Random().nextInt(Math.max(1000, 1));
                    StartupStep dr = new StartupStep(this.appContext, 1);
                    int baseDelayMs = 5000;
                    h.postDelayed(dr, random + baseDelayMs);
                    break;
                }
            case 1: {
                    // With core size 0 and keep-alive 0, the single worker thread ends once step 2
                    // finishes and the queue is empty.
                    ThreadPoolExecutor md = new ThreadPoolExecutor(0, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue());
                    Runnable dr = new StartupStep(this.appContext, 2);
                    md.execute(dr);
                    break;
                }
            // The default branch handles step 2 and any other step value besides 0 and 1.
            default: {
                    // Mode 0 makes install callbacks run directly on the calling worker thread.
                    DirectOrPoolExecutor em = new DirectOrPoolExecutor(0);
                    InstallCallback metaStore = ProfileInstallRunner.defaultCallback;
                    ProfileInstallRunner.install(this.appContext, em, metaStore, false);
                    return;
                }
        }
    }
}
