/*
 * Checks that the package registers MyFirebaseInstanceIDService for the instance-ID event, and
 * that starting it with that event logs exactly once under the FirebaseInstanceId tag. It uses the
 * plain Robolectric runner rather than AppTest.
 */
package earn.rakuso.earningadds;

import android.content.Intent;

import earn.rakuso.earningadds.Firebase.MyFirebaseInstanceIDService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PushTokenTest {

    @Test
    public void registeredServiceFetchesTokenOnRefresh() {
        Intent event = new Intent("com.google.firebase.INSTANCE_ID_EVENT").setPackage("earn.rakuso.earningadds");
        assertEquals(MyFirebaseInstanceIDService.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveService(event, 0).serviceInfo.name);
        // startCommand(0, 1) delivers the event with no flags and start id 1, and that start is
        // what should produce the single log entry.
        Robolectric.buildService(MyFirebaseInstanceIDService.class, event).create().startCommand(0, 1);
        assertEquals(1, ShadowLog.getLogsForTag("FirebaseInstanceId").size());
    }
}
