// Stand-in for the ad network, its offer wall and its points: it keeps one pretend ad, logs what
// it is asked to show and answers unpaid. No ad is fetched, no point is earned and nothing is
// unlocked, except by a test's own call to addPoints or setUnlocked.
package com.priravex.ad;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.priravex.util.Logger;

public class AdManager {

    private static final String TAG = "AdManager";

    private static AdManager instance;

    private boolean ready;
    private boolean pendingAd;
    private int points;
    private boolean unlocked;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void init(Context context) {
        ready = true;
    }

    public boolean isReady(Context context) {
        return ready;
    }

    public boolean isAdEnabled() {
        return ready;
    }

    public void loadAds(Context context) {
        Logger.log(TAG, "ad loaded");
        pendingAd = true;
    }

    public boolean isAdReady() {
        return pendingAd;
    }

    public boolean hasPendingAd(Context context) {
        return pendingAd;
    }

    public void showAd(Context context) {
        if (pendingAd) {
            Logger.log(TAG, "ad shown");
            pendingAd = false;
        }
    }

    public void refresh(Context context) {
        if (!pendingAd) {
            loadAds(context);
        }
    }

    public void attach(Context context) {
        Logger.log(TAG, "attach " + context.getClass().getSimpleName());
    }

    public void detach(Context context) {
        Logger.log(TAG, "detach " + context.getClass().getSimpleName());
    }

    public void onPause(Activity activity) {
        Logger.log(TAG, "pause " + activity.getClass().getSimpleName());
    }

    public void onResume(Activity activity) {
        Logger.log(TAG, "resume " + activity.getClass().getSimpleName());
    }

    public void onFinish(Activity activity) {
        Logger.log(TAG, "finish " + activity.getClass().getSimpleName());
    }

    public boolean hasOffer(Context context) {
        return true;
    }

    public boolean isPromoEnabled() {
        return true;
    }

    public boolean shouldShowDelayed() {
        return true;
    }

    public void showOffers(Activity activity) {
        open(activity, "Offer wall");
    }

    public void showPromo(Activity activity) {
        open(activity, "Promo");
    }

    public void showPrompt(Activity activity) {
        open(activity, "Prompt");
    }

    private void open(Activity activity, String what) {
        Logger.log(TAG, what + " opened");
        Toast.makeText(activity, what, Toast.LENGTH_SHORT).show();
    }

    /**
     * Takes the points when the balance holds them; refuses, and takes nothing, when it is short.
     */
    public boolean spendPoints(Context context, int amount) {
        if (points < amount) {
            return false;
        }
        points -= amount;
        return true;
    }

    public boolean isUnlocked() {
        return unlocked;
    }

    /** For tests only: nothing in the app earns points. */
    public void addPoints(int amount) {
        points += amount;
    }

    /** For tests only: nothing in the app unlocks. */
    public void setUnlocked(boolean unlocked) {
        this.unlocked = unlocked;
    }
}
