/*
 * Creates one shared instance on first use, holding one of each helper made along with it, so
 * every call to a getter returns the same object.
 */
package com.priravex.event;

import com.squareup.otto.Bus;

/**
 * One place for the app's event bus, analytics, feedback, install info and download reports.
 */
public class EventCenter {

    private static EventCenter instance;

    /**
     * Posters and subscribers must all use this one bus for their events to reach each other.
     */
    private final Bus bus = new Bus();
    private final Analytics analytics = new Analytics();
    private final Feedback feedback = new Feedback();
    private final InstallInfo installInfo = new InstallInfo();
    private final DownloadEvents downloadEvents = new DownloadEvents();

    public static EventCenter getInstance() {
        if (instance == null) {
            instance = new EventCenter();
        }
        return instance;
    }

    public Bus getBus() {
        return bus;
    }

    public Analytics getAnalytics() {
        return analytics;
    }

    public Feedback getFeedback() {
        return feedback;
    }

    public InstallInfo getInstallInfo() {
        return installInfo;
    }

    public DownloadEvents getDownloadEvents() {
        return downloadEvents;
    }
}
