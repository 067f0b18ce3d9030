package manager;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    @Test
    public void serverSettingSendsExampleHostsToThisMachine() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/config/get_config", exchange -> {
            byte[] body = ("served " + exchange.getRequestURI().getQuery()).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty(AdManager.SERVER_SETTING, "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            AdManager.getInstance().init(RuntimeEnvironment.getApplication());
            Request request = new Request.Builder().url("https://config-host.example/config/get_config?v=3").build();
            try (Response response = AdManager.getInstance().getOkHttpClient().newCall(request).execute()) {
                assertEquals("served v=3", response.body().string());
            }
        } finally {
            System.clearProperty(AdManager.SERVER_SETTING);
            server.stop(0);
        }
    }

    @Test
    public void savedConfigIsRestoredAtStart() {
        AdManager.getInstance().getPreferences().edit()
                .putString("configStr", "{\"show_ad\":1,\"new_version_code\":7,\"serviceContact\":\"WeChat：abc\"}").apply();
        AdManager.getInstance().init(RuntimeEnvironment.getApplication());
        assertEquals(7, AdManager.getInstance().getAdInfo().getNew_version_code());
        assertEquals("WeChat：abc", AdManager.getInstance().getAdInfo().getServiceContact());
    }
}
