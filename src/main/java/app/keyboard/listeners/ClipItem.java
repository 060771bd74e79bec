package app.keyboard.listeners;

import java.io.Serializable;

/**
 * One row of the clipboard history: a copied text, a tip or the help footer.
 */
public class ClipItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public String text;
    public long time;
    public boolean pinned;
    public boolean tip;
    public boolean footer;

    public ClipItem() {
    }

    public ClipItem(String text, long time) {
        this.text = text;
        this.time = time;
    }
}
