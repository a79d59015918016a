/*
 * Stand-in for the pay server (a billing service that can't be had here), on loopback.
 * It speaks the SDK's protocol: the handshake (51) with key rotation (1001), device info (23),
 * recharge (30) and the recharge page. It has its own 512-bit RSA key pair and answers unpaid:
 * only markPaid, called by a test, marks an order paid.
 * start() also points the JVM's HTTP proxy at it, so that the SDK's fixed BASE_URL reaches it.
 */
package payserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAKeyGenParameterSpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * POST requests carry binary packets for answerPacket, which handles a handshake before looking
 * for any session; other requests go to answerPage, which redirects according to the order's
 * state. If a handshake's modulus differs from its own, the server replies with its modulus;
 * otherwise it uses its RSA private key to decrypt a triple-DES key and IV and stores them under a
 * random 32-hex-digit session id. Later packets find their session by the 32 ASCII bytes in the
 * header, and are decrypted with it when their crypt type is 2. A recharge stores an Order under
 * the app id followed by 100000 plus the order count. Until markPaid runs, the page reports
 * failure; after that, the pay page redirects to a finish page, which redirects to a report
 * carrying the encrypted result. answerPacket, answerPage, markPaid and requestCount all
 * synchronize on the instance, so the maps and the request count are read and changed under one
 * lock.
 */
public class PayServer {
	/* result codes, as server.ResultCode numbers them */
	static final int SUCCESS = 0;
	static final int PARAMETER_PUBLIC_ERROR = 11;
	static final int INVALIDATE_LOGIN = 903;
	static final int INVALIDATE_PUBLIC_KEY = 1001;
	static final int INVALIDATE_AMOUNT = 6001;

	static class Session {
		byte[] key;
		byte[] iv;
		int appId;
	}

	static class Order {
		Session session;
		String outOrderId;
		boolean paid;
	}

	private final HttpServer server;
	private final KeyPair keyPair;
	private final SecureRandom random = new SecureRandom();
	private final Map<String, Session> sessions = new HashMap<String, Session>();
	private final Map<String, Order> orders = new HashMap<String, Order>();
	private int requests;

