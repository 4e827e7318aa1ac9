/*
 * Turns transferred-byte events from the default EventBus into a whole-number download percentage
 * and posts it back on the same bus as an UpdateDownloadStateEvent. setBookSize clears the
 * counters and must be called before bytes arrive, because events are ignored while the book size
 * is zero. unregister clears both counters again. The registered flag is only stored for callers
 * and does not affect how events are handled.
 */
package de.zalnolio.vokabelapp.ui.handler;

import de.zalnolio.vokabelapp.ui.events.TransferedBytesEvent;
import de.zalnolio.vokabelapp.ui.events.UpdateDownloadStateEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DownloadStateHandler implements IDownloadStateHandler {

    private boolean registered;
    private long receivedSize;
    private long bookSize;

    public DownloadStateHandler() {
        // The check avoids registering the same subscriber twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe
    public void onNewTransferedDataReceived(TransferedBytesEvent event) {
        // A zero size means no download is active, and it also keeps calculateDownloadState from
        // dividing by zero.
        if (bookSize > 0) {
            updateDownloadedValue(event.getSize());
        }
    }

    public void updateDownloadedValue(long size) {
        EventBus.getDefault().post(new UpdateDownloadStateEvent(calculateDownloadState(size)));
    }

    private int calculateDownloadState(long value) {
        this.receivedSize += value;
        // The received bytes add up across calls. With bookSize 2000 and two events of 500 bytes,
        // the second call gives 1000 / 2000 * 100 = 50. The int cast truncates, so 1999 of 2000
        // bytes shows 99.
        return (int) (((double) this.receivedSize / this.bookSize) * 100);
    }

    @Override
    public void register() {
        this.registered = true;
    }

    @Override
    public void setBookSize(long size) {
        bookSize = 0;
        receivedSize = 0;
        bookSize = size;
        this.registered = true;
    }

    @Override
    public void unregister() {
        bookSize = 0;
        receivedSize = 0;
        this.registered = false;
    }

    @Override
    public boolean isRegistered() {
        return this.registered;
    }
}
