/*
 * Process-wide single instance of a Boolean LiveData flag for observers.
 */
package app.net.api;

import androidx.lifecycle.MutableLiveData;

public final class FlagLiveData extends MutableLiveData<Boolean> {

    public static final FlagLiveData instance = new FlagLiveData();
}
