// Stand-in for AndroidOperationQueue (kr.pe.burt.android.lib.androidoperationqueue), which Maven Central does not serve: only the members this app calls.
package kr.pe.burt.android.lib.androidoperationqueue;

import android.os.Bundle;

/** A piece of work run on the queue's background thread; args carries values between operations. */
public interface Operation {
    void run(AndroidOperationQueue queue, Bundle args);
}
