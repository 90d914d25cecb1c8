/*
 * Stand-in for the app's HTTP API server (every /api/... path its net/task classes call, whatever
 * the *.example host) and for its image host (the Qiniu stand-in posts to /upload; files are served
 * back at http://img.example/<key>). Listens on 127.0.0.1:80; all data lives in memory. Its system
 * messages and online alerts go out through the IM stand-in (com.easemob.chat), as the server's own.
 * One per JVM: ensureStarted() starts it; a copy of this class in another class loader (e.g.
 * Robolectric's) attaches to the same state, which holds only JDK types for that reason.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class ApiServer {
	private static final String STATE = "server.ApiServer.state";
	/** The IM account system messages come from (user id 1, below the app's F.MAX_SYS_UID). */
	private static final String SYS_IM = "mm1";
	private static final int SIZE = 10;
	private static final long DAY = 86400000L;
	private static final SecureRandom RND = new SecureRandom();
	private static ApiServer instance;

	/** Starts the server once per JVM (any class loader) and returns this class loader's handle on it. */
	public static synchronized ApiServer ensureStarted() {
		if (instance != null) return instance;
		Properties sys = System.getProperties();
		synchronized (sys) {
			@SuppressWarnings("unchecked")
			Map<String, Object> st = (Map<String, Object>) sys.get(STATE);
			ApiServer s = new ApiServer(st == null ? new HashMap<>() : st);
			if (st == null) {
				s.start();
				sys.put(STATE, s.st);
			}
			// IM messages go out through the IM stand-in of the class loader that asked last (the app's)
			s.st.put("im", (Consumer<Map<String, Object>>) ApiServer::deliver);
			return instance = s;
		}
	}

	// ---- shared state (JDK types only) ----
	private final Map<String, Object> st;
	private final Map<Integer, Map<String, Object>> users, photos;
	private final Map<Long, Map<String, Object>> orders;
	private final Map<String, Integer> tokens;
	private final Map<String, String> codes;
	private final Map<String, byte[]> files;
	private final Map<String, Object> settings;
	private final Set<String> upTokens, shields, reminders;
	private final List<Map<String, Object>> views, greetings, reports, feedback, gifts, praises, feeds, invites, pushes, verifies, sms;
	private final Map<String, Route> routes = new HashMap<>();

	@SuppressWarnings("unchecked")
	private <T> T state(String name, T empty) {
		return (T) st.computeIfAbsent(name, k -> empty);
	}

	private ApiServer(Map<String, Object> st) {
		this.st = st;
		synchronized (st) {
			users = state("users", new TreeMap<>());
			photos = state("photos", new TreeMap<>());
			orders = state("orders", new LinkedHashMap<>());
			tokens = state("tokens", new HashMap<>());
			codes = state("codes", new HashMap<>());
			files = state("files", new HashMap<>());
			settings = state("settings", new HashMap<>());
			upTokens = state("upTokens", new HashSet<>());
			shields = state("shields", new HashSet<>());
			reminders = state("reminders", new HashSet<>());
			views = state("views", new ArrayList<>());
			greetings = state("greetings", new ArrayList<>());
			reports = state("reports", new ArrayList<>());
			feedback = state("feedback", new ArrayList<>());
			gifts = state("gifts", new ArrayList<>());
			praises = state("praises", new ArrayList<>());
			feeds = state("feeds", new ArrayList<>());
			invites = state("invites", new ArrayList<>());
			pushes = state("pushes", new ArrayList<>());
			verifies = state("verifies", new ArrayList<>());
			sms = state("sms", new ArrayList<>());
		}
		routes();
	}

	private void start() {
		// placeholders for the default avatars the code names and for the gift pictures
		for (String k : new String[]{"FpCQCkrD2mE-Pkd6mHfP1bKvISDH", "face_a"}) files.put(k, png(new Color(0x4A90D9)));
		for (String k : new String[]{"FtdgzQNJKu4jwPoL48gl3Jc-A7e1", "face_b"}) files.put(k, png(new Color(0xE86A9A)));
		files.put("default_face", png(Color.GRAY));
		for (Object[] g : GIFTS) files.put("gift_" + g[0], png(new Color(0xF5A623)));
		try {
			// the address stubs/hosts gives the code's host names (127.0.0.1)
			HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("app.example"), 80), 50);
			http.createContext("/", this::serve);
			http.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "ApiServer");
				t.setDaemon(true);
				return t;
			}));
			// the dispatcher thread takes its daemon flag from the thread that starts it
			Thread starter = new Thread(http::start);
			starter.setDaemon(true);
			starter.start();
			starter.join();
		} catch (IOException | InterruptedException e) {
			throw new IllegalStateException("ApiServer: cannot listen on port 80 of app.example", e);
		}
	}

	// =====================================================================================
	// Test-facing accessors
	// =====================================================================================

	/** The check code last sent to this phone (null when none is pending). */
	public String checkCode(String phone) {
		synchronized (st) {
			return codes.get(phone);
		}
	}

	/** Creates a user with these stored fields (see user(id)) and password; returns its userId. */
	public int addUser(Map<String, ?> fields, String password) {
		synchronized (st) {
			Map<String, Object> u = newUser();
			u.putAll(fields);
			u.put("password", password);
			if (!fields.containsKey("phoneAuth")) u.put("phoneAuth", u.get("phone") != null);
			return (Integer) u.get("userId");
		}
	}

	/** Logs the user in as /api/user/login would and returns the new x-token. */
	public String login(int userId) {
		synchronized (st) {
			return issue(u(userId));
		}
	}

	/** A copy of the user's stored fields (with password, token, imId, imPwd, coin, smsCount, vipEndTime...; photos: records("photos")). */
	public Map<String, Object> user(int userId) {
		synchronized (st) {
			Map<String, Object> u = users.get(userId);
			return u == null ? null : new HashMap<>(u);
		}
	}

	/** Forgets the user's token: the next call with it gets relogin. */
	public void expireToken(int userId) {
		synchronized (st) {
			Object t = u(userId).remove("token");
			if (t != null) tokens.remove(t);
		}
	}

	/** Publishes a newer app: clients whose versionCode is below versionCode get it; apk is served at its url. */
	public void setLatestVersion(int versionCode, String version, String title, String tip, boolean force, byte[] apk) {
		synchronized (st) {
			String key = "apk/mimi-" + versionCode + ".apk";
			files.put(key, apk);
			settings.put("update", new HashMap<>(Map.of("code", versionCode, "version", version, "title", title,
					"tip", tip, "force", force, "url", "http://app.example/" + key)));
		}
	}

	/** Value of the Xiaomi store switch (/api/sys/common/xiaomi/switch); true unless set. */
	public void setXiaomiSwitch(boolean on) {
		synchronized (st) {
			settings.put("xiaomi", on);
		}
	}

	/**
	 * Copies of stored records, oldest first: "orders", "feedback", "reports", "views", "greetings",
	 * "gifts", "praises", "feeds", "invites", "pushes", "verifies", "sms", "photos".
	 */
	public List<Map<String, Object>> records(String kind) {
		synchronized (st) {
			Object v = st.get(kind);
			Collection<?> c = v instanceof Map ? ((Map<?, ?>) v).values() : (Collection<?>) v;
			List<Map<String, Object>> out = new ArrayList<>();
			if (c != null) for (Object o : c) out.add(new HashMap<>(cast(o)));
			return out;
		}
	}

	/** The operator's system message (type "txt" or "rich"; [jump=N]..[/jump] markup allowed) to one user, through the IM. */
	public void sendSystemMessage(int userId, String type, String txt, String usernick, String useravatar) {
		synchronized (st) {
			im(u(userId), "system", map("type", type, "txt", txt, "usernick", usernick, "useravatar", useravatar));
		}
	}

	/** Bytes stored under an image/file key (null when unknown). */
	public byte[] file(String key) {
		synchronized (st) {
			return files.get(key);
		}
	}

	// =====================================================================================
	// HTTP
	// =====================================================================================

	private interface H {
		Object run(Call c);
	}

	private record Route(boolean auth, H h) {
	}

	private static final class Fail extends RuntimeException {
		Fail(String msg) {
			super(msg, null, false, false);
		}
	}

	private final class Call {
		final Map<String, String> p;
		Map<String, Object> me;
		boolean needRegister;

		Call(Map<String, String> p) {
			this.p = p;
		}

		String s(String k) {
			String v = p.get(k);
			return v == null || v.trim().isEmpty() || v.equals("null") ? null : v.trim();
		}

		Integer opt(String k) {
			String v = s(k);
			if (v == null) return null;
			try {
				return (int) Double.parseDouble(v);
			} catch (NumberFormatException e) {
				throw new Fail("参数错误：" + k);
			}
		}

		int i(String k) {
			Integer v = opt(k);
			if (v == null) throw new Fail("参数错误：" + k);
			return v;
		}

		int meId() {
			return (Integer) me.get("userId");
		}
	}

	private void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (path.startsWith("/api/")) api(ex, path);
			else if (path.equals("/upload")) upload(ex);
			else {
				byte[] b;
				synchronized (st) {
					b = files.get(path.substring(1));
				}
				if (b == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				else send(ex, 200, type(b), b);
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private void api(HttpExchange ex, String path) throws IOException {
		Map<String, String> p = params(ex.getRequestURI().getRawQuery());
		String ct = ex.getRequestHeaders().getFirst("Content-Type");
		byte[] body = ex.getRequestBody().readAllBytes();
		if (ct != null && ct.startsWith("application/x-www-form-urlencoded"))
			p.putAll(params(new String(body, StandardCharsets.UTF_8)));
		Map<String, Object> env = new LinkedHashMap<>();
		env.put("ok", true);
		env.put("errorMsg", null);
		env.put("relogin", false);
		env.put("needRegister", false);
		env.put("result", null);
		Route r = routes.get(path);
		int status = 200;
		if (r == null) {
			status = 404;
			env.put("ok", false);
			env.put("errorMsg", "接口不存在");
		} else synchronized (st) {
			Call c = new Call(p);
			String uid = p.get("userId"), tok = p.get("x-token");
			if (tok != null && uid != null) {
				Integer owner = tokens.get(tok);
				if (owner != null && String.valueOf(owner).equals(uid)) c.me = users.get(owner);
				else env.put("relogin", true);
			} else if (r.auth) env.put("relogin", true);
			if (!(Boolean) env.get("relogin")) {
				try {
					env.put("result", r.h.run(c));
					env.put("needRegister", c.needRegister);
				} catch (Fail f) {
					env.put("ok", false);
					env.put("errorMsg", f.getMessage());
				}
			}
		}
		byte[] out = JSON.toJSONString(env, SerializerFeature.WriteMapNullValue,
				SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
		send(ex, status, "application/json;charset=utf-8", out);
	}

	/** Qiniu stand-in's upload: POST /upload?token=..[&key=..], body = the file. */
	private void upload(HttpExchange ex) throws IOException {
		Map<String, String> p = params(ex.getRequestURI().getRawQuery());
		byte[] body = ex.getRequestBody().readAllBytes();
		Map<String, Object> out = new LinkedHashMap<>();
		int status = 200;
		synchronized (st) {
			String key = p.get("key");
			// Any random string handed out by /sys/image/upload and kept in upTokens passes here,
			// while a Qiniu upload token is a put policy signed with the account's access key and
			// secret.
			if (!"POST".equals(ex.getRequestMethod()) || !upTokens.contains(p.get("token"))) {
				status = 401;
				out.put("error", "bad token");
			} else {
				if (key == null || key.isEmpty())
					key = "u" + next("file", 0) + "_" + Long.toHexString(RND.nextLong() >>> 16);
				// A key that is already stored is overwritten without notice, while Qiniu by
				// default answers a second upload to an existing key with a file-exists error
				// unless the token's scope names that key.
				files.put(key, body);
				out.put("key", key);
				// The hash is plain hex SHA-1 of the whole body, while Qiniu's hash for a small
				// file is URL-safe Base64 of a prefix byte followed by the SHA-1.
				out.put("hash", hex(sha1(body)));
			}
		}
		send(ex, status, "application/json;charset=utf-8", JSON.toJSONString(out).getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(b);
		}
	}

	private static Map<String, String> params(String raw) {
		Map<String, String> m = new HashMap<>();
		if (raw == null) return m;
		for (String kv : raw.split("&")) {
			if (kv.isEmpty()) continue;
			int i = kv.indexOf('=');
			String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
			m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
		return m;
	}

	private static String type(byte[] b) {
		if (b.length > 3 && b[0] == (byte) 0x89 && b[1] == 'P') return "image/png";
		if (b.length > 3 && b[0] == (byte) 0xFF && b[1] == (byte) 0xD8) return "image/jpeg";
		if (b.length > 3 && b[0] == 'G' && b[1] == 'I') return "image/gif";
		if (b.length > 3 && b[0] == 'P' && b[1] == 'K') return "application/vnd.android.package-archive";
		return "application/octet-stream";
	}

	private static byte[] png(Color c) {
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, c.getRGB());
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, "png", bos);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return bos.toByteArray();
	}

	// =====================================================================================
	// Routes (paths of the app's net/task classes; auth = needs userId + x-token of a session)
	// =====================================================================================

	private void route(String path, boolean auth, H h) {
		routes.put("/api" + path, new Route(auth, h));
	}

	private void routes() {
		// account / session
		route("/user/login", false, this::phoneLogin);
		route("/user/autoLogin", true, c -> signIn(c.me, c, false));
		route("/user/login/token", false, this::thirdLogin);
		route("/user/token/reg", false, this::thirdRegister);
		route("/user/fast/reg", false, this::fastRegister);
		route("/user/reg/v2", false, this::phoneRegister);
		route("/phone/getCheckCode", false, this::sendCode);
		route("/user/updatePwd", false, this::updatePwd);
		route("/user/phone/bind", true, this::bindPhone);
		route("/user/logout", true, c -> {
			tokens.remove(c.me.remove("token"));
			return null;
		});
		route("/user/online/heartbeat", true, c -> {
			c.me.put("lastLogin", System.currentTimeMillis());
			return null;
		});
		route("/user/im/info", false, c -> {
			Map<String, Object> u = u(c.i("userId"));
			return pick(u, "userId", "imId", "nick", "face");
		});
		// own profile / photos / uploads
		route("/user/myIndex", true, c -> extras(self(c.me), c.me));
		route("/user/detail", true, c -> {
			Map<String, Object> t = u(c.i("tuserId"));
			return extras(t == c.me ? self(t) : pub(t), t);
		});
		route("/user/update", true, this::update);
		route("/user/photo/delete", true, c -> {
			Map<String, Object> ph = photos.get(c.i("id"));
			if (ph == null || !ph.get("userId").equals(c.me.get("userId"))) throw new Fail("照片不存在");
			photos.remove(c.i("id"));
			praises.removeIf(x -> x.get("photoId").equals(ph.get("id")));
			return null;
		});
		route("/sys/image/upload", false, c -> {
			String t = "up-" + hex(random(16));
			upTokens.add(t);
			return t;
		});
		route("/user/verify/add", true, c -> {
			String key = Map.of(2, "idAuth", 3, "houseAuth", 4, "carAuth").get(c.i("type"));
			if (key == null || c.s("picUrl") == null) throw new Fail("参数错误");
			c.me.put(key, 1);
			verifies.add(rec("userId", c.meId(), "type", c.i("type"), "picUrl", c.s("picUrl")));
			return null;
		});
		route("/user/marry/condition/add", true, c -> {
			Map<String, Object> w = new HashMap<>();
			for (String k : WANT) if (c.opt(k) != null) w.put(k, c.opt(k));
			c.me.put("marryCondition", w);
			return null;
		});
		// other users / discovery
		route("/user/index", true, this::index);
		route("/user/recommend", true, c -> rows(page(sorted(candidates(c), BY_VIP.thenComparing(BY_ACTIVE)), c, SIZE)));
		route("/user/todayStar", true, this::todayStar);
		route("/user/query", true, this::query);
		route("/user/near/new/recommend", true, this::nearNew);
		route("/user/feed/list", true, this::feedList);
		route("/sys/common/xiaomi/switch", false, c -> Map.of("switch", settings.getOrDefault("xiaomi", true)));
		route("/sns/look/list", true, this::lookList);
		route("/sns/sayHi", true, c -> {
			greetings.add(rec("from", c.meId(), "to", id(u(c.i("tuserId"))), "title", c.s("title")));
			return null;
		});
		route("/sns/invite/upload", false, c -> {
			invites.add(rec("from", id(u(c.i("userId"))), "to", id(u(c.i("tuserId")))));
			return null;
		});
		route("/sns/online/notify", true, c -> {
			String k = c.meId() + "," + id(u(c.i("tuserId")));
			if (c.i("type") == 1) reminders.add(k);
			else reminders.remove(k);
			return null;
		});
		route("/sns/online/notify/count", true, c -> Map.of("count", reminders.stream()
				.filter(k -> k.startsWith(c.meId() + ",") && online(users.get(Integer.valueOf(k.split(",")[1])))).count()));
		route("/sns/push/offline/msg", true, c -> {
			pushes.add(rec("from", c.meId(), "to", id(u(c.i("tuserId"))), "content", c.s("content"), "title", c.s("title")));
			return null;
		});
		route("/user/report/get", true, c -> Map.of("black", shields.contains(c.meId() + "," + c.i("tuserId"))));
		route("/user/report/add", true, c -> {
			int t = id(u(c.i("tuserId")));
			reports.add(rec("from", c.meId(), "to", t, "type", c.i("type")));
			shields.add(c.meId() + "," + t);
			return null;
		});
		route("/user/report/cancel", true, c -> {
			shields.remove(c.meId() + "," + c.i("tuserId"));
			return null;
		});
		route("/user/feedback/add", true, c -> {
			if (c.s("content") == null) throw new Fail("请输入内容");
			feedback.add(rec("userId", c.meId(), "content", c.s("content"), "type", c.opt("type")));
			return null;
		});
		// gifts / praise
		route("/gift/list", false, c -> Arrays.stream(GIFTS).map(this::gift).collect(Collectors.toList()));
		route("/gift/buy", true, this::buyGift);
		route("/gift/receive", true, this::giftsReceived);
		route("/gift/record/list", true, this::giftRecords);
		route("/gift/updateRead", true, c -> {
			for (Map<String, Object> g : gifts) if (g.get("to").equals(c.me.get("userId"))) g.put("read", true);
			return null;
		});
		route("/sns/praise/list", true, this::praiseList);
		route("/sns/praise/up", true, this::praiseUp);
		route("/sns/praise/photo/list", true, this::praisePhotoList);
		route("/sns/praise/add", true, c -> {
			Map<String, Object> ph = photos.get(c.i("photoId"));
			if (ph == null) throw new Fail("照片不存在");
			if (ph.get("userId").equals(c.me.get("userId"))) throw new Fail("不能给自己的照片点赞");
			if (praisersOf(ph).contains(c.me)) throw new Fail("您已经赞过这张照片了");
			praises.add(rec("photoId", ph.get("id"), "userId", c.meId()));
			return null;
		});
		route("/sns/praise/detail", true, c -> {
			Map<String, Object> ph = photos.get(c.i("photoId"));
			if (ph == null) throw new Fail("照片不存在");
			return praisePhoto(ph, (Long) ph.get("ctime"));
		});
		// pay / VIP / consumables
		route("/pay/item/list", true, c -> Arrays.stream(ITEMS).filter(it -> it[1].equals(c.i("type")))
				.map(this::item).collect(Collectors.toList()));
		route("/pay/add", true, this::createOrder);
		route("/pay/notify", false, this::payNotify);
		route("/user/vip", true, c -> {
			Map<String, Object> r = pick(c.me, "userId", "vipEndTime", "starEndTime");
			derived(r, c.me);
			return r;
		});
		route("/user/balance", true, c -> {
			Map<String, Object> r = pick(c.me, "userId", "coin", "smsCount");
			r.putIfAbsent("coin", 0);
			r.putIfAbsent("smsCount", 0);
			return r;
		});
		route("/sns/buy/sms", true, c -> {
			Object[] it = item(c.i("itemId"));
			if (it == null || !it[1].equals(3)) throw new Fail("商品不存在");
			int price = (int) (double) (Double) it[3];
			if (num(c.me, "coin") < price) return Map.of("enough", false);
			c.me.put("coin", (int) num(c.me, "coin") - price);
			c.me.put("smsCount", (int) num(c.me, "smsCount") + (Integer) it[4]);
			return Map.of("enough", true);
		});
		route("/sns/send/sms", true, c -> {
			Map<String, Object> t = u(c.i("tuserId"));
			if (c.s("content") == null) throw new Fail("请输入内容");
			if (num(c.me, "smsCount") <= 0) return Map.of("enough", false);
			if (t.get("phone") == null) throw new Fail("对方还没有绑定手机");
			c.me.put("smsCount", (int) num(c.me, "smsCount") - 1);
			sms.add(rec("from", c.meId(), "to", id(t), "phone", t.get("phone"), "content", c.s("content")));
			System.out.println("[短信] 发往 " + t.get("phone") + "：" + c.s("content"));
			return Map.of("enough", true);
		});
		route("/sys/activity/snapbuy", false, c -> orders.values().stream()
				.filter(o -> "PAID".equals(o.get("state")) && users.get(o.get("userId")).get("phone") != null)
				.sorted(Comparator.comparing((Map<String, Object> o) -> (Long) o.get("paidTime")).reversed()).limit(20)
				.map(o -> Map.of("phone", users.get(o.get("userId")).get("phone"), "ctime", o.get("paidTime")))
				.collect(Collectors.toList()));
		// system
		route("/sys/android/update", false, c -> {
			@SuppressWarnings("unchecked")
			Map<String, Object> up = (Map<String, Object>) settings.get("update");
			Integer v = c.opt("version");
			// nothing newer: a result that is no update, which the client answers with "目前是最新版本"
			if (up == null || v != null && v >= (Integer) up.get("code")) return "";
			return pick(up, "version", "title", "tip", "url", "force");
		});
	}

	// =====================================================================================
	// Account / session
	// =====================================================================================

	private Object phoneLogin(Call c) {
		String acc = c.s("phone"), pwd = c.s("pwd");
		if (acc == null || pwd == null) throw new Fail("请输入账号和密码");
		Map<String, Object> u = byField("phone", acc);
		if (u == null && acc.matches("\\d{1,9}")) u = users.get(Integer.valueOf(acc));
		if (u == null) throw new Fail("该账号不存在");
		if (!pwd.equals(u.get("password"))) throw new Fail("密码错误");
		return signIn(u, c, true);
	}

	private Map<String, Object> signIn(Map<String, Object> u, Call c, boolean newToken) {
		if (newToken || u.get("token") == null) issue(u);
		u.put("lastLogin", System.currentTimeMillis());
		// everyone who set an online reminder on u hears of it
		for (String k : reminders)
			if (k.endsWith("," + id(u))) im(u(Integer.valueOf(k.split(",")[0])), "online_notify",
					map("userid", id(u), "usernick", u.get("nick"), "useravatar", u.get("face"), "txt", u.get("nick") + "上线了"));
		try {
			double lon = Double.parseDouble(c.p.getOrDefault("lon", "0")), lat = Double.parseDouble(c.p.getOrDefault("lat", "0"));
			if (lon != 0 || lat != 0) {
				u.put("longitude", lon);
				u.put("latitude", lat);
			}
		} catch (NumberFormatException ignored) {
		}
		return extras(self(u), u);
	}

	private Object thirdLogin(Call c) {
		String qq = c.s("qq"), wx = c.s("wechat");
		if (qq == null && wx == null) throw new Fail("参数错误");
		Map<String, Object> u = qq != null ? byField("qq", qq) : byField("wechat", wx);
		if (u == null) {
			c.needRegister = true;
			return null;
		}
		return signIn(u, c, true);
	}

	private Object thirdRegister(Call c) {
		String qq = c.s("qq"), wx = c.s("wechat");
		if (qq == null && wx == null) throw new Fail("参数错误");
		if (qq != null && byField("qq", qq) != null || wx != null && byField("wechat", wx) != null)
			throw new Fail("该账号已注册，请直接登录");
		Map<String, Object> u = newUser(profile(c));
		if (qq != null) u.put("qq", qq);
		if (wx != null) u.put("wechat", wx);
		return account(u, issue(u), null);
	}

	private Object fastRegister(Call c) {
		Map<String, Object> u = newUser(profile(c));
		String pwd = String.format("%06d", RND.nextInt(1000000));
		u.put("password", pwd);
		return account(u, issue(u), pwd);
	}

	/** Step 1 (checkCode present): phone, checkCode, pwd -> {"userId": UserDo}; step 2: userId + the basic profile. */
	private Object phoneRegister(Call c) {
		if (c.s("checkCode") != null) {
			String phone = phone(c);
			if (byField("phone", phone) != null) throw new Fail("该手机号已注册");
			String pwd = c.s("pwd");
			if (pwd == null || pwd.length() < 6) throw new Fail("密码至少6位");
			useCode(phone, c.s("checkCode"));
			Map<String, Object> u = newUser(new HashMap<>(Map.of("phone", phone, "phoneAuth", true, "password", pwd)));
			issue(u);
			return Map.of("userId", self(u));
		}
		Map<String, Object> u = u(c.i("userId"));
		if (u.get("sex") != null) throw new Fail("该账号已完善资料");
		u.putAll(profile(c));
		return account(u, u.get("token") != null ? (String) u.get("token") : issue(u), null);
	}

	private Object sendCode(Call c) {
		String phone = phone(c);
		boolean reg = "true".equals(c.s("reg"));
		boolean known = byField("phone", phone) != null;
		if (reg && known) throw new Fail("该手机号已注册");
		if (!reg && !known) throw new Fail("该手机号未注册");
		String code = String.format("%06d", RND.nextInt(1000000));
		codes.put(phone, code);
		System.out.println("[短信] 发往 " + phone + "：验证码 " + code);
		return null;
	}

	private Object updatePwd(Call c) {
		String phone = phone(c);
		Map<String, Object> u = byField("phone", phone);
		if (u == null) throw new Fail("该手机号未注册");
		String pwd = c.s("newPwd");
		if (pwd == null || pwd.length() < 6) throw new Fail("密码至少6位");
		useCode(phone, c.s("checkCode"));
		u.put("password", pwd);
		// a new password ends the account's session: its token gets relogin from now on
		tokens.remove(u.remove("token"));
		return null;
	}

	private Object bindPhone(Call c) {
		String phone = phone(c);
		Map<String, Object> other = byField("phone", phone);
		if (other != null && other != c.me) throw new Fail("该手机号已被绑定");
		useCode(phone, c.s("checkCode"));
		c.me.put("phone", phone);
		c.me.put("phoneAuth", true);
		return null;
	}

	private String phone(Call c) {
		String phone = c.s("phone");
		if (phone == null || !phone.matches("1\\d{10}")) throw new Fail("手机号码格式不正确");
		return phone;
	}

	private void useCode(String phone, String code) {
		if (code == null || !code.equals(codes.get(phone))) throw new Fail("验证码错误");
		codes.remove(phone);
	}

	/** Reads the basic profile of the registration forms into u. */
	private Map<String, Object> profile(Call c) {
		Map<String, Object> u = new HashMap<>();
		Integer sex = c.opt("sex");
		if (sex == null || sex != 1 && sex != 2) throw new Fail("请选择性别");
		if (c.s("birth") == null) throw new Fail("请选择出生日期");
		if (c.s("nick") == null) throw new Fail("请填写昵称");
		u.put("sex", sex);
		try {
			u.put("birth", Long.parseLong(c.s("birth")));
		} catch (NumberFormatException e) {
			throw new Fail("参数错误：birth");
		}
		u.put("nick", c.s("nick"));
		for (String k : new String[]{"edu", "marry", "income", "height", "proCode", "cityCode"})
			if (c.opt(k) != null) u.put(k, c.opt(k));
		Integer area = c.opt("areraCode") != null ? c.opt("areraCode") : c.opt("areaCode");
		if (area != null) u.put("areaCode", area);
		if (c.s("face") != null) u.put("face", c.s("face"));
		places(u);
		return u;
	}

	private Map<String, Object> newUser(Map<String, Object> fields) {
		Map<String, Object> u = newUser();
		u.putAll(fields);
		return u;
	}

	private Map<String, Object> newUser() {
		int id = (int) next("userId", 10000);
		Map<String, Object> u = new HashMap<>();
		u.put("userId", id);
		u.put("imId", "mm" + id);
		u.put("imPwd", hex(random(6)));
		u.put("coin", 0);
		u.put("smsCount", 0);
		u.put("faceAuth", 0);
		u.put("idAuth", 0);
		u.put("phoneAuth", false);
		u.put("ctime", System.currentTimeMillis());
		users.put(id, u);
		return u;
	}

	private String issue(Map<String, Object> u) {
		Object old = u.get("token");
		if (old != null) tokens.remove(old);
		String t = hex(random(16));
		tokens.put(t, (Integer) u.get("userId"));
		u.put("token", t);
		u.put("lastLogin", System.currentTimeMillis());
		return t;
	}

	private static Map<String, Object> account(Map<String, Object> u, String token, String pwd) {
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("userId", u.get("userId"));
		r.put("token", token);
		if (pwd != null) r.put("pwd", pwd);
		return r;
	}

	// =====================================================================================
	// Profiles
	// =====================================================================================

	private static final Set<String> PRIVATE = Set.of("password", "token", "imPwd", "phone", "qq", "wechat", "coin",
			"smsCount", "latitude", "longitude", "marryCondition");
	private static final String[] UPDATE_INTS = {"nativeAreaCode", "nativeCityCode", "nativeProCode", "nation", "marry",
			"house", "car", "drink", "smoking", "star", "job", "wantBaby", "haveBaby", "income", "whenMarry", "body",
			"weight", "height", "areaCode", "cityCode", "proCode"};
	private static final String[] WANT = {"startAge", "endAge", "startHeight", "endHeight", "startIncome", "endIncome",
			"marry", "edu", "proCode", "cityCode", "areaCode", "haveBaby", "wantBaby", "smoking", "drink", "nativeCityCode",
			"nativeProCode", "body", "house", "car", "star", "zodiac", "online"};

	/** What anyone may see of a user. */
	private Map<String, Object> pub(Map<String, Object> u) {
		Map<String, Object> r = new LinkedHashMap<>(u);
		r.keySet().removeAll(PRIVATE);
		derived(r, u);
		return r;
	}

	/** What the user sees of itself (with token, IM password, phone, balances). */
	private Map<String, Object> self(Map<String, Object> u) {
		Map<String, Object> r = new LinkedHashMap<>(u);
		r.remove("password");
		r.remove("marryCondition");
		derived(r, u);
		return r;
	}

	private void derived(Map<String, Object> r, Map<String, Object> u) {
		boolean vip = vip(u);
		r.put("online", online(u));
		r.put("vip", vip);
		r.put("vipAuth", vip);
		r.put("starLevel", num(u, "starEndTime") > System.currentTimeMillis());
		r.putIfAbsent("phoneAuth", u.get("phoneAuth") != null && (Boolean) u.get("phoneAuth"));
		if (!vip) r.remove("vipType");
		if (u.get("birth") != null) r.put("age", age(u));
	}

	/** Adds photos (JSON text of [UserPhotoDo]) and marryCondition (UserWantDo, ages never null) when set. */
	private Map<String, Object> extras(Map<String, Object> r, Map<String, Object> u) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> ph : photos.values())
			if (ph.get("userId").equals(u.get("userId"))) list.add(pick(ph, "id", "photoUrl", "state", "ctime"));
		r.put("photos", JSON.toJSONString(list));
		@SuppressWarnings("unchecked")
		Map<String, Object> w = (Map<String, Object>) u.get("marryCondition");
		if (w != null) {
			Map<String, Object> m = new LinkedHashMap<>(w);
			m.put("userId", u.get("userId"));
			m.putIfAbsent("startAge", 0);
			m.putIfAbsent("endAge", 0);
			r.put("marryCondition", m);
		}
		return r;
	}

	private Object update(Call c) {
		Map<String, Object> me = c.me, ints = new HashMap<>();
		for (String k : UPDATE_INTS) if (c.opt(k) != null) ints.put(k, c.opt(k));
		places(ints);
		me.putAll(ints);
		if (c.s("nick") != null) me.put("nick", c.s("nick"));
		if (c.s("face") != null) {
			me.put("face", c.s("face"));
			me.put("faceAuth", 2); // no review staff here: a new avatar is approved at once
		}
		if (c.s("summary") != null && !c.s("summary").equals(me.get("summary"))) {
			me.put("summary", c.s("summary"));
			feeds.add(rec("id", (int) next("feed", 0), "type", 1, "userId", c.meId(), "content", c.s("summary")));
		}
		if (c.s("photos") != null) {
			List<String> urls = new ArrayList<>();
			for (String url : c.s("photos").split(",")) {
				if (url.trim().isEmpty()) continue;
				int id = (int) next("photo", 0);
				photos.put(id, map("id", id, "userId", c.meId(), "photoUrl", url.trim(), "state", 1,
						"ctime", System.currentTimeMillis()));
				urls.add(url.trim());
			}
			if (!urls.isEmpty()) feeds.add(rec("id", (int) next("feed", 0), "type", 2, "userId", c.meId(),
					"photoUrl", urls.get(0), "photoCount", urls.size()));
		}
		return null;
	}

	private Object index(Call c) {
		Map<String, Object> t = u(c.i("tuserId"));
		if (t == c.me) return extras(self(t), t);
		views.add(rec("from", c.meId(), "to", id(t)));
		Map<String, Object> r = extras(pub(t), t);
		r.put("onlineNotify", reminders.contains(c.meId() + "," + id(t)) ? 1 : 2);
		return r;
	}

	// =====================================================================================
	// Discovery
	// =====================================================================================

	private static final Comparator<Map<String, Object>> BY_VIP = Comparator.comparing((Map<String, Object> u) -> !vip(u));
	private static final Comparator<Map<String, Object>> BY_ACTIVE = Comparator.comparing((Map<String, Object> u) -> !online(u))
			.thenComparing(u -> -num(u, "lastLogin")).thenComparing(u -> -num(u, "userId"));

	/** Users with a full profile of the sex asked for (else the opposite of the caller's), neither shielding the other. */
	private List<Map<String, Object>> candidates(Call c) {
		Integer sex = c.opt("sex");
		int want = sex != null ? sex : num(c.me, "sex") == 1 ? 2 : 1;
		int me = c.meId();
		List<Map<String, Object>> r = new ArrayList<>();
		for (Map<String, Object> u : users.values())
			if (id(u) != me && u.get("birth") != null && num(u, "sex") == want && !shields.contains(me + "," + id(u))
					&& !shields.contains(id(u) + "," + me)) r.add(u);
		return r;
	}

	private static List<Map<String, Object>> sorted(List<Map<String, Object>> l, Comparator<Map<String, Object>> by) {
		l.sort(by);
		return l;
	}

	private List<Map<String, Object>> rows(List<Map<String, Object>> l) {
		return l.stream().map(this::pub).collect(Collectors.toList());
	}

	/** page 0 and 1 are both the first page (the client starts at 0, then asks for 2, 3, ...). */
	private static <T> List<T> page(List<T> l, Call c, int size) {
		Integer p = c.opt("page");
		int from = Math.max(p == null ? 1 : p, 1) - 1;
		return new ArrayList<>(l.subList(Math.min(from * size, l.size()), Math.min(from * size + size, l.size())));
	}

	private Object todayStar(Call c) {
		long today = startOfDay();
		Map<Object, Long> seen = views.stream().filter(v -> (Long) v.get("time") >= today)
				.collect(Collectors.groupingBy(v -> v.get("to"), Collectors.counting()));
		return rows(candidates(c).stream().sorted(Comparator.comparing((Map<String, Object> u) ->
				num(u, "starEndTime") <= System.currentTimeMillis()).thenComparing(u -> -seen.getOrDefault(u.get("userId"), 0L))
				.thenComparing(BY_ACTIVE)).limit(5).collect(Collectors.toList()));
	}

	private Object query(Call c) {
		List<Map<String, Object>> l = candidates(c);
		Map<String, Object> me = c.me;
		int type = c.opt("searchType") == null ? 0 : c.opt("searchType");
		Comparator<Map<String, Object>> by = BY_ACTIVE;
		if (type == 0) {
			Map<String, Integer> f = new HashMap<>();
			for (String k : WANT) if (c.opt(k) != null) f.put(k, c.opt(k));
			l.removeIf(u -> !matches(u, f));
		} else if (type == 1) { // 高学历: 本科及以上
			l.removeIf(u -> num(u, "edu") < 4);
		} else if (type == 2) { // 天生一对: fits the caller's partner criteria
			@SuppressWarnings("unchecked")
			Map<String, Object> w = (Map<String, Object>) me.get("marryCondition");
			Map<String, Integer> f = new HashMap<>();
			if (w != null) w.forEach((k, v) -> f.put(k, ((Number) v).intValue()));
			l.removeIf(u -> !matches(u, f));
		} else if (type == 3) { // 魅力用户: most praised photos
			l.removeIf(u -> praiseCount(u) == 0);
			by = Comparator.comparing((Map<String, Object> u) -> -praiseCount(u)).thenComparing(BY_ACTIVE);
		} else if (type == 4) { // 找老乡: same native province
			long home = num(me, "nativeProCode") != 0 ? num(me, "nativeProCode") : num(me, "proCode");
			l.removeIf(u -> home == 0 || (num(u, "nativeProCode") != 0 ? num(u, "nativeProCode") : num(u, "proCode")) != home);
		}
		return rows(page(sorted(l, by), c, SIZE));
	}

	/** Search filter: 0 or absent means any; ages from birth, income bands against yuan bounds, edu a minimum. */
	private boolean matches(Map<String, Object> u, Map<String, Integer> f) {
		for (Map.Entry<String, Integer> e : f.entrySet()) {
			String k = e.getKey();
			int v = e.getValue();
			if (v == 0 && !k.equals("online") || k.equals("endIncome")) continue;
			boolean ok = switch (k) {
				case "startAge" -> age(u) >= v;
				case "endAge" -> age(u) <= v;
				case "startHeight" -> num(u, "height") >= v;
				case "endHeight" -> num(u, "height") <= v;
				case "startIncome" -> num(u, "income") > 0 && INCOME_HIGH[(int) Math.min(num(u, "income"), 5)] > v;
				case "edu" -> num(u, "edu") >= v;
				case "zodiac" -> zodiac(u) == v;
				case "online" -> v == 2 || online(u) == (v == 1);
				default -> num(u, k) == v;
			};
			if (!ok) return false;
		}
		Integer hi = f.get("endIncome");
		return hi == null || hi == 0 || num(u, "income") > 0 && INCOME_LOW[(int) Math.min(num(u, "income"), 5)] <= hi;
	}

	// IncomeEnum bands 1..5: <2000, 2000-5000, 5000-10000, 10000-20000, 20000以上 (yuan)
	private static final long[] INCOME_LOW = {0, 0, 2000, 5000, 10000, 20000};
	private static final long[] INCOME_HIGH = {0, 2000, 5000, 10000, 20000, Long.MAX_VALUE};

	private Object nearNew(Call c) {
		double lat = num2(c.me, "latitude"), lon = num2(c.me, "longitude");
		boolean here = c.me.get("latitude") != null;
		Comparator<Map<String, Object>> by = Comparator.comparing((Map<String, Object> u) ->
				here && u.get("latitude") != null ? Math.hypot(num2(u, "latitude") - lat, (num2(u, "longitude") - lon)
						* Math.cos(Math.toRadians(lat))) : Double.MAX_VALUE).thenComparing(u -> -num(u, "ctime"))
				.thenComparing(u -> -num(u, "userId"));
		// SayHelloDailog counts its pages from 0 (0, 1, 2, ..., back to 0 after a short page)
		List<Map<String, Object>> l = sorted(candidates(c), by);
		int from = Math.max(c.opt("page") == null ? 0 : c.opt("page"), 0) * 9;
		return rows(new ArrayList<>(l.subList(Math.min(from, l.size()), Math.min(from + 9, l.size()))));
	}

	private Object feedList(Call c) {
		Set<Object> who = candidates(c).stream().map(u -> u.get("userId")).collect(Collectors.toSet());
		Integer from = c.opt("feedId");
		List<Map<String, Object>> out = new ArrayList<>();
		for (int i = feeds.size() - 1; i >= 0 && out.size() < SIZE; i--) {
			Map<String, Object> f = feeds.get(i);
			if (!who.contains(f.get("userId")) || from != null && from > 0 && (Integer) f.get("id") >= from) continue;
			Map<String, Object> u = users.get(f.get("userId"));
			Map<String, Object> r = pick(u, "userId", "nick", "face", "imId", "proCode", "cityCode", "birth", "income", "edu",
					"height", "weight", "job", "marry");
			r.putAll(pick(f, "id", "type", "content", "photoUrl", "photoCount"));
			r.put("createTime", f.get("time"));
			r.put("online", online(u));
			out.add(r);
		}
		return out;
	}

	private Object lookList(Call c) {
		boolean me2 = c.i("type") == 2; // 2 who viewed me, 1 whom I viewed
		String mine = me2 ? "to" : "from", other = me2 ? "from" : "to";
		long today = startOfDay();
		Map<Object, Integer> count = new HashMap<>();
		LinkedHashSet<Object> order = new LinkedHashSet<>();
		int todayCount = 0;
		for (int i = views.size() - 1; i >= 0; i--) {
			Map<String, Object> v = views.get(i);
			if (!v.get(mine).equals(c.me.get("userId"))) continue;
			if ((Long) v.get("time") >= today) todayCount++;
			count.merge(v.get(other), 1, Integer::sum);
			order.add(v.get(other));
		}
		List<Map<String, Object>> looks = new ArrayList<>();
		for (Object id : order) {
			Map<String, Object> r = pub(users.get(id));
			r.put("count", count.get(id));
			looks.add(r);
		}
		return Map.of("count", todayCount, "looks", page(looks, c, SIZE));
	}

	// =====================================================================================
	// Gifts and praise
	// =====================================================================================

	private static final Object[][] GIFTS = {{1, "玫瑰", 10}, {2, "巧克力", 20}, {3, "香水", 50}, {4, "项链", 100},
			{5, "钻戒", 520}, {6, "跑车", 1314}};

	private Map<String, Object> gift(Object[] g) {
		return map("id", g[0], "name", g[1], "coin", g[2], "picUrl", "http://img.example/gift_" + g[0]);
	}

	private static Object[] gift(int id) {
		for (Object[] g : GIFTS) if (g[0].equals(id)) return g;
		return null;
	}

	private Object buyGift(Call c) {
		Map<String, Object> t = u(c.i("tuserId"));
		Object[] g = gift(c.i("giftId"));
		if (g == null) throw new Fail("礼物不存在");
		int count = c.opt("count") == null ? 1 : c.i("count");
		if (count < 1) throw new Fail("参数错误：count");
		int cost = (Integer) g[2] * count;
		if (num(c.me, "coin") < cost) return Map.of("enough", false);
		c.me.put("coin", (int) num(c.me, "coin") - cost);
		gifts.add(rec("from", c.meId(), "to", id(t), "giftId", g[0], "count", count, "coin", cost, "read", false));
		return Map.of("enough", true);
	}

	private Object giftsReceived(Call c) {
		int t = id(u(c.i("tuserId")));
		Map<Object, Integer> n = new TreeMap<>();
		for (Map<String, Object> r : gifts) if (r.get("to").equals(t)) n.merge(r.get("giftId"), (Integer) r.get("count"), Integer::sum);
		List<Map<String, Object>> out = new ArrayList<>();
		n.forEach((id, k) -> {
			Map<String, Object> g = gift(gift((Integer) id));
			g.put("count", k);
			out.add(g);
		});
		return out;
	}

	private Object giftRecords(Call c) {
		boolean received = c.i("type") == 1; // 1 received, 2 sent
		List<Map<String, Object>> out = new ArrayList<>();
		for (int i = gifts.size() - 1; i >= 0; i--) {
			Map<String, Object> r = gifts.get(i);
			if (!r.get(received ? "to" : "from").equals(c.me.get("userId"))) continue;
			Map<String, Object> o = users.get(r.get(received ? "from" : "to"));
			Object[] g = gift((Integer) r.get("giftId"));
			Map<String, Object> m = pick(o, "userId", "nick", "face");
			m.putAll(map("coin", r.get("coin"), "name", g[1], "createTime", r.get("time"),
					"picUrl", "http://img.example/gift_" + g[0], "isRead", r.get("read"), "vip", vip(o)));
			out.add(m);
		}
		return page(out, c, SIZE);
	}

	private List<Map<String, Object>> praisersOf(Map<String, Object> ph) {
		List<Map<String, Object>> r = new ArrayList<>();
		for (Map<String, Object> p : praises) if (p.get("photoId").equals(ph.get("id"))) r.add(users.get(p.get("userId")));
		return r;
	}

	private long praiseCount(Map<String, Object> u) {
		return praises.stream().filter(p -> photos.get(p.get("photoId")).get("userId").equals(u.get("userId"))).count();
	}

	/** PraisePhotosDo: users is the JSON text of [{userId, face}] of who praised it. */
	private Map<String, Object> praisePhoto(Map<String, Object> ph, Long createTime) {
		List<Map<String, Object>> who = praisersOf(ph).stream().map(u -> pick(u, "userId", "face")).collect(Collectors.toList());
		return map("id", ph.get("id"), "photoUrl", ph.get("photoUrl"), "praiseCount", who.size(), "createTime", createTime,
				"users", JSON.toJSONString(who));
	}

	/** PraiseDo: photos is the JSON text of [PraisePhotosDo]. */
	private Map<String, Object> praiseRow(Map<String, Object> u, List<Map<String, Object>> list, long count) {
		Map<String, Object> r = pick(u, "userId", "nick", "face");
		r.put("praiseCount", count);
		r.put("photos", JSON.toJSONString(list));
		return r;
	}

	private Object praiseList(Call c) {
		boolean newest = c.opt("type") != null && c.i("type") == 1; // 1 newest, else hottest
		Map<Object, List<Map<String, Object>>> of = new HashMap<>();
		for (Map<String, Object> ph : photos.values()) of.computeIfAbsent(ph.get("userId"), k -> new ArrayList<>()).add(0, ph);
		List<Map<String, Object>> us = candidates(c);
		us.removeIf(u -> !of.containsKey(u.get("userId")));
		us.sort(newest ? Comparator.comparing(u -> -num(of.get(u.get("userId")).get(0), "id"))
				: Comparator.comparing(u -> -praiseCount(u)));
		return page(us, c, SIZE).stream().map(u -> praiseRow(u, of.get(u.get("userId")).stream()
				.map(ph -> praisePhoto(ph, (Long) ph.get("ctime"))).collect(Collectors.toList()), praiseCount(u)))
				.collect(Collectors.toList());
	}

	private Object praiseUp(Call c) {
		boolean ofMe = c.i("type") == 1; // 1 who praised my photos, 2 whose photos I praised
		Map<Object, List<Map<String, Object>>> by = new LinkedHashMap<>();
		for (int i = praises.size() - 1; i >= 0; i--) {
			Map<String, Object> p = praises.get(i);
			Map<String, Object> ph = photos.get(p.get("photoId"));
			Object owner = ph.get("userId"), praiser = p.get("userId");
			if (!(ofMe ? owner : praiser).equals(c.me.get("userId"))) continue;
			by.computeIfAbsent(ofMe ? praiser : owner, k -> new ArrayList<>()).add(praisePhoto(ph, (Long) p.get("time")));
		}
		List<Map<String, Object>> rows = new ArrayList<>();
		by.forEach((id, list) -> rows.add(praiseRow(users.get(id), list, list.size())));
		return page(rows, c, SIZE);
	}

	private Object praisePhotoList(Call c) {
		int t = id(u(c.i("tuserId"))), me = c.meId(), type = c.i("type"); // 1 PRAISE_ME, 2 ME_PRAISE, 3 PERSONAL_INFO
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> ph : photos.values()) {
			Object owner = ph.get("userId");
			boolean take = switch (type) {
				case 1 -> owner.equals(me) && praisersOf(ph).contains(users.get(t));
				case 2 -> owner.equals(t) && praisersOf(ph).contains(c.me);
				default -> owner.equals(t);
			};
			if (take) out.add(praisePhoto(ph, (Long) ph.get("ctime")));
		}
		return out;
	}

	// =====================================================================================
	// Prices, orders, payment
	// =====================================================================================

	// {id, product type (1 VIP, 2 咪币, 3 信使, 4 星级特权), name, price (yuan; 信使: coins), amount (days / coins / messengers)}
	private static final Object[][] ITEMS = {
			{1, 1, "1个月", 248.0, 31}, {2, 1, "3个月", 348.0, 183}, {3, 1, "12个月", 388.0, 395},
			{11, 2, "60个咪币", 6.0, 60}, {12, 2, "300个咪币", 30.0, 300}, {13, 2, "680个咪币", 68.0, 680},
			{14, 2, "1280个咪币", 128.0, 1280},
			{21, 3, "5个信使", 50.0, 5}, {22, 3, "20个信使", 180.0, 20}, {23, 3, "50个信使", 400.0, 50},
			{31, 4, "1个月", 30.0, 31}, {32, 4, "3个月", 68.0, 183}, {33, 4, "12个月", 198.0, 395}};
	private static final String[] PRODUCT = {"", "VIP会员", "咪币", "信使", "星级特权"};

	private static Object[] item(int id) {
		for (Object[] it : ITEMS) if (it[0].equals(id)) return it;
		return null;
	}

	/** SellPriceDo. */
	private Map<String, Object> item(Object[] it) {
		int type = (Integer) it[1], n = (Integer) it[4];
		boolean timed = type == 1 || type == 4;
		return map("id", it[0], "name", it[2], "price", it[3], "title", PRODUCT[type],
				"content", timed ? PRODUCT[type] + n + "天" : type == 3 ? "用" + (int) (double) (Double) it[3] + "个咪币购买" : null,
				"coin", type == 2 ? n : 0, "time", timed ? n * DAY : 0L);
	}

	private Object createOrder(Call c) {
		Object[] it = item(c.i("itemId"));
		if (it == null) throw new Fail("商品不存在");
		if (it[1].equals(3)) throw new Fail("信使请用咪币购买");
		double amount;
		try {
			amount = Double.parseDouble(c.s("amount"));
		} catch (NumberFormatException | NullPointerException e) {
			throw new Fail("参数错误：amount");
		}
		if (Math.abs(amount - (Double) it[3]) > 0.001) throw new Fail("订单金额错误");
		int payWay = c.i("payWay");
		if (payWay != 1 && payWay != 2) throw new Fail("不支持的支付方式");
		long num = next("order", System.currentTimeMillis());
		String subject = c.s("subject") == null ? (String) it[2] : c.s("subject"), body = c.s("body") == null ? subject : c.s("body");
		Map<String, Object> o = rec("orderNum", num, "userId", c.meId(), "itemId", it[0], "amount", it[3], "payWay", payWay,
				"channel", c.s("channel"), "subject", subject, "body", body, "state", "UNPAID");
		orders.put(num, o);
		if (payWay == 1) {
			String info = "partner=\"mimi\"&seller_id=\"mimi\"&out_trade_no=\"" + num + "\"&subject=\"" + subject
					+ "\"&body=\"" + body + "\"&total_fee=\"" + it[3] + "\"&notify_url=\"http://app.example/api/pay/notify\""
					+ "&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
			// The sign is hex SHA-1 of the order string even though sign_type says RSA, while
			// Alipay expects an RSA signature made with the merchant's private key.
			return info + "&sign=\"" + hex(sha1(info.getBytes(StandardCharsets.UTF_8))) + "\"&sign_type=\"RSA\"";
		}
		Map<String, Object> req = new LinkedHashMap<>();
		req.put("appId", "wxmimi");
		req.put("partnerId", "mimi");
		req.put("prepayId", String.valueOf(num));
		req.put("nonceStr", hex(random(8)));
		req.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
		req.put("packageValue", "Sign=WXPay");
		// The prepayId is this server's order number rather than one returned by WeChat's order
		// API. The sign is SHA-1 of the map's toString in upper case, while WeChat signs the
		// sorted key=value pairs with the merchant key.
		req.put("sign", hex(sha1(req.toString().getBytes(StandardCharsets.UTF_8))).toUpperCase());
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("orderNum", num);
		r.put("weprepay", req);
		return JSON.toJSONString(r);
	}

	/** Payment notification (from the Alipay/WeChat stand-ins): out_trade_no=<orderNum>; pays and applies the order once. */
	private Object payNotify(Call c) {
		Map<String, Object> o;
		try {
			o = orders.get(Long.parseLong(String.valueOf(c.s("out_trade_no"))));
		} catch (NumberFormatException e) {
			o = null;
		}
		if (o == null) throw new Fail("订单不存在");
		if ("PAID".equals(o.get("state"))) return null;
		long now = System.currentTimeMillis();
		o.put("state", "PAID");
		o.put("paidTime", now);
		Map<String, Object> u = users.get(o.get("userId"));
		Object[] it = item((Integer) o.get("itemId"));
		int type = (Integer) it[1], n = (Integer) it[4];
		if (type == 2) u.put("coin", (int) num(u, "coin") + n);
		else {
			String end = type == 1 ? "vipEndTime" : "starEndTime";
			u.put(end, Math.max(now, num(u, end)) + n * DAY);
			if (type == 1) u.put("vipType", 0);
		}
		return null;
	}

	// =====================================================================================
	// Helpers
	// =====================================================================================

	/** A command message with these attributes from the system account to user u, as the server sends through the IM. */
	@SuppressWarnings("unchecked")
	private void im(Map<String, Object> u, String action, Map<String, Object> attributes) {
		attributes.put("to", u.get("imId"));
		attributes.put("action", action);
		((Consumer<Map<String, Object>>) st.get("im")).accept(attributes);
	}

	private static void deliver(Map<String, Object> m) {
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
		message.addBody(new CmdMessageBody((String) m.remove("action")));
		message.setFrom(SYS_IM);
		message.setTo((String) m.remove("to"));
		m.forEach((k, v) -> {
			if (v instanceof Integer) message.setAttribute(k, (Integer) v);
			else if (v != null) message.setAttribute(k, v.toString());
		});
		EMChatManager.deliver(message);
	}

	private Map<String, Object> u(int id) {
		Map<String, Object> u = users.get(id);
		if (u == null) throw new Fail("用户不存在");
		return u;
	}

	private static int id(Map<String, Object> u) {
		return (Integer) u.get("userId");
	}

	private Map<String, Object> byField(String k, String v) {
		for (Map<String, Object> u : users.values()) if (v.equals(u.get(k))) return u;
		return null;
	}

	private static long num(Map<String, Object> m, String k) {
		Object v = m.get(k);
		return v instanceof Number ? ((Number) v).longValue() : 0;
	}

	private static double num2(Map<String, Object> m, String k) {
		Object v = m.get(k);
		return v instanceof Number ? ((Number) v).doubleValue() : 0;
	}

	private static boolean online(Map<String, Object> u) {
		return u != null && u.get("token") != null;
	}

	private static boolean vip(Map<String, Object> u) {
		return num(u, "vipEndTime") > System.currentTimeMillis();
	}

	private static int age(Map<String, Object> u) {
		Calendar b = Calendar.getInstance(), now = Calendar.getInstance();
		b.setTimeInMillis(num(u, "birth"));
		int a = now.get(Calendar.YEAR) - b.get(Calendar.YEAR);
		return now.get(Calendar.DAY_OF_YEAR) < b.get(Calendar.DAY_OF_YEAR) ? a - 1 : a;
	}

	/** ZodiacEnum key (1 鼠 .. 12 猪) of the birth year. */
	private static int zodiac(Map<String, Object> u) {
		Calendar b = Calendar.getInstance();
		b.setTimeInMillis(num(u, "birth"));
		return Math.floorMod(b.get(Calendar.YEAR) - 4, 12) + 1;
	}

	private static long startOfDay() {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	private static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	/** A stored record: the pairs given plus "time" = now. */
	private static Map<String, Object> rec(Object... kv) {
		Map<String, Object> m = map(kv);
		m.put("time", System.currentTimeMillis());
		return m;
	}

	private static Map<String, Object> pick(Map<String, Object> m, String... keys) {
		Map<String, Object> r = new LinkedHashMap<>();
		for (String k : keys) if (m.get(k) != null) r.put(k, m.get(k));
		return r;
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> cast(Object o) {
		return (Map<String, Object>) o;
	}

	private long next(String name, long start) {
		long v = (Long) settings.getOrDefault("seq." + name, start) + 1;
		settings.put("seq." + name, v);
		return v;
	}

	private static byte[] random(int n) {
		byte[] b = new byte[n];
		RND.nextBytes(b);
		return b;
	}

	private static byte[] sha1(byte[] b) {
		try {
			return MessageDigest.getInstance("SHA-1").digest(b);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static String hex(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (byte x : b) sb.append(String.format("%02x", x));
		return sb.toString();
	}

	// ---- location codes of src/main/assets/location.sql (lid -> fid); empty when the file is absent ----
	private static Map<Integer, Integer> places;

	private static synchronized Map<Integer, Integer> places() {
		if (places == null) {
			places = new HashMap<>();
			File f = new File("src/main/assets/location.sql");
			try {
				if (f.exists()) {
					Matcher m = Pattern.compile("VALUES\\s*\\(\\s*(\\d+)\\s*,\\s*'[^']*'\\s*,\\s*(\\d+)\\s*\\)")
							.matcher(Files.readString(f.toPath()));
					while (m.find()) places.put(Integer.valueOf(m.group(1)), Integer.valueOf(m.group(2)));
				}
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		return places;
	}

	/** Drops the location codes of u that are 0 (none chosen); the others must be lids of the location table. */
	private void places(Map<String, Object> u) {
		Map<Integer, Integer> p = places();
		for (String k : new String[]{"proCode", "cityCode", "areaCode", "nativeProCode", "nativeCityCode", "nativeAreaCode"})
			if (u.containsKey(k) && num(u, k) == 0) u.remove(k);
			else if (u.containsKey(k) && !p.isEmpty() && !p.containsKey((int) num(u, k))) throw new Fail("所在地区不存在");
	}
}
