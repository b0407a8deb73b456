// Stands in for the studio's reward server: POST /GameData/GameReward.aspx (idx, gameid)
// answers the gold for a code in stubs/rewards, each code once; else 0. Over TLS with stubs/reward.p12 (password standin),
// a self-signed key for reward.studio.example that the clients' JVM trusts. Run: java stubs/host/standin/RewardServer.java
package standin;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Loads stubs/rewards into a map of code to gold, then serves on loopback port 33364; each matched
 * code is removed, so a repeat request, or one not POSTed with gameid 1309, gets 0.
 */
public class RewardServer {
	public static HttpServer start() throws Exception {
		final Map<String, String> gold = new HashMap<>();
		for (String line : Files.readAllLines(Paths.get("stubs/rewards"))) {
			String[] a = line.trim().split("\\s+");
			if (a.length == 2)
				gold.put(a[0], a[1]);
		}
		char[] pass = "standin".toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		keys.load(Files.newInputStream(Paths.get("stubs/reward.p12")), pass);
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, pass);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(kmf.getKeyManagers(), null, null);
		HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 33364), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls));
		server.createContext("/GameData/GameReward.aspx", ex -> {
			Map<String, String> form = new HashMap<>();
			for (String kv : new String(ex.getRequestBody().readAllBytes(), UTF_8).split("&")) {
				int i = kv.indexOf('=');
				if (i > 0)
					form.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), UTF_8));
			}
			String n = null;
			if (ex.getRequestMethod().equals("POST") && "1309".equals(form.get("gameid")))
				synchronized (gold) { n = gold.remove(form.get("idx")); }
			byte[] body = ((n == null ? "0" : n) + "\n").getBytes(UTF_8);
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws Exception {
		start();
	}
}
