// Stand-in for the part of the ticketing SDK that is not in the repository: writes an object to a
// file of the app's own storage.
package com.dranotix.presencesdk.login;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

class TmxLoginSdkDataStore<T> {

    private final Context mContext;

    TmxLoginSdkDataStore(Context context) {
        mContext = context;
    }

    /**
     * False when the object can't be written.
     */
    boolean storeLatestDataToLocalFile(T data, String fileName) {
        try (ObjectOutputStream out = new ObjectOutputStream(
                new FileOutputStream(new File(mContext.getFilesDir(), fileName)))) {
            out.writeObject(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
