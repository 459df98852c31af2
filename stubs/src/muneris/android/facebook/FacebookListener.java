/* Stand-in for the Muneris SDK's Facebook plug-in, which can't be had here: its callbacks. */
package muneris.android.facebook;

import com.facebook.android.Facebook;

public interface FacebookListener {
    void onFbReady(Facebook facebook);

    void onFbUserCancel(Facebook facebook);

    void onFbLogout(Facebook facebook);

    void onFbError(Facebook facebook);
}
