/*
 * Carries one of two jobs, fixed by the constructor that built it: a render-ready notice from the
 * web bridge, or one upload attempt for a transport. The generic fields are reused for each kind,
 * so target, payload, retries and callback hold different types in each. The upload job first runs
 * a cleanup task under the guard. It then passes the transport and retry count to the uploader's l
 * method when a network is connected, or schedules a RescheduleTask under the guard otherwise. A
 * synchronization failure reschedules with one more retry, and the completion runnable runs
 * afterwards in every case.
 */
package app.web;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.android.gms.internal.ads.ul;

import java.util.Objects;

import eventstore.EventQueue;
import eventstore.EventQueueStore;
import logging.Logger2;
import pl.obsalix.poczta.model.account.AccountConfigData;
import pl.obsalix.poczta.model.account.RenderReadyData;
import pl.obsalix.rodo.RodoAppConnector;
import scheduling.UploadScheduler;
import sync.SectionGuard;
import tasks.IndexedTask;
import transport.TransportInfo;
import upload.RescheduleTask;

/** Runnable for WebAppInterface.renderReady (kind 0) or for one upload attempt (kind 1). */
public final class DeferredRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;
    public final int retries;
    public final Object callback;

    public DeferredRunnable(WebAppInterface webAppInterface, int accountType, String name, String message) {
        this.kind = 0;
        this.target = webAppInterface;
        // The account type is kept in retries, and the two strings go in payload and callback; the
        // strings are only logged.
        this.retries = accountType;
        this.payload = name;
        this.callback = message;
    }

    public DeferredRunnable(ul uploader, TransportInfo transportInfo, int retries, Runnable runnable) {
        this.kind = 1;
        this.target = uploader;
        this.payload = transportInfo;
        this.retries = retries;
        this.callback = runnable;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                int accountType = this.retries;
                WebAppInterface webAppInterface = (WebAppInterface)this.target;
                Logger2.LOG.debug("WebAppInterface.renderReady(%s, %s, %s)", accountType, this.payload, this.callback);
                Logger2.LOG.debug("WebAppInterface.renderReady -> keywords = %s", RodoAppConnector.INSTANCE.getRodoStatus().toString());
                AccountConfigData accountConfigData = webAppInterface.host.accountConfigData;
                // The teen flag is false when the host has no account configuration.
                webAppInterface.handleRenderReady(new RenderReadyData(accountType,
                    accountConfigData != null && accountConfigData.isTeen()));
                break;
            default:
                int retries = this.retries;
                ul uploader = (ul)this.target;
                TransportInfo transportInfo = (TransportInfo)this.payload;
                Runnable runnable = (Runnable)this.callback;
                SectionGuard guard = (SectionGuard)uploader.r;
                try {
                    EventQueue eventQueue = (EventQueue)uploader.o;
                    // A null queue throws here. That exception is not caught below, but the
                    // finally block still runs the callback.
                    Objects.requireNonNull(eventQueue);
                    IndexedTask cleanupTask = new IndexedTask(4, eventQueue);
                    ((EventQueueStore)guard).runGuarded(cleanupTask);
                    NetworkInfo activeNetworkInfo = ((ConnectivityManager)((Context)uploader.m)
                        .getSystemService("connectivity")).getActiveNetworkInfo();
                    // A missing active network is treated the same as a disconnected one.
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                        uploader.l(transportInfo, retries);
                    } else {
                        // No network: schedule a retry inside the guarded section
                        RescheduleTask rescheduleTask = new RescheduleTask(uploader, transportInfo, retries);
                        ((EventQueueStore)guard).runGuarded(rescheduleTask);
                    }
                } catch (SynchronizationException e) {
                    UploadScheduler scheduler = (UploadScheduler)uploader.p;
                    // The failed attempt counts as a retry: an attempt built with 2 retries is
                    // rescheduled with 3.
                    retries++;
                    scheduler.schedule(transportInfo, retries, false);
                } finally {
                    // Runs after success, after rescheduling and after any exception, so the
                    // caller learns that the attempt ended.
                    runnable.run();
                }
                break;
        }
    }
}
