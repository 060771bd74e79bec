package lk.bhasha.helakuru.lite.api.model;

import java.io.Serializable;

/**
 * A web module of the dashboard: its title and the page it opens.
 */
public class Module implements Serializable {
    public String title;
    public String url;

    @Override
    public String toString() {
        return title;
    }
}