	private PayServer() throws IOException, GeneralSecurityException {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(new RSAKeyGenParameterSpec(512, RSAKeyGenParameterSpec.F4));
		keyPair = generator.generateKeyPair();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", new HttpHandler() {

			@Override
			public void handle(HttpExchange exchange) throws IOException {
				try {
					if ("POST".equals(exchange.getRequestMethod())) {
						answerPacket(exchange);
					} else {
						answerPage(exchange);
					}
				} catch (Exception e) {
					e.printStackTrace();
					exchange.sendResponseHeaders(500, -1);
				} finally {
					exchange.close();
				}
			}
		});
	}

	/** Starts the stand-in on a free loopback port and sends the JVM's HTTP traffic to it. */
	public static PayServer start() throws IOException, GeneralSecurityException {
		PayServer payServer = new PayServer();
		payServer.server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(payServer.server.getAddress().getPort()));
		return payServer;
	}

	public void stop() {
		server.stop(0);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	/** How many protocol requests it has answered. */
	public synchronized int requestCount() {
		return requests;
	}

	/** Marks an order paid, as a completed payment would. */
	public synchronized void markPaid(String orderId) {
		orders.get(orderId).paid = true;
	}

	private synchronized void answerPacket(HttpExchange exchange) throws Exception {
		requests++;
		DataInputStream in = new DataInputStream(exchange.getRequestBody());
		short sequence = in.readShort();
		byte[] body = new byte[in.readInt()];
		in.readShort();
		short type = in.readShort();
		byte[] secretKey = new byte[32];
		in.readFully(secretKey);
		byte cryptType = in.readByte();
		in.readFully(new byte[21]);
		in.readFully(body);
		byte[] data = Base64.getDecoder().decode(body);

		if (type == 51) {
			answerHandshake(exchange, sequence, new JSONObject(new String(data, "UTF-8")));
			return;
		}
		Session session = sessions.get(new String(secretKey, "US-ASCII"));
		if (session == null) {
			send(exchange, sequence, INVALIDATE_LOGIN, null, null);
			return;
		}
		if (cryptType == 2) {
			data = des(Cipher.DECRYPT_MODE, session, data);
		}
		JSONObject request = new JSONObject(new String(data, "UTF-8"));
		if (type == 23) {
			send(exchange, sequence, SUCCESS, appInfo(session.appId), session);
		} else if (type == 30) {
			double amount = request.getDouble("amount");
			if (amount <= 0) {
				send(exchange, sequence, INVALIDATE_AMOUNT, null, null);
				return;
			}
			String orderId = session.appId + "" + (100000 + orders.size());
			Order order = new Order();
			order.session = session;
			order.outOrderId = request.getString("urecharge_id");
			orders.put(orderId, order);
			String host = exchange.getRequestHeaders().getFirst("Host");
			send(exchange, sequence, SUCCESS,
					new JSONObject().put("token", "http://" + host + "/phone/NewRecharge/pay/orderid/" + orderId), session);
		} else {
			send(exchange, sequence, PARAMETER_PUBLIC_ERROR, null, null);
		}
	}

	private void answerHandshake(HttpExchange exchange, short sequence, JSONObject request) throws Exception {
		RSAPublicKey publicKey = (RSAPublicKey) keyPair.getPublic();
		if (!publicKey.getModulus().equals(new BigInteger(request.getString("publickey"), 16))) {
			send(exchange, sequence, INVALIDATE_PUBLIC_KEY,
					new JSONObject().put("publickey", publicKey.getModulus().toString(16)), null);
			return;
		}
		Session session = new Session();
		session.key = rsaDecrypt(request.getString("sign"));
		session.iv = rsaDecrypt(request.getString("interference"));
		JSONObject device = null;
		if (request.has("data")) {
			device = new JSONObject(new String(des(Cipher.DECRYPT_MODE, session,
					Base64.getDecoder().decode(request.getString("data"))), "UTF-8"));
		}
		if (device == null || device.optString("app_key").length() == 0) {
			send(exchange, sequence, PARAMETER_PUBLIC_ERROR, null, null);
			return;
		}
		session.appId = device.optInt("appid");
		String sessionId = String.format("%032x", new BigInteger(128, random));
		sessions.put(sessionId, session);
		send(exchange, sequence, SUCCESS, appInfo(session.appId).put("sessionid", sessionId), null);
	}

	private JSONObject appInfo(int appId) throws JSONException {
		return new JSONObject().put("app_id", appId).put("app_name", "Game " + appId).put("version_name", "1.0")
				.put("currency_type", 1).put("currency_name", "Gold").put("currency_proportion", 1);
	}

	/** The recharge page: leads to the report of the order's result. */
	private synchronized void answerPage(HttpExchange exchange) throws Exception {
		String path = exchange.getRequestURI().getPath();
		String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/phone/";
		String location = null;
		if (path.contains("/NewRecharge/")) {
			String rest = path.substring(path.indexOf("/orderid/") + "/orderid/".length());
			String orderId = rest.split("/")[0];
			Order order = orders.get(orderId);
			if (order == null || !order.paid) {
				location = base + "report?act=2&result=-1";
			} else if (path.contains("/NewRecharge/pay/")) {
				location = base + "NewRecharge/rechargeFinish/status/1/orderid/" + orderId + "/outorderid/"
						+ order.outOrderId;
			} else {
				JSONObject result = new JSONObject().put("result", "1")
						.put("info", new JSONObject().put("zyOrderId", orderId));
				String info = Base64.getEncoder().encodeToString(
						des(Cipher.ENCRYPT_MODE, order.session, result.toString().getBytes("UTF-8")));
				location = base + "report?act=2&info=" + URLEncoder.encode(info, "UTF-8");
			}
		}
		if (location != null) {
			exchange.getResponseHeaders().set("Location", location);
			exchange.sendResponseHeaders(302, -1);
		} else {
			byte[] page = "<html><body>OK</body></html>".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, page.length);
			exchange.getResponseBody().write(page);
		}
	}

	/** Writes a response packet; a session encrypts its body (flags 2). */
	private void send(HttpExchange exchange, short sequence, int code, JSONObject json, Session session)
			throws Exception {
		byte[] body = new byte[0];
		if (json != null) {
			body = json.toString().getBytes("UTF-8");
			if (session != null) {
				body = des(Cipher.ENCRYPT_MODE, session, body);
			}
			body = Base64.getEncoder().encode(body);
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeShort(1);
		out.writeInt(body.length);
		out.writeByte(session != null ? 2 : 0);
		out.writeInt(code);
		out.writeShort(sequence);
		out.write(new byte[19]);
		out.write(body);
		exchange.sendResponseHeaders(200, bytes.size());
		OutputStream response = exchange.getResponseBody();
		response.write(bytes.toByteArray());
	}

	private byte[] rsaDecrypt(String base64) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
		byte[] data = Base64.getDecoder().decode(base64);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int block = ((RSAPublicKey) keyPair.getPublic()).getModulus().bitLength() / 8;
		for (int i = 0; i < data.length; i += block) {
			byte[] plain = cipher.doFinal(data, i, Math.min(block, data.length - i));
			out.write(plain, 0, plain.length);
		}
		return out.toByteArray();
	}

	private static byte[] des(int mode, Session session, byte[] data) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(session.key, "DESede"), new IvParameterSpec(session.iv));
		return cipher.doFinal(data);
	}
}
