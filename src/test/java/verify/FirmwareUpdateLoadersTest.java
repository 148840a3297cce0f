package verify;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

import billing.VerifyState;
import download.DownloadLoader;
import download.DownloadResult;
import update.UpdateManager;
import update.UpdateServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class FirmwareUpdateLoadersTest {
    private Context context;
    private UpdateServerStandIn server;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = new UpdateServerStandIn(7, new byte[]{1, 2, 3});
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private VerifyResult verify() {
        VerifyLoader loader = new VerifyLoader(context);
        loader.firmwareVersion = 5;
        loader.state = new VerifyState();
        loader.result = new VerifyResult();
        return (VerifyResult) loader.f();
    }

    @Test
    public void checkWithoutServerSettingIsANetworkError() {
        assertEquals(1, verify().status);
    }

    @Test
    public void checkAndDownloadGoThroughTheConfiguredServer() throws Exception {
        context.getSharedPreferences(UpdateManager.PREFS, 0).edit().putString(UpdateManager.SERVER_KEY, server.address()).commit();

        VerifyResult result = verify();
        assertEquals(0, result.status);
        assertEquals(7, result.latestVersion);

        DownloadLoader download = new DownloadLoader(context);
        download.url = result.url;
        download.result = new DownloadResult();
        DownloadResult file = (DownloadResult) download.f();
        assertEquals(0, file.status);
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(Paths.get(file.path)));
    }
}
