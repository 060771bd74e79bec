// Stand-in for androidx's AndroidViewModel (served only as an AAR): a view model that keeps its application.
package androidx.lifecycle;

import android.app.Application;

public class AndroidViewModel {
    private final Application application;

    public AndroidViewModel(Application application) {
        this.application = application;
    }
}
