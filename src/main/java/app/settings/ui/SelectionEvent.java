package app.settings.ui;

/**
 * Posted by the information menu, its survey and training lists and TaskRunner kind 20. A null url
 * asks for the information dialog instead of a browser.
 */
public final class SelectionEvent {
    public final String url;

    public SelectionEvent(String url) {
        this.url = url;
    }
}
