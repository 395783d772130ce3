// Stand-in for the device camera and its QR decoder, which no machine here has (README,
// "Stand-ins"). It holds the camera preview's place on screen as a plain area, and hands the text
// of a decoded code to the callback that decodeSingle set. On a device the camera's decoder calls
// decoded(text); here whatever plays the device does.
package qrcamera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class QRCameraView extends View {

    public interface Callback {
        void onDecoded(String text);
    }

    private Callback mCallback;

    public QRCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Waits for the next code; the callback gets its text once. */
    public void decodeSingle(Callback callback) {
        mCallback = callback;
    }

    /** A code was read: ignored unless a decodeSingle is waiting. */
    public void decoded(String text) {
        Callback callback = mCallback;
        mCallback = null;
        if (callback != null) {
            callback.onDecoded(text);
        }
    }
}
