package com.priravex.activities;

/**
 * Posted with a delay. It stops the service only if an instance still exists.
 */
final class StopServiceTask implements Runnable {
    @Override
    public void run() {
        MyService service = MyService.getInstance();
        if (service != null)
            service.stopSelf();
    }
}
