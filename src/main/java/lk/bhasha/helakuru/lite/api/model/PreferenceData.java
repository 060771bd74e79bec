package lk.bhasha.helakuru.lite.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The sync server's answer to the settings sync: its status, the web modules and the sync data.
 */
public class PreferenceData {
    @SerializedName("Status")
    public Object status;
    @SerializedName("Data")
    public Data data = new Data();

    public static class Data {
        public List<Module> modules;
        public String proStatus;
        public SyncData syncData;
    }

    public Object getStatus() {
        return status;
    }

    public List<Module> getModules() {
        return data.modules;
    }

    public String getProStatus() {
        return data.proStatus;
    }

    public SyncData getSyncData() {
        return data.syncData;
    }
}
